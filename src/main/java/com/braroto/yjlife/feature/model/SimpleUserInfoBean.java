/*
 * Public-field holder for a user's uuid, avatar and nickname, without methods.
 */
package com.braroto.yjlife.feature.model;

public class SimpleUserInfoBean {
    public String uuid; //用户uuid
    public String headImg; //头像
    public String nickName; //昵称
}
