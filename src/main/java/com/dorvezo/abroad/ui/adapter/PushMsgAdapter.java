/*
 * Shows push messages in a RecyclerArrayAdapter, one item_push_msg_list row per PushInfo with its
 * title, time and content. Each field that is null is written as an empty string. Every field is
 * set on every bind, so a reused row never keeps text from the message it showed before.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.PushInfo;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PushMsgAdapter extends RecyclerArrayAdapter<PushInfo> {
    private Activity context;
    public PushMsgAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PushInfo>(parent, R.layout.item_push_msg_list) {
            @Override
            public void setData(PushInfo data, int position) {
                super.setData(data, position);
                holder.setText(R.id.title_tv,data.getTitle()==null?"":data.getTitle());
                holder.setText(R.id.time_tv,data.getTime()==null?"":data.getTime());
                holder.setText(R.id.content_tv,data.getContent()==null?"":data.getContent());
            }
        };
    }
}
