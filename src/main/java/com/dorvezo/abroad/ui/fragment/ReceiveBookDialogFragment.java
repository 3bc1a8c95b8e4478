/*
 * Shows a dialog that either offers a book to read free for a number of days or tells the user the
 * book has expired. newInstance packs the book data into the fragment arguments, and initData
 * reads them back and picks the offer or expired look. bindEvent wires the close and action
 * buttons. The action button sends a user without the "guide_activity" flag to login, asks the
 * presenter to receive the book in offer mode, and opens a web page otherwise. The presenter
 * replies through onSuccess or onFail with type 0; both show the server message and close the
 * dialog.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseDialogFragment;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.ReceiveBookDialogContract;
import com.dorvezo.abroad.ui.presenter.ReceiveBookDialogPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReceiveBookDialogFragment extends BaseDialogFragment<ReceiveBookDialogPresenter>
        implements ReceiveBookDialogContract.View {
    @BindView(R.id.book_image)
    ImageView bookImage;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.black_view)
    View blackView;
    @BindView(R.id.expire_image)
    ImageView expireImage;
    @BindView(R.id.receive_book_tips)
    TextView receiveBookTips;
    @BindView(R.id.close_image)
    ImageView closeImage;
    @BindView(R.id.text_click)
    TextView textClick;
    @BindView(R.id.text_show_days)
    TextView textShowDays;
    /**
     * Filled only from the arguments in initData; mShowMode chooses between the offer and expired
     * layouts and also the action button's behaviour.
     */
    private String mBookId;
    private String mBookName;
    private String mBookUrl;
    private boolean mShowMode;
    private int mBookDays;

    /**
     * The Bundle keys written here must match the ones initData reads, or the defaults there are
     * used instead.
     */
    public static ReceiveBookDialogFragment newInstance(String bookId, String bookUrl, String bookName, int days,boolean
            showMode) {
        ReceiveBookDialogFragment fragment = new ReceiveBookDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bid", bookId);
        bundle.putString("book_url", bookUrl);
        bundle.putString("book_name", bookName);
        bundle.putInt("book_days", days);
        bundle.putBoolean("show_mode", showMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_receive_book;
    }

    /**
     * The presenter is created here so that mPresenter already exists when the action button's
     * click handler calls receiveBook.
     */
    @Override
    public void configViews() {
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        initPresenter(new ReceiveBookDialogPresenter(this));
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to defaults: empty strings, offer mode (true) and 7 days.
            mBookId = bundle.getString("bid", "");
            mShowMode = bundle.getBoolean("show_mode", true);
            mBookName = bundle.getString("book_name", "");
            mBookUrl = bundle.getString("book_url", "");
            mBookDays = bundle.getInt("book_days", 7);
            bookName.setText(mBookName);
            // The day count comes first and the string resource follows, so 7 days shows as "7"
            // followed by that text.
            textShowDays.setText(String.valueOf(mBookDays) + getString(R.string.text_free_read_date));
            if (mShowMode) {
                blackView.setVisibility(View.GONE);
                expireImage.setVisibility(View.GONE);
                textClick.setText(getString(R.string.text_receive_book));
                receiveBookTips.setText(getString(R.string.text_tip1));
            } else {
                // Expired mode shows the dark overlay and the expired badge, which offer mode
                // hides.
                blackView.setVisibility(View.VISIBLE);
                expireImage.setVisibility(View.VISIBLE);
                textClick.setText(getString(R.string.text_exprise_book));
                String tip = getString(R.string.text_tip2);
                SpannableString spannableString = new SpannableString(tip);
                // Characters from index 10 to the end are yellow and 1.2 times larger, and the
                // whole tip is bold; for a 16-character tip, characters 10 to 15 get all three
                // styles.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE584")), 10, spannableString
                        .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.2f), 10, spannableString
                        .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, spannableString
                        .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                receiveBookTips.setText(spannableString);
            }
            // Loads the cover from mBookUrl into bookImage and passes the yk_book_image mipmap to
            // the loader.
            GlideUtils.load(mBookUrl, R.mipmap.yk_book_image, 0, null, bookImage);
        }
    }

    @Override
    public void bindEvent() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        textClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the "guide_activity" flag the user goes to login whatever the mode, and
                // the dialog stays open.
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("autoReceive", true);
                    // Started from the host activity with request code 19, so the result goes to
                    // the activity and not to this fragment; "autoReceive" is passed to
                    // LoginActivity.
                    activity.startActivityForResult(intent, 19);
                } else if (mShowMode) {
                    // A missing uid is sent as "0".
                    String uid = SharedPreferencesUtil.getInstance().getString("uid", "0");
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("bid", mBookId);
                    map.put("uid", uid);
                    mPresenter.receiveBook(map);
                } else {
                    Intent intent = new Intent(activity, WebH5Activity.class);
                    intent.setAction("monthly");
                    // Started from the fragment with request code 48 and then dismissed, so this
                    // dialog no longer shows when the web page returns.
                    startActivityForResult(intent, 48);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void unBindEvent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int type, BaseEntity data) {
        // Only type 0, the receive request, is handled; replies with any other type are ignored
        // and the dialog stays open.
        if (type == 0) {
            // Posts "Save_Book_Info" before closing so that subscribers can refresh once the book
            // is received.
            EventBus.getDefault().post(new MessageEvent("Save_Book_Info"));
            ToastUtils.showLongToast(data.getMessage());
            this.dismiss();
        }
    }

    @Override
    public void onFail(int type, BaseEntity data) {
        if (type == 0) {
            ToastUtils.showLongToast(data.getMessage());
            this.dismiss();
        }
    }
}
