package com.zcx.helper.entity;

/**
 * Stand-in for the app framework's crop options (not served by any registry): whether a picture
 * taken or picked in AppV4PictureActivity is cropped before it is handed on.
 */
public class AppCrop {

    private boolean crop;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }
}
