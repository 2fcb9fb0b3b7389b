/*
 * Holds one page of channel content and the channel list. nextPage and nextType point to the next
 * page to load, esSearchIndex identifies the section, and esSearchDtos holds the posts.
 * homeChannelVOS lists the channels at the top. Each post, a ChannelItem, nests user, medal,
 * template and participant data in inner classes.
 */
package com.braroto.yjlife.feature.model;

import java.util.List;

public class Channel {

    public int nextPage; // 下一页
    public String nextType; // 下一页类型
    public int esSearchIndex; // 频道版块id
    public List<ChannelItem> esSearchDtos; // 频道列表
    public List<HomeChannel> homeChannelVOS;

    /**
     * Not static, so creating one needs an enclosing Channel instance.
     */
    public class HomeChannel {
        public String id;
        public String name;
        public String detail;
        public String channelType; // 频道类型
        public String linkUrl;
        /**
         * selected, redPoint and newFlag are ints used as flags; nothing here limits them to 0 and
         * 1.
         */
        public int selected; // 是否选中
        public int redPoint; // 是否展示红点
        public String templateId; // 模板id
        public int newFlag;
    }

    /**
     * Static nested class, so it can be created without a Channel.
     */
    public static class ChannelItem {
        public int id; // 帖子id
        /**
         * position starts at -1, which the existing comment says marks a detail page never opened,
         * so code must check for -1 before using it as a list position.
         */
        public int position = -1; // 标志是否进入过详情页
        public String title; // 标题
        public String titleimg; // 标题图
        public String titleImgUrl;
        public String description; // 帖子简介
        public int admirecount; // 点赞数
        public int commentcount; // 评论数
        public int plate_id; // 所属版块id
        public String plate_name; // 所属版块名称
        public String defaultText; // 默认文本
        public boolean isgoldmedal; // 是否金牌
        public boolean hasvideo; // 是否有视频链接
        public String link;
        public boolean hasFocus;
        public String tableName;
        public String voteExpired;
        public String calendarImgUrl;

        public List<TemDataBean> temData;

        public String activityTime; // 活动时间
        public String startDate;
        public String endDate;
        public String activityMemberLink;
        public String locationname; // 地址简介名
        public String locationaddr; // 地址
        public String city; // 城市
        public String province; // 省市
        public String cityName; // 城市名称
        public String provinceName; // 省市名称
        public String userCount; // 参加活动总人数

        /**
         * imgList holds the raw JSON text, while imgListArry holds the list of images; nothing
         * here keeps the two in sync.
         */
        public String imgList; // 图片列表 json，见 imgListArry
        public List<String> imgListArry;
        public String defaultImageUrl;
        public boolean givePost;

        public String userUuid;
        public String userId;
        public int browstimes; // 浏览量
        public int post_type_id;
        public String bbsPostType; // 帖子类型
        public String eventName; // 事件名
        public String categoryid; // 帖子标签
        public String engineer_name;
        public String size;

        public String answer; // 回答
        public String createFriendly;
        /**
         * clickTime is a long, wide enough for a millisecond timestamp, unlike the int counters
         * around it.
         */
        public long clickTime;

        // 用户基础信息
        public UserInfoBean userInfo;

        public String templateUuid; // 模板
        public String created;

        public List<String> medals;

        public int subjectLastOffset;
        public int subjectLastPosition;

        /**
         * The nested bean classes are non-static, so each needs an enclosing ChannelItem.
         */
        public class TemDataBean {
            public int id;
            public List<String> imgListArry;
            public String created;
            public String defaultImageUrl;
            public String link;
            public String title;
            public String short_title;
            public int browstimes; //浏览量
            public int status;
        }

        public class MedalInfoVOS {
            public int medalType;
            public String medalPic;
            /**
             * ownerStatus is false by default, so medals without data read as not owned.
             */
            public boolean ownerStatus; // true：拥有，false：未拥有
        }

        public class UserMedalInfoDTO {
            public List<MedalInfoVOS> medalInfoVOS;
        }

        public class UserInfoBean {
            public int userId;
            public String userUuid;
            public String openId;
            public String headimg;
            public String userName;
            public String realname;
            public String mobile;
            public UserMedalInfoDTO userMedalInfoDTO;
        }

        /**
         * clickLikeId defaults to 0 when no like id has been set.
         */
        public int clickLikeId;// 点赞id

        public List<UserDtos> userDtos;

        public class UserDtos {
            public String userUuid;
            public String userId;
            public String headimg;
        }
    }
}
