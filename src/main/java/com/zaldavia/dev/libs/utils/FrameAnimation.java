package com.zaldavia.dev.libs.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays a list of drawable frames in an ImageView, starting as soon as it is created. Frames
 * are switched on the main thread every duration milliseconds; without repeat the last frame
 * stays. release stops it for good.
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean repeat;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private boolean released;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            imageView.setImageResource(frames[index]);
            index++;
            if (index >= frames.length) {
                if (!repeat) {
                    return;
                }
                index = 0;
            }
            handler.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.repeat = repeat;
        if (imageView != null && frames != null && frames.length > 0) {
            handler.post(nextFrame);
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacks(nextFrame);
    }
}
