/*
 * Shows MoreOption entries grouped by typeTitle, with a header on the first row of each run of
 * equal titles. It also drives font entries through download states: un-download, downloading,
 * downloaded and used. onBindViewHolder derives each row's header, clickability, used mark, icon
 * and font controls from the entry's state. A tap on a font row's state text starts
 * MoreOptionActivity.httpDownload, whose callbacks update the entry and redraw its row. Selection
 * goes to the OnItemClickListener copied into each holder, which reports the position tag stored
 * on relativeLayout. setItemState records which entry of a group is in use.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.views.DownloadProgressView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.MoreOption;
import com.dorvezo.abroad.callback.DownloadHttpResponseCallback;
import com.dorvezo.abroad.ui.activity.MoreOptionActivity;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreOptionRecyclerViewAdapter extends SwipeMenuAdapter<MoreOptionRecyclerViewAdapter.DefaultViewHolder> {

    private Context mContext;
    private List<MoreOption> moreOptionEntryList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Tag values written on itemViewLayout: the first row, a later row that starts a new group, or
     * a row without a header.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    public MoreOptionRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Entries are copied into this adapter's own list. A null or empty argument keeps the current
     * entries, but the view is still notified.
     */
    public void setMoreOptionEntryList(List<MoreOption> moreOptionEntryList) {
        if (this.moreOptionEntryList == null) {
            this.moreOptionEntryList = new ArrayList<>();
        }
        if (moreOptionEntryList != null && moreOptionEntryList.size() > 0) {
            this.moreOptionEntryList.clear();
            this.moreOptionEntryList.addAll(moreOptionEntryList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null before any list is set or when position is outside 0..size-1, instead of
     * throwing.
     */
    public MoreOption getItem(int position) {
        if (moreOptionEntryList != null && moreOptionEntryList.size() > position && position >= 0) {
            return moreOptionEntryList.get(position);
        }
        return null;
    }

    /**
     * 更新成功回调数据
     */
    public boolean setItemState(MoreOption moreOptionEntry) {
        // Every entry with the given entry's typeTitle is reset to unused, whatever its previous
        // state. Only the one whose name also matches is then set to used, and other groups are
        // untouched. E.g. with fonts A and B in one group and B used, passing A leaves A used and
        // B unused. Returns false only when the list is null or empty.
        if (moreOptionEntryList != null && moreOptionEntryList.size() > 0) {
            for (int i = 0; i < moreOptionEntryList.size(); i++) {
                if (TextUtils.equals(moreOptionEntry.getTypeTitle(), moreOptionEntryList.get(i).getTypeTitle())) {
                    moreOptionEntryList.get(i).setState(MoreOption.MORE_OPTION_STATE_UN_USE);
                    if (TextUtils.equals(moreOptionEntry.getName(), moreOptionEntryList.get(i).getName())) {
                        moreOptionEntryList.get(i).setState(MoreOption.MORE_OPTION_STATE_USED);
                    }
                }
            }
            notifyDataSetChanged();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Zero until setMoreOptionEntryList has been called once.
        return moreOptionEntryList == null ? 0 : moreOptionEntryList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_option_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(realContentView);
        // The listener is copied into each holder at creation. Holders created before
        // setOnItemClickListener keep the earlier value, so the listener should be set before the
        // list is first bound.
        holder.mOnItemClickListener = mOnItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
        final MoreOption moreOptionEntry = moreOptionEntryList.get(position);
        // This Integer tag is what DefaultViewHolder.onClick reports. onProgress also compares it
        // to check that the holder still shows this row.
        holder.relativeLayout.setTag(position);

        // 解析粘性布局参数
        if (position == 0) {
            // Row 0 always shows the header, so the first group always has a title.
            holder.getTvHeaderView().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(moreOptionEntry.getTypeTitle());
            holder.itemViewLayout.setTag(FIRST_STICKY_VIEW);
        } else {
            // A header appears when the title differs from the previous row's, so groups must be
            // contiguous. E.g. titles A, A, B give headers on rows 0 and 2, tagged FIRST, NONE and
            // HAS.
            if (!TextUtils.equals(moreOptionEntry.getTypeTitle(), moreOptionEntryList.get(position - 1).getTypeTitle())) {
                holder.getTvHeaderView().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(moreOptionEntry.getTypeTitle());
                holder.itemViewLayout.setTag(HAS_STICKY_VIEW);
            } else {
                holder.getTvHeaderView().setVisibility(View.GONE);
                holder.itemViewLayout.setTag(NONE_STICKY_VIEW);
            }
        }

        // Only entries in the unused state take row taps. Turning clickable off on relativeLayout
        // stops its click listener from firing.
        holder.setItemViewClickable(moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE ? true : false);
        holder.setTvOptionTitle(moreOptionEntry.getName());
        holder.setIvIsUsedVisibile(moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_USED ? View.VISIBLE : View.GONE);
        // A zero icon id sets no background and hides the icon.
        if (moreOptionEntry.getIconId() != 0) {
            holder.setIconBg(moreOptionEntry.getIconId());
        }
        holder.setIconVisibile(moreOptionEntry.getIconId() != 0 ? View.VISIBLE : View.GONE);


        // The title typeface is reset first because holders are recycled. Without this, a font
        // preview from an earlier row would stay.
        holder.getTvOptionTitle().setTypeface(Typeface.DEFAULT);
        if (moreOptionEntry.getType() == MoreOption.MORE_OPTION_FONT) {
            // The same path is used for the presence check and as the download destination.
            final String fontPath = FileUtils.createDir(Constant.PATH_FONT) + "/" + moreOptionEntry.getFontName();

            // 判断字体是否找到，防止被删除
            if (!moreOptionEntry.getFontName().equals("") && new File(fontPath).exists() && FileUtils.getFileSize(fontPath) >= moreOptionEntry.getFontSize()) {
                // Reached only when the font name is non-empty, the file exists and it is at least
                // the entry's fontSize. A shorter, partly written file counts as absent. The title
                // is then previewed in that font.
                Typeface typeface = Typeface.createFromFile(fontPath);
                holder.getTvOptionTitle().setTypeface(typeface);
                // 如果下载完成，没有选中，就切换UI状态为完成后，未选中的状态
                if (moreOptionEntry.getState() != MoreOption.MORE_OPTION_STATE_USED) {
                    // Setting the state during binding means the branches below and later taps see
                    // the DOWNLOADED state. This also turns UN_USE into DOWNLOADED.
                    moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADED);
                }
            }
            // The progress view and size text start hidden, and each state branch below shows only
            // what it needs. The size text is filled even while hidden.
            holder.setDownloadProgressViewVisible(View.GONE);
            holder.setTvFontSizeVisible(View.GONE);
            holder.setTvFontSize(FileUtils.formatFileSizeToString(moreOptionEntry.getFontSize()));

            if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_USED) {
                // 在使用中的字体
                holder.setTvFontStateVisible(View.GONE);
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD) {
                // 未下载
                holder.setTvFontSizeVisible(View.VISIBLE);
                holder.setTvFontStateVisible(View.VISIBLE);
                // For an un-downloaded font the size and a download action are shown, and a tap on
                // the action starts the download.
                holder.setTvFontState(mContext.getResources().getString(R.string.text_more_option_font_download));
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADING) {
                // 下载中
                holder.setTvFontStateVisible(View.GONE);
                // Only this state shows the progress bar, which onProgress fills.
                holder.setDownloadProgressViewVisible(View.VISIBLE);
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADED || moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE) {
                // 下载完成
                holder.setTvFontStateVisible(View.VISIBLE);
                // Downloaded and unused fonts share one action, which selects the font when
                // tapped.
                holder.setTvFontState(mContext.getResources().getString(R.string.text_more_option_font_used));
            }

            // The handler reads the entry's state at tap time, not at bind time.
            holder.getTvFontState().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD) {
                        // The state moves to DOWNLOADING before the request. A second tap then
                        // matches neither branch, so it cannot start another download.
                        moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADING);
                        MoreOptionActivity.httpDownload(moreOptionEntry.getUrl(), fontPath, new DownloadHttpResponseCallback() {
                            @Override
                            public void onStart(int targetTotal) {
                                // The bar is reset to 0 of 100 and the row redrawn, so the
                                // DOWNLOADING branch shows the bar.
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADING);
                                holder.getDownloadProgressView().setProgress(0);
                                holder.getDownloadProgressView().setMaxProgress(100);
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onProgress(final int progress, final int targetTotal) {
                                DownloadProgressView dpv = holder.getDownloadProgressView();
                                // Float division keeps fractions, e.g. 250 of 1000 gives 0.25 *
                                // 100 = 25. Integer division would give 0 until the download
                                // completed.
                                int currentProgress = (int) ((progress * 1.0f / (targetTotal * 1.0f)) * 100);
                                // The bar is updated only if the holder still carries this row's
                                // position tag, because a recycled holder may show another row.
                                if (Integer.valueOf(position).equals(holder.relativeLayout.getTag()))
                                    dpv.setProgressNotInUiThread(currentProgress);

                                // Integer division makes this true only for 0, 1 and 2 percent,
                                // e.g. 2 / 3 == 0 but 3 / 3 == 1. The event is posted only then.
                                if (currentProgress / 3 == 0) {
                                    EventBus.getDefault().post(new MessageEvent("MoreOption", position));
                                }
                            }

                            @Override
                            public void onFinish() {
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADED);
                                // The redraw shows the downloaded state. The click follows 10 ms
                                // later through the view's message queue, after this
                                // notifyItemChanged call.
                                notifyItemChanged(position);

                                // 直接调用点击事件，变更选中状态。
                                holder.getDownloadProgressView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holder.mOnItemClickListener != null)
                                            holder.mOnItemClickListener.onItemClick(position);
                                    }
                                }, 10);
                            }

                            @Override
                            public void onError() {
                                // Back to the download state on the main thread, so the user can tap download again.
                                holder.getDownloadProgressView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD);
                                        // Redrawing the row brings back the download action with
                                        // the size text.
                                        notifyItemChanged(position);
                                    }
                                });
                            }
                        });
                    } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADED || moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE) {
                        // Passing null makes onClick fall back to relativeLayout's position tag,
                        // so this acts like a row tap.
                        holder.onClick(null);
                    }
                }
            });
        } else {
            // Non-font rows hide every download control that a recycled holder might still show.
            holder.setTvFontStateVisible(View.GONE);
            holder.setDownloadProgressViewVisible(View.GONE);
            holder.setTvFontSizeVisible(View.GONE);
        }

        // The group title becomes the row's content description.
        holder.itemViewLayout.setContentDescription(moreOptionEntry.getTypeTitle());
    }

    /**
     * Holds the row's child views and handles taps on relativeLayout. Each tap reports the
     * position tag written in onBindViewHolder.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvHeaderView;
        View itemViewLayout;
        RelativeLayout relativeLayout;
        TextView tvOptionTitle;
        ImageView ivIsUsed;
        View icon;
        TextView tvFontState;
        TextView tvFontSize;
        DownloadProgressView downloadProgressView;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View view) {
            super(view);
            itemViewLayout = view;
            tvHeaderView = (TextView) view.findViewById(R.id.tv_header_view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            tvOptionTitle = (TextView) view.findViewById(R.id.tvOptionTitle);
            ivIsUsed = (ImageView) view.findViewById(R.id.ivIsUsed);
            tvFontState = (TextView) view.findViewById(R.id.tvFontState);
            tvFontSize = (TextView) view.findViewById(R.id.tvFontSize);
            downloadProgressView = (DownloadProgressView) view.findViewById(R.id.download_pro_view);
            icon = view.findViewById(R.id.ivIcon);
            // The icon is shown pressed and set non-clickable so it does not take taps itself.
            icon.setPressed(true);
            icon.setClickable(false);

            // 无下载的，直接点击
            relativeLayout.setOnClickListener(this);
        }

        /**
         * Both the root and relativeLayout are set, and relativeLayout carries this holder's click
         * listener.
         */
        public void setItemViewClickable(boolean clickable){
            itemViewLayout.setClickable(clickable);
            relativeLayout.setClickable(clickable);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String tvHeaderView) {
            this.tvHeaderView.setText(tvHeaderView);
        }

        public void setTvOptionTitle(String name) {
            tvOptionTitle.setText(name);
        }

        public TextView getTvOptionTitle() {
            return tvOptionTitle;
        }

        public void setIvIsUsedVisibile(int visibile) {
            ivIsUsed.setVisibility(visibile);
        }

        public void setIconVisibile(int visibile) {
            icon.setVisibility(visibile);
        }

        public void setIconBg(int iconImgResId) {
            icon.setBackgroundResource(iconImgResId);
        }

        public void setTvFontState(String name) {
            tvFontState.setText(name);
        }

        public void setTvFontStateVisible(int visibile) {
            tvFontState.setVisibility(visibile);
        }

        public TextView getTvFontState() {
            return tvFontState;
        }

        public void setTvFontSize(String name) {
            tvFontSize.setText(name);
        }

        public void setTvFontSizeVisible(int visibile) {
            tvFontSize.setVisibility(visibile);
        }

        public void setDownloadProgressViewVisible(int visibile) {
            downloadProgressView.setVisibility(visibile);
        }

        public DownloadProgressView getDownloadProgressView() {
            return this.downloadProgressView;
        }

        @Override
        public void onClick(View view) {
            // called with null after a download; the position tag sits on relativeLayout
            View target = view != null ? view : relativeLayout;
            // A null listener makes the tap do nothing. The tag must be the Integer set at bind,
            // or the cast fails.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick((Integer) target.getTag());
        }
    }

}
