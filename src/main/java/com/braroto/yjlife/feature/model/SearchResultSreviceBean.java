package com.braroto.yjlife.feature.model;

import java.util.List;

/**
 * 搜索服务列表: the whole body of base/search/serviceData/list. Its items are the services of the
 * all-search result.
 */
public class SearchResultSreviceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SearchResultSynthesisBean.ServiceDataBean {
    }
}
