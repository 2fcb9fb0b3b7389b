/*
 * Flat public-field record of one user's profile and account data, with no methods, so callers
 * read and assign each field directly. The int flags such as isfollow, isowner and ismysvw read 0
 * when never assigned, so an unset flag looks the same as an explicit 0. create_time is a long,
 * and most other values, including counts like fansCount and times like last_login_time, are
 * Strings left null until set.
 */
package com.braroto.yjlife.feature.model;

public class UnconcernedUsers {
    public String signmobile;
    public String headimg;
    public String province;
    public String city;
    public int isModerator;
    public long create_time;
    public int ismysvw;
    public int isfollow;
    public String address;
    public String user_name;
    public String childgroupid;
    public int maxusowner;

    public String existingmodels;
    public String source;
    public String fansCount;
    public int is_name_update;
    public String birthday;
    public String shijue_user_id;
    public String last_login_time;
    public String position;
    public int isowner; //是否车主，0=否，1=是
    public String register_ip;
    public String rank;
    public String last_login_ip;
    public String mobile;
    public String password;
    public String autohomenumber;
    /**
     * An int here, while UsersBean in SearchResultSynthesisBean holds user_id as a String, so
     * moving the value between them needs a conversion.
     */
    public int user_id;
    public String from_sales;
    public String datongbao;
    public String open_id;
    public String prepurchasemodel;
    public String sufengzhi;
    public String carpurchasetime;
    public String email;
    public String industy;
    public String gender;
    public String familysituation;
    public String idcardno;
    public String realname;
    public String invitecode;
    public String userlevel;
    public String wechatnumber;
    public String wechat_login_open_id;

}
