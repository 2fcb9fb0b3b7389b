/*
 * Holds one guide page: int pic and bg values plus title and detail.
 */
package com.braroto.yjlife.feature.model;

public class GuideModel {
    public int    pic;
    public int    bg;
    public String title;
    public String detail;
}
