package com.braroto.yjlife.feature.model;

/**
 * Result of app/config/get: a ConfigData read through getters.
 */
public class ConfigAddress extends ConfigData {

    public boolean isEnable() {
        return enable;
    }

    public String getExtra1() {
        return extra1;
    }
}
