package com.quaviza.commonutil.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** Cuts the list into pages of pageSize items; the last page holds the rest. */
    public static <T> List<List<T>> split(List<T> list, int pageSize) {
        List<List<T>> pages = new ArrayList<>();
        if (isEmpty(list)) {
            return pages;
        }
        for (int i = 0; i < list.size(); i += pageSize) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + pageSize, list.size()))));
        }
        return pages;
    }
}
