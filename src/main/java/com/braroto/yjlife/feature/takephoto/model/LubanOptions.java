package com.braroto.yjlife.feature.takephoto.model;

import java.io.Serializable;

/**
 * Luban settings: the largest size in bytes a compressed photo may have.
 */
public class LubanOptions implements Serializable {

    private int maxSize;

    private LubanOptions() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
