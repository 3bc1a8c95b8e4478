/*
 * A title bar that reads its options from XML attributes, inflates a fixed layout into itself and
 * sets up a left icon, optional left and right text, a right icon, a centred title and a divider
 * line. The constructor reads all attributes into fields first, then calls initView, which
 * consults those fields while finding and configuring the child views. Tapping the left icon
 * finishes the hosting activity. Getters expose the child views so callers can change them after
 * construction.
 */
package com.zaldavia.dev.libs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gong.libs.R;
import com.zaldavia.dev.libs.base.activity.BaseActivity;

public class TitleLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for inflating the layout and for the finish call in onClick.
     */
    private Context mContext;

    private boolean mShowLeftImage;
    private int mLeftImageResource;
    private boolean mShowLeftText;
    private int mLeftText;
    private int mTitleText;
    private boolean mShowRightImage;
    private int mRightImageResource;
    private boolean mShowRightText;
    private int mRightText;
    private boolean mShowDividerLine;

    private TextView titleTv, leftTextTv, rightTextTv;
    private ImageView leftImageIv, rightImageIv;
    private View lineView;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Each attribute has a default when absent: the left icon and divider are shown by
        // default, the texts and right icon are hidden, and all three texts fall back to the app
        // name string.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CommonTitleLayout);
        if (typedArray != null) {
            mShowLeftImage = typedArray.getBoolean(R.styleable.CommonTitleLayout_show_left_image, true);
            mLeftImageResource = typedArray.getResourceId(R.styleable.CommonTitleLayout_left_image_res, R.mipmap.fh_icon);
            mShowLeftText = typedArray.getBoolean(R.styleable.CommonTitleLayout_show_left_text, false);
            mLeftText = typedArray.getResourceId(R.styleable.CommonTitleLayout_left_text, R.string.app_name);
            mTitleText = typedArray.getResourceId(R.styleable.CommonTitleLayout_title_text, R.string.app_name);
            mShowRightImage = typedArray.getBoolean(R.styleable.CommonTitleLayout_show_right_image, false);
            mRightImageResource = typedArray.getResourceId(R.styleable.CommonTitleLayout_right_image_res, R.mipmap.sc_icon);
            mShowRightText = typedArray.getBoolean(R.styleable.CommonTitleLayout_show_right_text, false);
            mRightText = typedArray.getResourceId(R.styleable.CommonTitleLayout_right_text, R.string.app_name);
            mShowDividerLine = typedArray.getBoolean(R.styleable.CommonTitleLayout_show_divider_line, true);

            // The values are already copied into fields, so the array can be recycled before
            // initView uses them.
            typedArray.recycle();
        }

        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // view here is this layout itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_title_layout, this);

        titleTv = (TextView) view.findViewById(R.id.title_tv);
        leftTextTv = (TextView) view.findViewById(R.id.left_text_tv);
        leftImageIv = (ImageView) view.findViewById(R.id.left_image_iv);
        rightTextTv = (TextView) view.findViewById(R.id.right_text_tv);
        rightImageIv = (ImageView) view.findViewById(R.id.right_image_iv);
        lineView = view.findViewById(R.id.line_view);

        // The left icon is the only part hidden explicitly with GONE; the other parts are only
        // ever made VISIBLE, so a false flag leaves them as the inflated layout sets them.
        if (!mShowLeftImage) {
            leftImageIv.setVisibility(View.GONE);
        } else {
            leftImageIv.setImageResource(mLeftImageResource);
        }

        if (mShowLeftText) {
            leftTextTv.setVisibility(View.VISIBLE);
            leftTextTv.setText(mLeftText);
        }

        titleTv.setText(mTitleText);

        if (mShowRightImage) {
            rightImageIv.setVisibility(View.VISIBLE);
            rightImageIv.setImageResource(mRightImageResource);
        }

        if (mShowRightText) {
            rightTextTv.setVisibility(View.VISIBLE);
            rightTextTv.setText(mRightText);
        }

        if (mShowDividerLine) {
            lineView.setVisibility(View.VISIBLE);
        }

        // Only the left icon gets this listener; callers must wire up any other view through the
        // getters.
        leftImageIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image_iv) {
            // The activity is finished only when the context is itself a BaseActivity instance;
            // any other context makes the tap do nothing.
            if (mContext != null && mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).finish();
            }
        }
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public ImageView getLeftImageIv() {
        return leftImageIv;
    }

    public ImageView getRightImageIv() {
        return rightImageIv;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public TextView getRightTextTv() {
        return rightTextTv;
    }
}
