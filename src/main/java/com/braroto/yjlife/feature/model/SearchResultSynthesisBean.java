/*
 * Holds one combined search result as four separate lists: articles, service entries, users and
 * vehicle entries. The element type of each list is a static nested bean declared below. Nothing
 * here fills, checks or links the lists, so each one stays null until its setter runs and callers
 * must check each list on its own. Each of the four nested beans has a public eventDto of the
 * imported EventDtoBean type, set beside private fields that are reached through getters and
 * setters.
 */
package com.braroto.yjlife.feature.model;

import com.quaviza.common.model.EventDtoBean;

import java.util.List;

public class SearchResultSynthesisBean {

    /**
     * Each setter below keeps the list reference it is given rather than a copy, so later changes
     * to the caller's list show through the getter, and passing null makes the getter return null
     * again.
     */
    private List<ArticlesBean> articles;
    private List<ServiceDataBean> serviceData;
    private List<UsersBean> users;
    private List<VehicleInfoDtoBean> vehicleInfoDto;

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    public List<ServiceDataBean> getServiceData() {
        return serviceData;
    }

    public void setServiceData(List<ServiceDataBean> serviceData) {
        this.serviceData = serviceData;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public List<VehicleInfoDtoBean> getVehicleInfoDto() {
        return vehicleInfoDto;
    }

    public void setVehicleInfoDto(List<VehicleInfoDtoBean> vehicleInfoDto) {
        this.vehicleInfoDto = vehicleInfoDto;
    }

    /**
     * Counters such as admirecount, browstimes, commentcount and replycount are held as String, so
     * any arithmetic or sorting on them needs parsing that copes with null or non-numeric text.
     */
    public static class ArticlesBean {

        /**
         * Public with no getter or setter, unlike the private fields beside it, so any code that
         * works only through accessors will never see this value.
         */
        public EventDtoBean eventDto;
        private String admirecount;
        private String aggregationshow;
        private String browstimes;
        private String categoryid;
        private String childgroupname;
        private String commentcount;
        /**
         * The only long field in this bean, while updated is a String, so comparing the two needs
         * a conversion first; created reads 0 until it is set.
         */
        private long created;
        private String firstResult;
        private String globaltop;
        private String id;
        private String isessence;
        private String ishot;
        private String istop;

        public String getAdmirecount() {
            return admirecount;
        }

        public void setAdmirecount(String admirecount) {
            this.admirecount = admirecount;
        }

        public String getAggregationshow() {
            return aggregationshow;
        }

        public void setAggregationshow(String aggregationshow) {
            this.aggregationshow = aggregationshow;
        }

        public String getBrowstimes() {
            return browstimes;
        }

        public void setBrowstimes(String browstimes) {
            this.browstimes = browstimes;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public String getChildgroupname() {
            return childgroupname;
        }

        public void setChildgroupname(String childgroupname) {
            this.childgroupname = childgroupname;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(String firstResult) {
            this.firstResult = firstResult;
        }

        public String getGlobaltop() {
            return globaltop;
        }

        public void setGlobaltop(String globaltop) {
            this.globaltop = globaltop;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsessence() {
            return isessence;
        }

        public void setIsessence(String isessence) {
            this.isessence = isessence;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public String getIstop() {
            return istop;
        }

        public void setIstop(String istop) {
            this.istop = istop;
        }

        public String getIsvote() {
            return isvote;
        }

        public void setIsvote(String isvote) {
            this.isvote = isvote;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getPlateId() {
            return plateId;
        }

        public void setPlateId(String plateId) {
            this.plateId = plateId;
        }

        public String getPlatename() {
            return platename;
        }

        public void setPlatename(String platename) {
            this.platename = platename;
        }

        public String getReplycount() {
            return replycount;
        }

        public void setReplycount(String replycount) {
            this.replycount = replycount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_uuid() {
            return user_uuid;
        }

        public void setUser_uuid(String user_uuid) {
            this.user_uuid = user_uuid;
        }

        /**
         * These fields are declared after the accessors that use them; Java resolves fields
         * regardless of declaration order, so moving them up would not change behaviour.
         */
        private String isvote;
        private String pageIndex;
        private String pageSize;
        private String plateId;
        private String platename;
        private String replycount;
        private String title;
        private String updated;
        private String userId;
        private String user_name;
        private String user_uuid;

        /**
         * Stays null until setImgArray runs, and the setter keeps the caller's list reference, so
         * an empty list and a missing list are different states.
         */
        private List<String> imgArray;

        public List<String> getImgArray() {
            return imgArray;
        }

        public void setImgArray(List<String> imgArray) {
            this.imgArray = imgArray;
        }

        //额外字段
        public String createTimeDesc; //创建时间文本
        /**
         * These three extra fields are public with no accessors and are never read or written by
         * this class. headimg here is a bare field, while UsersBean keeps its headimg private
         * behind getHeadimg and setHeadimg.
         */
        public String detailLink; //帖子详情的Html链接
        public String headimg; //用户头像
    }

    /**
     * The getters and setters use an upper-case M after get/set, for example getMServiceIconUrl.
     * By the JavaBeans decapitalize rule, a name whose first two letters are both capitals keeps
     * its case. Any Introspector-based tool therefore sees a property called MServiceIconUrl, not
     * the field name mServiceIconUrl, so renaming either side can break name-based mapping.
     */
    public static class ServiceDataBean {

        public EventDtoBean eventDto;

        /**
         * An int that reads 0 when never set, so a real id of 0 cannot be told apart from a
         * missing one.
         */
        private int id;
        private String mServiceIconUrl;
        private String mServiceIntroduction;
        private String mServiceLinkUrl;
        private String mServiceName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMServiceIconUrl() {
            return mServiceIconUrl;
        }

        public void setMServiceIconUrl(String mServiceIconUrl) {
            this.mServiceIconUrl = mServiceIconUrl;
        }

        public String getMServiceIntroduction() {
            return mServiceIntroduction;
        }

        public void setMServiceIntroduction(String mServiceIntroduction) {
            this.mServiceIntroduction = mServiceIntroduction;
        }

        public String getMServiceLinkUrl() {
            return mServiceLinkUrl;
        }

        public void setMServiceLinkUrl(String mServiceLinkUrl) {
            this.mServiceLinkUrl = mServiceLinkUrl;
        }

        public String getMServiceName() {
            return mServiceName;
        }

        public void setMServiceName(String mServiceName) {
            this.mServiceName = mServiceName;
        }
    }

    /**
     * Each value here, including counts such as bbsPostCount and fansCount and the identifier
     * user_id, is a String that stays null until set. ArticlesBean names its matching identifier
     * userId, so code copying between the two must map the names by hand.
     */
    public static class UsersBean {

        public EventDtoBean eventDto;
        private String bbsPostCount;
        private String fansCount;
        private String firstResult;
        private String pageCount;
        private String pageIndex;
        private String pageSize;
        private String user_id;
        private String user_name;
        private String user_uuid;
        /**
         * Unlike the public headimg field in ArticlesBean, this one is private and reached only
         * through getHeadimg and setHeadimg.
         */
        private String headimg;

        public String getBbsPostCount() {
            return bbsPostCount;
        }

        public void setBbsPostCount(String bbsPostCount) {
            this.bbsPostCount = bbsPostCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(String firstResult) {
            this.firstResult = firstResult;
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_uuid() {
            return user_uuid;
        }

        public void setUser_uuid(String user_uuid) {
            this.user_uuid = user_uuid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }

    /**
     * Apart from the public eventDto, only active is non-String; price, image and entry values are
     * all kept as plain text.
     */
    public static class VehicleInfoDtoBean {

        public EventDtoBean eventDto;
        /**
         * A primitive boolean, so it reads false until set and cannot show that the value was
         * absent. Its getter follows the is-prefix boolean convention, giving isActive rather than
         * getActive.
         */
        private boolean active;
        private String fEntryUrl;
        private String fImageUrl;
        private String fPriceName;
        private String fPriceValue;
        private String fSlogan;
        private String vehicleName;
        private String vehicleSeriesId;
        private String vehicleType;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * As with ServiceDataBean, the get/set names begin with a capital F (getFEntryUrl), so the
         * bean property name is FEntryUrl while the field is fEntryUrl; the same holds for the
         * other f-prefixed fields below.
         */
        public String getFEntryUrl() {
            return fEntryUrl;
        }

        public void setFEntryUrl(String fEntryUrl) {
            this.fEntryUrl = fEntryUrl;
        }

        public String getFImageUrl() {
            return fImageUrl;
        }

        public void setFImageUrl(String fImageUrl) {
            this.fImageUrl = fImageUrl;
        }

        public String getFPriceName() {
            return fPriceName;
        }

        public void setFPriceName(String fPriceName) {
            this.fPriceName = fPriceName;
        }

        public String getFPriceValue() {
            return fPriceValue;
        }

        public void setFPriceValue(String fPriceValue) {
            this.fPriceValue = fPriceValue;
        }

        public String getFSlogan() {
            return fSlogan;
        }

        public void setFSlogan(String fSlogan) {
            this.fSlogan = fSlogan;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public String getVehicleSeriesId() {
            return vehicleSeriesId;
        }

        public void setVehicleSeriesId(String vehicleSeriesId) {
            this.vehicleSeriesId = vehicleSeriesId;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }

}
