/*
 * Links a user, by id, uuid and mobile, to one medal held in the nested Medal.
 */
package com.braroto.yjlife.feature.model;

public class MedalModel {
    public long   created;
    public String mobile;
    public String user_id;
    public int medalId;
    public String userUuid;
    public Medal medal;
    
    public static class Medal {
        public String medalimg;
        public String name;
    }
}
