/*
 * Holds one home topic: id, name, detail text and action string.
 */
package com.braroto.yjlife.feature.model;

public class HomeTopic {
    public int    id;
    public String name;
    public String detail;
    public String action;
}
