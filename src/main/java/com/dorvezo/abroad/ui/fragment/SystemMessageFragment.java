/*
 * Shows the system message screen, which only fills its empty-state view with an icon and a
 * no-messages text.
 */
package com.dorvezo.abroad.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.dorvezo.abroad.R;

public class SystemMessageFragment extends BaseFragment {

    @BindView(R.id.empty_view)
    View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void initData() {
    }

    @Override
    public void configViews() {
        // The image and the text are looked up inside the bound empty_view, so the layout must
        // nest empty_iv and empty_tv within it.
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_iv);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyImg.setBackgroundResource(R.mipmap.wxtxx_icon);
        emptyText.setText(R.string.text_none_system_message);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * onPause and onDestroyView only pass through to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
