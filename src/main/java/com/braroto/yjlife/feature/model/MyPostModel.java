/*
 * Describes one post with counts, times and status, plus an embedded UserDto of user fields.
 */
package com.braroto.yjlife.feature.model;

public class MyPostModel {

    public int admirecount;
    public int commentcount;
    public int clicklikeid;
    public long created;
    public long updated;
    public String title;
    public UserDto userDto;
    public int auditstatus;
    public String userlevel;
    public long userId;
    public int postTypeId;
    public int id;
    public String imgList;

    /**
     * Non-static inner class, so code creating one directly needs an enclosing MyPostModel
     * instance.
     */
    public class UserDto {

        public long    userId;
        public String  headimg;
        public String  user_uuid;
        public String  user_name;
    }

    public int browstimes;
}
