/*
 * Describes one home grid entry, and the nested Category groups such entries under an id and
 * title.
 */
package com.braroto.yjlife.feature.model;

import java.util.List;

public class HomeGrid {
    public int    id;
    public int    flag;
    public String pic;
    public String title;
    public String name;
    public int    sort;
    public String color;
    public String detail;
    public String action;

    public static class Category {
        public int            id;
        public String         title;
        public List<HomeGrid> items;

        /**
         * Stores the given list reference as passed, so later changes to that list show through
         * items.
         */
        public Category(int id, String title, List<HomeGrid> items) {
            this.id = id;
            this.title = title;
            this.items = items;
        }
    }
}
