package com.braroto.yjlife.feature.takephoto.model;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A folder of pictures; two folders are the same when their paths are.
 */
public class ImageFolder {

    public String name;
    public String path;
    public Image cover;
    public ArrayList<Image> images;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFolder && TextUtils.equals(path, ((ImageFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
