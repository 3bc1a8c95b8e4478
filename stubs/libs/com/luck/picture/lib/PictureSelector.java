// Stand-in for com.github.LuckSiege:PictureSelector (not served): picks pictures through the system
// picker and turns its result into LocalMedia with a local, scaled-down JPEG copy of each.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Longest side, in pixels, of the compressed copy. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /** The last pick opened; its result is read against its settings. */
    static PictureSelectionModel lastRequest;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The system picker and viewer keep their own look, so the style is not used. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Starts a pick of media of {@code mimeType} (only PictureMimeType.ofImage() is offered). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** Shows picture {@code position} of {@code medias} in the system image viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(medias.get(position).getPath()), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pictures of a pick's result: for a multiple pick the earlier selection first, then each
     * newly picked picture up to the pick's limit. A picture that cannot be read is left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = lastRequest;
        if (request == null) {
            return result;
        }
        boolean single = request.selectionMode == PictureConfig.SINGLE;
        if (!single && request.selectionMedia != null) {
            result.addAll(request.selectionMedia);
        }
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = single ? 1 : request.maxSelectNum;
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            if (uri == null || contains(result, uri.toString())) {
                continue;
            }
            String compressPath = compress(request.appContext, uri, result.size());
            if (compressPath != null) {
                result.add(new LocalMedia(uri.toString(), compressPath));
            }
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> medias, String path) {
        for (LocalMedia media : medias) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    /** Writes the picture, scaled to at most MAX_SIDE, as a JPEG into the cache; null if unreadable. */
    private static String compress(Context context, Uri uri, int index) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
