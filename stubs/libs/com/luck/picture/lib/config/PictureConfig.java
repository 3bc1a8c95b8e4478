// Stand-in for com.github.LuckSiege:PictureSelector (not served): request code and selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code of a gallery pick (FeedBackActivity handles 188). */
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
