/*
 * Models the response for a user's own car list. It has a code, a message and a data block. The
 * data block holds two action entries, add car and authorization progress, plus a car info page
 * whose list holds one entry per car. Each car entry mixes public fields with private fields that
 * have getters and setters, and it nests further action entries for viewing authorization records,
 * adding authorization and the car area link. The fields are independent values with no cross
 * checks; every string, including the dates and the real-name status, is kept as received.
 */
package com.braroto.yjlife.feature.model;

import com.quaviza.common.model.LoveCarPageModel.BaseActionBeanX;

import java.util.List;

public class CarManageOwnListBean {

    /**
     * code and message are stored as given; nothing here checks code before data is read.
     */
    private int code;
    private DataBeanX data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * addCar and authProgress are reachable both as public fields and through accessors, and both
     * ways reach the same field.
     */
    public static class DataBeanX {
        public BaseActionBeanX addCar;
        public BaseActionBeanX authProgress;
        /**
         * carInfoPage stays null when it is absent, so getCarInfoPage().getData() needs a null
         * check first.
         */
        public CarInfoPageBean carInfoPage;

        public BaseActionBeanX getAddCar() {
            return addCar;
        }

        public void setAddCar(BaseActionBeanX addCar) {
            this.addCar = addCar;
        }

        public BaseActionBeanX getAuthProgress() {
            return authProgress;
        }

        public void setAuthProgress(BaseActionBeanX authProgress) {
            this.authProgress = authProgress;
        }

        public CarInfoPageBean getCarInfoPage() {
            return carInfoPage;
        }

        public void setCarInfoPage(CarInfoPageBean carInfoPage) {
            this.carInfoPage = carInfoPage;
        }

        /**
         * Wrapper that holds just the list of car entries.
         */
        public static class CarInfoPageBean {
            /**
             * This list is null until it is set, and an empty list means there are no cars.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One car with its identity, its registration and authorization data, and its
             * capability flags.
             */
            public static class DataBean {
                /**
                 * shareUUID, permissionDesc and timeArea are public and have no getters or
                 * setters, unlike the private fields below.
                 */
                public String shareUUID;


                public String permissionDesc; //授权人展示用车权限的文字说明
                /**
                 * timeArea is a preformatted string, and nothing here parses the two dates out of
                 * it.
                 */
                public String timeArea; //时间子节点 MM-dd ~ MM-dd


                /**
                 * The private fields below are each paired with a getter and a setter further
                 * down.
                 */
                private String carPicUrl;
                private String carNo;
                private String csysCode;
                private String addTime;//年月日
                private String authDate;//年月日
                /**
                 * The four capability booleans default to false when they are never set.
                 */
                private boolean bindBle;
                private boolean bleSupport;
                private boolean carNetWorkSupport;
                private boolean defaultCar;
                /**
                 * deliver_date keeps snake case while its neighbours use camel case, and its
                 * accessor names follow the same snake case.
                 */
                private String deliver_date;
                private String engineCode;
                private boolean hasAuth;
                /**
                 * The car area link uses its own empty subclass of the action type, so it is
                 * declared with a distinct type but carries only the base fields.
                 */
                private CarAreaLinkData carAreaLink;
                private String ownerName;
                //1-审核中 2-已认证 3-未认证
                private String realNameAuthStatus;
                private String realNameAuthStatusText;//状态的文字信息
                private String realNameAuthUrl;
                private String regDate;//年月日
                private String series;
                private boolean shareStatus;
                private String vinCode;
                private String vinName;
                /**
                 * viewCarAuthRecords and addAuth are action entries of the shared base action
                 * type, like addCar.
                 */
                private BaseActionBeanX viewCarAuthRecords;

                private BaseActionBeanX addAuth;

                public BaseActionBeanX getAddAuth() {
                    return addAuth;
                }

                public void setAddAuth(BaseActionBeanX addAuth) {
                    this.addAuth = addAuth;
                }

                public BaseActionBeanX getViewCarAuthRecords() {
                    return viewCarAuthRecords;
                }

