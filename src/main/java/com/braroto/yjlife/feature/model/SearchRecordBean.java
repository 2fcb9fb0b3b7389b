/*
 * Wraps search history as a list of strings, null until set.
 */
package com.braroto.yjlife.feature.model;

import java.util.List;

//搜索历史记录
public class SearchRecordBean {

    public List<String> data;

}
