/*
 * Holds the state of one article view: the article itself as a nested PostDetailBean, plus the
 * article id, author uuid, gift flag, like type and follow flag kept beside it. The class has no
 * methods, so callers read and set the public fields directly, and postDetail stays null until
 * something assigns it.
 */
package com.braroto.yjlife.feature.model;

public class ChannelState {
    //文章
    public PostDetailBean postDetail;
    //文章id
    public String articleId;
    // 文章作者uuid
    public String userUUID;
    // 是否赠送  (true 是,false 否)
    public boolean givePost;
    //    点赞id
    public int likeTypeId;
    //是否关注
    public boolean hasFocus;
    /**
     * Static nested class, so an article detail can be created and passed around without any
     * ChannelState.
     */
    public static class PostDetailBean {

        public int id;

        public String title;
        public String content;
        public String user_uuid;
        public long created;
        public long updated;
        public String headimg;
        public String user_name;
        public int ishot;
        public int globaltop;
        public int isessence;
        public int commentcount;
        public int istop;
        public int auditstatus;

        public int plateId;
        public String plate;
        public int platelabelId;
        public String platename;
        public int locking;
        public int browstimes;
        public int aggregationshow;

        public int votetype;
        public int isvote;
        public String resid;
        public int votesenddtb;
        public int votenumber;
        public long voteexpired;
        public String childgroupname;
        public int admirecount;
        public int userId;
        public int postTypeId;
        public int firstResult;
        public int pageIndex;
        public int pageSize;
    }
}
