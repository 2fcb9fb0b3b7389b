package com.braroto.yjlife.feature.model;

public class PersonalDynamic {
    public long   id;
    public int    plateId;//	+102 非活动 +101 活动
    public String dynCategoryId; // 动态所属版块Id  7 首页精华帖  8 首页热门帖
    public String dynTime;
    public String dynDetailCategoryName;// 动态内容所属版块名字 同查看选择的标识
    public String dynDetailContent;//动态所属文章/帖内容       详情的内容

    /**
     * These start as empty strings, not null, so they can be shown or appended without a null
     * check.
     */
    public String dynGroupName = "";// 所属分组        取子分组数据
    public String dynContent = "";
    public String dynDetailImage;//详情图片

    public String dynHeaderType;//"Type_Activity" :活动  "Type_Group" :分组   "Type_Article" :动态文章、帖子

    /**
     * Expected values of dynHeaderType. These statics are not final, so compare them with equals.
     */
    public static class Type {
        public static String activity = "Type_Activity";
        public static String group    = "Type_Group";
        public static String article  = "Type_Article";
    }

}
