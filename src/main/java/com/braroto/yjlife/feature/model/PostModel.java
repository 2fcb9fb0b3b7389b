/*
 * Describes one post for display: user details, counts, int status values and its images as a
 * string array.
 */
package com.braroto.yjlife.feature.model;

public class PostModel {
    public int    id;
    public String title;
    public String content;
    public String userLevel;
    public String userLabel;
    public String userName;
    public String userUuid;
    public String headimg;
    public int userId;
    public String publishTime;
    public String categoryId;
    public int admirecount;
    public int commentcount;
    public int clicklikeId;
    public int postTypeId;
    public int floorNum;
    public int browstimes;
    public int ishot;
    public int isessence;
    public int isvote;
    /**
     * Defaults to null, so check it before reading its length.
     */
    public String[]images;
}
