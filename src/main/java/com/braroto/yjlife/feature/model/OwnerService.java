/*
 * Holds one service entry; the no-argument constructor leaves id at 0 and the strings null, while
 * the other sets all four fields.
 */
package com.braroto.yjlife.feature.model;

public class OwnerService {


    public OwnerService() {

    }

    public OwnerService(int id, String name, String pic, String action) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.action = action;
    }

    public int    id;
    public String name;
    public String pic;
    public String action;
}
