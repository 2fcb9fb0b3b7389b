/*
 * Describes one comment together with the article and section it was posted under.
 */
package com.braroto.yjlife.feature.model;

public class PersonalCommentArticleModel {

    public String content;//评论内容
    public long   postId;//文章Id
    public int    plateId;//版块Id
    public String plateName;
    public String postTitle;//文章标题
    public long   commentTime;//评论时间
}
