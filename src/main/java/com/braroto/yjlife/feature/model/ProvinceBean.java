/*
 * Serves provinces and cities alike: Gson fills id and name from province or city keys, and
 * cityData nests children of this same type.
 */
package com.braroto.yjlife.feature.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceBean {


    @SerializedName(value = "myprovinceId", alternate = {"provinceId", "cityId"})
    public String       myprovinceId;

    @SerializedName(value = "myprovinceName", alternate = {"provinceName", "cityName"})
    public String       myprovinceName;

    public List<ProvinceBean> cityData;

}
