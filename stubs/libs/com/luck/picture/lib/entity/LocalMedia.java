// Stand-in for com.github.LuckSiege:PictureSelector (not served): one picked picture.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    /**
     * @param path         the picked picture as its picker gave it (a content:// or file:// Uri)
     * @param compressPath a local JPEG file holding the scaled-down picture
     */
    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
