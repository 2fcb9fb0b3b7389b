package com.braroto.yjlife.feature.model;

import java.util.List;

/**
 * Pictures a page asks the savePicture bridge to download: {"pic":[url, ...]}.
 */
public class SavePictureBean {
    private List<String> pic;

    public List<String> getPic() {
        return pic;
    }
}
