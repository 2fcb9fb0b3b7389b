/*
 * Describes one joined activity: id, name, description, title image and creation time.
 */
package com.braroto.yjlife.feature.model;

public class PersonalJoinActivityModel {

    public String activitydescription;
    public String activityname;
    public long   created;
    public long   activityid;
    public String titleimg;
}
