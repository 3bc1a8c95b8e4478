// Stand-in for the Tencent GDT ad SDK com.qq.e (not served; ads are not rebuilt):
// a loaded template ad view. None is ever loaded, so nothing extends it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();
}
