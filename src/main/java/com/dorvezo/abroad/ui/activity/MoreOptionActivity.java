/*
 * Shows the reader's extra settings as one list: two page-flip styles, the default font and eight
 * colour themes, each marked used or unused from stored preferences. configViews sets up the list
 * and adapter, and initData builds the entries in that fixed order. onItemClick writes a chosen
 * flip style or theme back to storage and applies it to a live ReadActivity if one exists. A
 * scroll listener keeps tvHeaderView acting as a sticky section header, EventBus "MoreOption"
 * messages refresh rows, and a static helper downloads a URL to a file on its own thread with
 * callback progress.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.MoreOption;
import com.dorvezo.abroad.callback.DownloadHttpResponseCallback;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.ui.adapter.MoreOptionRecyclerViewAdapter;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.view.recyclerview.ListViewDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读更多设置（翻页、字体、主题）
 *
 */

public class MoreOptionActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;

    /**
     * Entries in display order. initData appends to this list and then hands it to the adapter.
     */
    protected List<MoreOption> moreOptionEntryList = new ArrayList<>();

    protected MoreOptionRecyclerViewAdapter moreOptionRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber stops receiving events
        // once the activity is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_more_option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext, 0f), UIHelper.dip2px(mContext, 0f)));
        recyclerView.addOnScrollListener(onScrollListener);

        //创建适配器
        moreOptionRecyclerViewAdapter = new MoreOptionRecyclerViewAdapter(mContext);
        moreOptionRecyclerViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(moreOptionRecyclerViewAdapter);
    }


    /**
     * The row under the header's horizontal centre at y=5 supplies the header text through its
     * content description. The row just below the header's bottom edge sets the offset. If it is
     * tagged HAS_STICKY_VIEW and its top is positive, the header moves by top minus header height.
     * With a 40px header and the next section's top at 30, the header moves by -10, so the new
     * section seems to push the old header up.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View stickyInfoView = recyclerView.findChildViewUnder(
                    tvHeaderView.getMeasuredWidth() / 2, 5);

            if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                tvHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
            }

            View transInfoView = recyclerView.findChildViewUnder(
                    tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);

            if (transInfoView != null && transInfoView.getTag() != null) {
                // Row tags must be Integers (HAS_STICKY_VIEW or NONE_STICKY_VIEW); any other tag
                // type makes this cast throw.
                int transViewStatus = (int) transInfoView.getTag();
                int dealtY = transInfoView.getTop() - tvHeaderView.getMeasuredHeight();

                if (transViewStatus == MoreOptionRecyclerViewAdapter.HAS_STICKY_VIEW) {
                    if (transInfoView.getTop() > 0) {
                        tvHeaderView.setTranslationY(dealtY);
                    } else {
                        // Once that row reaches the top of the list, the header returns to its
                        // resting place.
                        tvHeaderView.setTranslationY(0);
                    }
                } else if (transViewStatus == MoreOptionRecyclerViewAdapter.NONE_STICKY_VIEW) {
                    tvHeaderView.setTranslationY(0);
                }
            }

        }
    };


    /**
     * POSTING runs this on whichever thread posts the event. Only "MoreOption" messages are
     * handled: an Integer object refreshes that one row, and a null object refreshes the whole
     * list.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("MoreOption")) {
            if (messageEvent.getObject() != null) {
                int position = (int) messageEvent.getObject();
                moreOptionRecyclerViewAdapter.notifyItemChanged(position);
            } else {
                moreOptionRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {

        //翻页模式
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        MoreOption moreOptionEntry;
        // The sixth argument is -1 for page and font entries. Theme entries carry 0 to 7, the same
        // number that is compared with the stored theme and saved on click.
        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_page),
                getString(R.string.text_more_option_page_real),
                0,
                MoreOption.MORE_OPTION_PAGE,
                flipStyle == 0 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                -1,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_page),
                getString(R.string.text_more_option_page_renovate),
                0,
                MoreOption.MORE_OPTION_PAGE,
                flipStyle == 1 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                -1,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        //字体
        String font = SettingManager.getInstance().getFont();
        // The default-font entry is marked used unless a font path is stored and that file exists.
        // An empty path or a deleted file falls back to default.
        boolean userFont = false;
        if (!font.equals("") && new File(font).exists()) {
            userFont = true;
        }
        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_font),
                getString(R.string.text_more_option_font_default),
                0,
                MoreOption.MORE_OPTION_FONT,
                userFont ? MoreOption.MORE_OPTION_STATE_UN_USE : MoreOption.MORE_OPTION_STATE_USED,
                -1,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);
        //主题
        int theme = SettingManager.getInstance().getReadTheme();
        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_default),
                R.drawable.btn_theme_white_1,
                MoreOption.MORE_OPTION_THEME,
                (theme == 0) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                0,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_classic),
                R.drawable.btn_theme_gray,
                MoreOption.MORE_OPTION_THEME,
                (theme == 1) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                1,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_green),
                R.drawable.btn_theme_green,
                MoreOption.MORE_OPTION_THEME,
                (theme == 2) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                2,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_pink),
                R.drawable.btn_theme_pink,
                MoreOption.MORE_OPTION_THEME,
                (theme == 3) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                3,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_yellow),
                R.drawable.btn_theme_yellow,
                MoreOption.MORE_OPTION_THEME,
                (theme == 4) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                4,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_fresh),
                R.drawable.btn_theme_fresh,
                MoreOption.MORE_OPTION_THEME,
                (theme == 5) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                5,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_sky),
                R.drawable.btn_theme_sky,
                MoreOption.MORE_OPTION_THEME,
                (theme == 6) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                6,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        moreOptionEntry = new MoreOption(
                getString(R.string.text_more_option_theme),
                getString(R.string.text_more_option_theme_sky_blue),
                R.drawable.btn_theme_sky_blue,
                MoreOption.MORE_OPTION_THEME,
                (theme == 7) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE,
                7,"",0, "");
        moreOptionEntryList.add(moreOptionEntry);

        // Hands the list to the adapter after all eleven entries are added.
        moreOptionRecyclerViewAdapter.setMoreOptionEntryList(moreOptionEntryList);
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the adapter and null items are ignored. Settings are applied only when
        // setItemState returns true. Font entries have no branch here, so tapping one only goes
        // through setItemState.
        if (moreOptionRecyclerViewAdapter == null || moreOptionRecyclerViewAdapter.getItemCount() <= position) {
            return;
        }
        MoreOption moreOption = moreOptionRecyclerViewAdapter.getItem(position);
        if (moreOption == null) {
            return;
        }

        if (moreOptionRecyclerViewAdapter.setItemState(moreOption)) {
            if (moreOption.getType() == MoreOption.MORE_OPTION_PAGE) {
                // The flip style comes from the entry's name: the "real" page entry stores 0 and
                // the other stores 1, the reverse of the initData lookup.
                boolean flipStyle = TextUtils.equals(moreOption.getName(), getString(R.string.text_more_option_page_real));
                ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", flipStyle ? 0 : 1);
                // ReadActivity is reached through its static instance; when there is none, only
                // the preference is written.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
            } else if (moreOption.getType() == MoreOption.MORE_OPTION_THEME) {
                // Only values below 8 are saved, matching the 0–7 theme entries built in initData,
                // but changedMode receives the value either way.
                if (moreOption.getValue() < 8) {
                    SettingManager.getInstance().saveReadTheme(moreOption.getValue());
                }

                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().changedMode(false, moreOption.getValue());
                }

            }
        }
    }

    /**
     * 下载文件
     *
     * @param url
     * @param fileName
     */
    public static void httpDownload(final String url, final String fileName, final DownloadHttpResponseCallback callback) {
        // Each call starts a new thread, so the callback runs on that worker thread, not the UI
        // thread. The order is onStart with the content length, onProgress after each chunk
        // written, then onFinish when the stream ends. An IOException at any step calls onError
        // instead.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    URL httpUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();

                    //设置超时间为10秒
                    conn.setConnectTimeout(10 * 1000);
                    // Each blocking read may wait up to 30 seconds before failing with an
                    // IOException.
                    conn.setReadTimeout(30000);
                    conn.setDoInput(true);


                    // getContentLength returns -1 when the server sends no length, so total can be
                    // -1 in onStart and onProgress.
                    Integer total = Integer.valueOf(conn.getContentLength());
                    if (callback != null) {
                        callback.onStart(total);
                    }
                    // Try-with-resources closes both the input stream and the output file, on
                    // success and on error.
                    try (InputStream nputStream = conn.getInputStream();
                         FileOutputStream fileOutputStream = new FileOutputStream(fileName)) {
                        int size;
                        int len = 0;
                        byte[] buffer = new byte[1024];

                        while ((size = nputStream.read(buffer)) != -1) {
                            // len is the running byte count. For a 2500-byte body read in full
                            // 1024-byte chunks, onProgress gets 1024, 2048, then 2500.
                            len += size;
                            fileOutputStream.write(buffer, 0, size);
                            if (callback != null) {
                                callback.onProgress(len, total);
                            }
                        }

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                } catch (NetworkOnMainThreadException | IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
        thread.start();
    }
}
