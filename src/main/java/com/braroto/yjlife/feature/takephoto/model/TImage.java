package com.braroto.yjlife.feature.takephoto.model;

/**
 * One taken or picked photo, by the path of its compressed copy that is handed on.
 */
public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
