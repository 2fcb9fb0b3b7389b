package com.braroto.yjlife.feature.takephoto.model;

import java.io.Serializable;

/**
 * How taken and picked photos are compressed before they are handed on.
 */
public class CompressConfig implements Serializable {

    private final LubanOptions lubanOptions;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }
}
