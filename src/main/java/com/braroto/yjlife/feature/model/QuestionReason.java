/*
 * Holds one page of questions: paging values kept as strings, and a list of Qusetion entries, each
 * with its Replies list.
 */
package com.braroto.yjlife.feature.model;

import java.util.List;

public class QuestionReason {

    public boolean next;
    public String pageNum;
    public String pages;
    public String total;

    public List<Qusetion> data;

    /**
     * Qusetion and Replies are non-static inner classes, so constructing them directly needs an
     * enclosing instance.
     */
    public class Qusetion {

        public String postDatetime;
        public String postContent;
        public String postUserHeaderImgUrl;
        public String ipId;
        public String postViewCount;
        public String postUserNickName;
        public String postId;

        public List<Replies> replies;

        public class Replies {

            public String replyUserName;
            public String replyContent;

        }
    }
}
