/*
 * Groups the lists a search page starts from: plain hot words, keyword entries, hot service
 * entries, and hot word entries each paired with an EventDtoBean. Three lists are private behind
 * getters and setters, while hotWordDTOs is public and also has a getter and setter, so it can be
 * reached either way. Every getter returns the stored list itself and every setter stores the
 * given reference, so callers share the list with this object. A list that is never assigned stays
 * null.
 */
package com.braroto.yjlife.feature.model;

import com.quaviza.common.model.EventDtoBean;

import java.util.List;

public class SearchPageInitBean {

    /**
     * Plain strings, unlike keywordList, whose entries also carry type, rank, status and a time
     * window.
     */
    private List<String>                hotwordList;
    private List<KeywordListBean>       keywordList;
    private List<HotServicesBean>       hotServices;
    /**
     * Its accessors are spelled HotWordDtos, so searching by this field name alone misses them.
     */
    public  List<HotWordDtosBean>       hotWordDTOs;


    /**
     * Returns the same list object as the public field, not a copy.
     */
    public List<HotWordDtosBean> getHotWordDtos() {
        return hotWordDTOs;
    }

    public void setHotWordDtos(List<HotWordDtosBean> hotWordDTOs) {
        this.hotWordDTOs = hotWordDTOs;
    }
    /**
     * Pairs a hot word's text with its EventDtoBean.
     */
    public static class HotWordDtosBean {
        public String        hotWordContent;
        public EventDtoBean eventDto;
    }

    public List<KeywordListBean> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<KeywordListBean> keywordList) {
        this.keywordList = keywordList;
    }

    public List<String> getHotwordList() {
        return hotwordList;
    }

    public void setHotwordList(List<String> hotwordList) {
        this.hotwordList = hotwordList;
    }

    public List<HotServicesBean> getHotServices() {
        return hotServices;
    }

    public void setHotServices(List<HotServicesBean> hotServices) {
        this.hotServices = hotServices;
    }

    /**
     * Every field is a String, including rank, status and the time window, so a caller comparing
     * or ordering them must parse them first; nothing here does.
     */
    public static class KeywordListBean {

        public String activeEndTime;
        public String activeStartTime;
        public String del;
        public String hotwordType;
        public String hotwordContent;
        public String id;
        public String keywordAction;
        /**
         * Compared as text, "10" sorts before "9", so parse it before ordering by rank.
         */
        public String searchRank;
        public String status;

        public String getActiveEndTime() {
            return activeEndTime;
        }

        public void setActiveEndTime(String activeEndTime) {
            this.activeEndTime = activeEndTime;
        }

        public String getActiveStartTime() {
            return activeStartTime;
        }

        public void setActiveStartTime(String activeStartTime) {
            this.activeStartTime = activeStartTime;
        }

        public String getDel() {
            return del;
        }

        public void setDel(String del) {
            this.del = del;
        }

        public String getHotwordType() {
            return hotwordType;
        }

        public void setHotwordType(String hotwordType) {
            this.hotwordType = hotwordType;
        }

        public String getHotwordContent() {
            return hotwordContent;
        }

        public void setHotwordContent(String hotwordContent) {
            this.hotwordContent = hotwordContent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKeywordAction() {
            return keywordAction;
        }

        public void setKeywordAction(String keywordAction) {
            this.keywordAction = keywordAction;
        }

        public String getSearchRank() {
            return searchRank;
        }

        public void setSearchRank(String searchRank) {
            this.searchRank = searchRank;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Unlike KeywordListBean, keeps its fields private behind accessors, except eventDto, which is
     * public.
     */
    public static class HotServicesBean {

        /**
         * id is the only int here; the other service fields are Strings.
         */
        private int id;
        private String mServiceIconUrl;
        private String mServiceIntroduction;
        private String mServiceLinkUrl;
        /**
         * Stored as a String, so compare versions by their parts: as text, "1.10" sorts before
         * "1.9".
         */
        private String mServiceMinVersion;
        private String mServiceName;
        /**
         * Public with no accessor, so it is read and set directly.
         */
        public EventDtoBean     eventDto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accessor names capitalise the field's m prefix, as in getMServiceIconUrl, and the other
         * service accessors follow the same pattern.
         */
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

        public String getMServiceMinVersion() {
            return mServiceMinVersion;
        }

        public void setMServiceMinVersion(String mServiceMinVersion) {
            this.mServiceMinVersion = mServiceMinVersion;
        }

        public String getMServiceName() {
            return mServiceName;
        }

        public void setMServiceName(String mServiceName) {
            this.mServiceName = mServiceName;
        }
    }
}