                public void setViewCarAuthRecords(BaseActionBeanX viewCarAuthRecords) {
                    this.viewCarAuthRecords = viewCarAuthRecords;
                }

                public CarAreaLinkData getCarAreaLink() {
                    return carAreaLink;
                }

                public void setCarAreaLink(CarAreaLinkData carAreaLink) {
                    this.carAreaLink = carAreaLink;
                }

                /**
                 * This class adds no members, so any BaseActionBeanX field can be read on it in
                 * the same way.
                 */
                public static class CarAreaLinkData extends BaseActionBeanX {

                }

                public String getCarPicUrl() {
                    return carPicUrl;
                }

                public void setCarPicUrl(String carPicUrl) {
                    this.carPicUrl = carPicUrl;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getAuthDate() {
                    return authDate;
                }

                public void setAuthDate(String authDate) {
                    this.authDate = authDate;
                }

                /**
                 * Boolean getters use the is prefix, which gives names such as isHasAuth for
                 * hasAuth.
                 */
                public boolean isBindBle() {
                    return bindBle;
                }

                public void setBindBle(boolean bindBle) {
                    this.bindBle = bindBle;
                }

                public boolean isBleSupport() {
                    return bleSupport;
                }

                public void setBleSupport(boolean bleSupport) {
                    this.bleSupport = bleSupport;
                }

                public boolean isCarNetWorkSupport() {
                    return carNetWorkSupport;
                }

                public void setCarNetWorkSupport(boolean carNetWorkSupport) {
                    this.carNetWorkSupport = carNetWorkSupport;
                }

                public String getCarNo() {
                    return carNo;
                }

                public void setCarNo(String carNo) {
                    this.carNo = carNo;
                }

                public String getCsysCode() {
                    return csysCode;
                }

                public void setCsysCode(String csysCode) {
                    this.csysCode = csysCode;
                }

                public boolean isDefaultCar() {
                    return defaultCar;
                }

                public void setDefaultCar(boolean defaultCar) {
                    this.defaultCar = defaultCar;
                }

                public String getDeliver_date() {
                    return deliver_date;
                }

                public void setDeliver_date(String deliver_date) {
                    this.deliver_date = deliver_date;
                }

                public String getEngineCode() {
                    return engineCode;
                }

                public void setEngineCode(String engineCode) {
                    this.engineCode = engineCode;
                }

                public boolean isHasAuth() {
                    return hasAuth;
                }

                public void setHasAuth(boolean hasAuth) {
                    this.hasAuth = hasAuth;
                }

                public String getOwnerName() {
                    return ownerName;
                }

                public void setOwnerName(String ownerName) {
                    this.ownerName = ownerName;
                }

                /**
                 * An unset status returns null rather than one of the three codes.
                 */
                public String getRealNameAuthStatus() {
                    return realNameAuthStatus;
                }

                public void setRealNameAuthStatus(String realNameAuthStatus) {
                    this.realNameAuthStatus = realNameAuthStatus;
                }

                public String getRealNameAuthStatusText() {
                    return realNameAuthStatusText;
                }

                public void setRealNameAuthStatusText(String realNameAuthStatusText) {
                    this.realNameAuthStatusText = realNameAuthStatusText;
                }

                public String getRealNameAuthUrl() {
                    return realNameAuthUrl;
                }

                public void setRealNameAuthUrl(String realNameAuthUrl) {
                    this.realNameAuthUrl = realNameAuthUrl;
                }

                public String getRegDate() {
                    return regDate;
                }

                public void setRegDate(String regDate) {
                    this.regDate = regDate;
                }

                public String getSeries() {
                    return series;
                }

                public void setSeries(String series) {
                    this.series = series;
                }

                public boolean isShareStatus() {
                    return shareStatus;
                }

                public void setShareStatus(boolean shareStatus) {
                    this.shareStatus = shareStatus;
                }

                public String getVinCode() {
                    return vinCode;
                }

                public void setVinCode(String vinCode) {
                    this.vinCode = vinCode;
                }

                public String getVinName() {
                    return vinName;
                }

                public void setVinName(String vinName) {
                    this.vinName = vinName;
                }
            }
        }


    }
}
