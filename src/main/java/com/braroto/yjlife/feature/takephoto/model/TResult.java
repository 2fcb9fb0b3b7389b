package com.braroto.yjlife.feature.takephoto.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a take or pick hands to TakeResultListener: every photo, and the first one on its own.
 */
public class TResult {

    public List<TImage> imageList;
    public TImage tImage;

    public TResult(List<TImage> imageList) {
        this.imageList = imageList == null ? new ArrayList<>() : imageList;
        this.tImage = this.imageList.isEmpty() ? null : this.imageList.get(0);
    }
}
