/*
 * Shows an advert image inside a DialogPlus dialog and handles the dialog's clicks through the
 * public onClickListener field. The caller supplies the dialog with setData and the advert with
 * setAdvertData. The close button dismisses the dialog, and tapping the image opens a target
 * chosen by the advert's type string. Type "0" opens a book detail screen with extendData as the
 * book id, and any other type opens a web page with extendData as the URL.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.AdvertInfo;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.utils.TCAgentUtils;

public class ShowAdvertView extends BaseFrameLayout {
    /**
     * Set by setData; if it is null, the close button does nothing.
     */
    private DialogPlus dialogPlus;

    protected Context mContext;
    protected View parentView;
    private ImageView imageView;
    private AdvertInfo mAdvertInfo;


    public ShowAdvertView(Context context) {
        super(context);
        configViews(context);
    }

    public void configViews(Context context) {
        mContext = context;
        parentView = LayoutInflater.from(context).inflate(R.layout.view_show_advert_dialog, this);
        imageView = (ImageView) parentView.findViewById(R.id.bg_image);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    /**
     * advertInfo must not be null, because its image URL is read at once; it is also kept for
     * handling taps.
     */
    public void setAdvertData(AdvertInfo advertInfo) {
        mAdvertInfo = advertInfo;
        GlideUtils.load(mAdvertInfo.getImgUrl(), 0, 0, new RoundedCorners(ScreenUtils.dpToPxInt(4)), imageView);
    }

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(final DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.btn_close:
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    break;
                case R.id.bg_image:
                    // Taps on the image before setAdvertData has run are ignored.
                    if (mAdvertInfo == null) return;
                    TCAgentUtils.onEvent(mContext, "精选页", "弹出广告");
                    if ("0".equals(mAdvertInfo.getType())) {
                        // An empty book id shows an error toast instead of opening the detail
                        // screen.
                        if (!TextUtils.isEmpty(mAdvertInfo.getExtendData())) {
                            Intent intent = new Intent(getContext(), BookDetailActivity.class);
                            intent.putExtra("BookId", mAdvertInfo.getExtendData());
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.text_error_interface));
                        }
                    } else if (!TextUtils.isEmpty(mAdvertInfo.getExtendData())) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        if ("1".equals(mAdvertInfo.getType())) {
                            intent.putExtra("showNavigationBar", true);
                        } else if ("2".equals(mAdvertInfo.getType())) {
                            intent.setAction("isPay");
                        } else if ("4".equals(mAdvertInfo.getType())) {
                            intent.setAction("game");
                        }
                        intent.putExtra("url", mAdvertInfo.getExtendData());
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    };
}
