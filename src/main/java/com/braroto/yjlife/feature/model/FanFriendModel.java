/*
 * Holds two counts, attentCount and friendCount, with no logic.
 */
package com.braroto.yjlife.feature.model;

public class FanFriendModel {
    public int attentCount;
    public int friendCount;
}
