/*
 * Gson fills each annotated field from its primary key or any listed alternate, so payloads using
 * user_id, id, isJoin, name or pic land in the same four fields.
 */
package com.braroto.yjlife.feature.model;

import com.google.gson.annotations.SerializedName;

public class CommunityGroup {
    public String categoryId;

    @SerializedName(value = "my_id", alternate = {"user_id", "id"})
    public int my_id;

    @SerializedName(value = "my_isJoin", alternate = {"isfollow", "isJoin"})
    public int my_isJoin;

    @SerializedName(value = "my_name", alternate = {"user_name", "name"})
    public String my_name;

    @SerializedName(value = "my_pic", alternate = {"headimg", "pic"})
    public String my_pic;

    public String user_uuid;
}
