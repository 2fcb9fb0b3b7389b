/*
 * Holds a tab's id, icon resource, title text and target class, all set in the constructor and
 * read through getters. No code in this class assigns tabs, and url is a public field that is also
 * left unset by the constructor.
 */
package com.braroto.yjlife.feature.menu;

import java.util.List;

public class HomeMainTab {
    private int            id;
    private int            resIcon;
    private String         resTitle;
    private Class<?>       clz;
    private List<HomeMainTab> tabs;

    public  String  url;

    public HomeMainTab(int id, int resIcon, String resTitle, Class<?> clz) {
        this.id = id;
        this.resIcon = resIcon;
        this.resTitle = resTitle;
        this.clz = clz;
    }

    public int getId() {
        return id;
    }

    public int getResIcon() {
        return resIcon;
    }

    public String getResTitle() {
        return resTitle;
    }

    public Class<?> getClz() {
        return clz;
    }

    public List<HomeMainTab> getTabs() {
        return tabs;
    }

}
