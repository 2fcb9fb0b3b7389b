/*
 * Holds one community post as public fields: paging values (pageSize, pageIndex, pageCount), the
 * post's text, images and counters, audit and top-placement data, author details and a nested
 * medal set. The class has no logic, so any reference field may be null and any number 0 when it
 * was never filled.
 */
package com.quaviza.common.model;

import java.util.List;

public class CommunityArticle {

    public int id;
    public int pageSize;
    public int pageIndex;
    public String userLabel;
    public String sort;
    public String specialtype;
    public String parentId;
    public String plateId;
    public String user_uuid;
    public String title;
    public String intro;
    public String color;
    public int position;
    public String hotsort;
    public String carouselsort;
    public int allowupload;
    public String content;
    public String headimg;
    public String imgList;
    public int admirecount;
    public String titleimg;
    public int replycount;
    public int commentcount;
    public int browstimes;
    public int isvote;
    public String globaltop_time;
    public String voteexpired;
    public int auditstatus;
    public String auditdate;
    /**
     * Typed Object, so callers must check the runtime type before using the value.
     */
    public Object audisremark;
    public int globaltop;
    public int clicklikeid;
    public String auditor;
    public int ishot;
    public String basegroupname;
    public String pageCount;
    public int istop;
    public int floorNum;
    public String user_name;
    public String platename;
    public String labelname;
    public String likeuserid;
    public String childgroupname;
    public long created;
    public String userId;
    public String plate;
    public Medal medal;
    public String attachment;
    public String sharecontent;
    public String postSetId;
    public int postTypeId;
    public String auditorname;
    public int status;
    public String categoryid;
    public String platelabelId;
    public String topTime;


    /**
     * Non-static inner class: each Medal needs an enclosing CommunityArticle, created as
     * article.new Medal(), and holds two single medals plus a list of others.
     */
    public class Medal {

        public MaxusMedal owner;
        public MaxusMedal maxus;
        public List<MaxusMedal> others;
    }

    /**
     * Also a non-static inner class, so it too can only be created through a CommunityArticle
     * instance.
     */
    public class MaxusMedal {

        public String medalPic;
    }
}
