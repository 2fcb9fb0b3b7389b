package com.braroto.yjlife.feature.model;

/**
 * selected, fixed, redPoint and newFlag are int flags, not booleans.
 */
public class DragTag {
    public int selected;
    public String name;
    public int id;
    public int fixed;
    public int redPoint;
    public int newFlag;
    /**
     * diy 表示近期活动
     * really 表示动态
     * hot 表示热门
     * single 表示文章的详情
     * category 表示分类
     * activity 表示活动
     * topic 表示话题
     * news 表示新闻
     */
    public String     channelType;
    public String     linkUrl;
    /**
     * Starts false and keeps that value when the payload omits it.
     */
    public boolean    showSub    = false;
    // 返回的值会根据频道不同有相应控制(比如post/getChannel 文章获得停车检查类型)
    public String     detail;

    public String     templateId;
}
