/*
 * Shows recommended books as tiles; each holder sets the title and loads the cover from a fixed
 * host prefix followed by the cover path.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ReaderApplication;
import com.dorvezo.abroad.bean.RecommendBookInfo;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class HomePageRecommendAdapter extends RecyclerArrayAdapter<RecommendBookInfo> {

    private Activity context;

    public HomePageRecommendAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBookInfo>(parent, R.layout.item_homepage_recommend) {
            @Override
            public void setData(RecommendBookInfo item, int position) {
                super.setData(item, position);
                holder.setText(R.id.tv_book_title,item.getBooktitle() == null ? "" : item.getBooktitle());
                // The cover is loaded through the application instance rather than the activity,
                // and with a different host prefix from the other book lists.
                holder.setImageUrl(ReaderApplication.getsInstance(),R.id.iv_icon,"http://client.novel.example/" + item.getCover(), R.mipmap.yk_book_image);
            }
        };
    }
}
