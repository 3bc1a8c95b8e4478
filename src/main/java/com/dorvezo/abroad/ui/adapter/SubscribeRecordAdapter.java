/*
 * Lists purchase records with book title, charged amount, chapter title and time, using a layout
 * id supplied by the caller.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserRecord;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SubscribeRecordAdapter extends RecyclerArrayAdapter<UserRecord> {

    private Activity context;
    /**
     * Layout chosen by the caller; it must contain book_name_tv, sub_money_tv, chapter_tv and
     * time_tv.
     */
    private int resourceId;
    private String type;//chapterMoney不同处理

    public SubscribeRecordAdapter(Activity context, int resourceId) {
        super(context);
        this.context = context;
        this.resourceId = resourceId;
    }

    /**
     * Read on each bind, so a change applies to rows bound afterwards.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, resourceId) {
            @Override
            public void setData(UserRecord userRecord, int position) {
                super.setData(userRecord, position);
                holder.setText(R.id.book_name_tv, userRecord.getBookTitle() == null ? "" : userRecord.getBookTitle());
                // With type "chapterMoney" the chapter money is shown, otherwise the amount;
                // either way a minus sign is prefixed, so 50 becomes "-50". A null title, chapter
                // or time shows as empty text.
                if ("chapterMoney".equals(type)) {
                    holder.setText(R.id.sub_money_tv, "-" + userRecord.getChapterMoney());
                } else {
                    holder.setText(R.id.sub_money_tv, "-" + userRecord.getAmount());
                }
                holder.setText(R.id.chapter_tv, userRecord.getChapterTitle() == null ? "" : userRecord.getChapterTitle());
                holder.setText(R.id.time_tv, userRecord.getAddTime() == null ? "" : userRecord.getAddTime());
            }
        };
    }
}
