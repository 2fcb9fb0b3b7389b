package com.braroto.yjlife.feature.model;

import java.util.List;

/**
 * 搜索用户列表: the whole body of search/user/list. Its items are the users of the all-search result.
 */
public class SearchResultUserBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SearchResultSynthesisBean.UsersBean {
    }
}
