/*
 * Same three public fields as SimpleUserInfoBean, but a distinct type, so the two are not
 * interchangeable.
 */
package com.braroto.yjlife.feature.model;

public class UserInfoSimpleBean {

    public String uuid; //用户uuid
    public String headImg; //头像
    public String nickName; //昵称
}
