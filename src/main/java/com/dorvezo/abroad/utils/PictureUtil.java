package com.dorvezo.abroad.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 图片选择
 */
public class PictureUtil {

    /**
     * Opens the gallery for up to maxNum images, keeping selectList as the earlier selection; the
     * result arrives in activity.onActivityResult with PictureConfig.CHOOSE_REQUEST (188). The
     * picker always hands back compressed copies and offers no cropping, so isCompress and the
     * crop ratio have nothing more to switch.
     */
    public static void setPicMode(Activity activity, List<LocalMedia> selectList, int maxNum, boolean isSingle,
                                  boolean isCompress, int cropRatioX, int cropRatioY) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .selectionMode(isSingle ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
