/*
 * Holds one configuration entry: id, code, extra value, enabled flag and description.
 */
package com.braroto.yjlife.feature.model;

public class ConfigData {

    public int     id;
    public String  configCode;
    public String  extra1;
    public boolean enable;
    public String  description;
}
