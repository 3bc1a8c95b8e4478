// Stand-in for com.github.LuckSiege:PictureSelector (not served): what kind of media a gallery
// pick offers; only images are used.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
