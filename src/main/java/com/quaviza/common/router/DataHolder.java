/*
 * Keeps one process-wide key-to-object map in a single eagerly created instance. Both accessors
 * are synchronized on that instance, and an entry stays until its key is overwritten.
 */
package com.quaviza.common.router;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面间传递不便放入 Intent 的对象
 */
public class DataHolder {

    private static final DataHolder instance = new DataHolder();
    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return instance;
    }

    public synchronized void setData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }
}
