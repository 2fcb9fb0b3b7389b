package com.braroto.yjlife.feature.model;

import java.util.List;

/**
 * 搜索文章列表: the whole body of search/article/info. Its items are the articles of the all-search
 * result.
 */
public class SearchResultEssayBean {

    private List<ArticlesBean> data;

    public List<ArticlesBean> getData() {
        return data;
    }

    public static class ArticlesBean extends SearchResultSynthesisBean.ArticlesBean {
    }
}
