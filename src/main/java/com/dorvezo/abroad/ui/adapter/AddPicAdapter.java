/*
 * Shows up to three picked local images, followed by an extra "add" cell while fewer than three
 * are present. getItemCount reports the extra slot, and the holder's setData draws a null item as
 * the add cell. A real item loads its compressed image with Glide and gets a delete control. A tap
 * on that control reports the row's position to the registered OnClickListener.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ReaderApplication;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class AddPicAdapter extends RecyclerArrayAdapter<LocalMedia> {
    /**
     * Receives taps on the delete control; while it is null those taps are ignored.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public AddPicAdapter(Activity context) {
        super(context);
    }



    /**
     * Returns one slot more than the list size except at exactly three. For example, 2 images give
     * 3 rows (the last is the add cell), 3 images give 3 rows, and a null list gives 1 row.
     */
    public int getItemCount() {
        if (mObjects != null) {
            if (mObjects.size() == 3) {
                return mObjects.size();
            } else {
                return mObjects.size() + 1;
            }
        } else {
            return 1;
        }
    }

    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LocalMedia>(parent, R.layout.item_add_pic_list) {
            @Override
            public void setData(final LocalMedia data, final int position) {
                super.setData(data, position);


                // A null item is drawn as the add cell: the add icon is shown and the delete
                // control is hidden, so it cannot report a position.
                if (data == null) {
                    holder.setImageResource(R.id.add_iv, R.mipmap.icon_fk_add);
                    holder.setVisible(R.id.ll_del, View.GONE);
                } else {
                    holder.setVisible(R.id.ll_del, View.VISIBLE);
                    ImageView img = (ImageView) getView(R.id.add_iv);
                    // Uses the application context for the Glide request and shows the add icon as
                    // a placeholder until the compressed image is loaded.
                    Glide.with(ReaderApplication.getsInstance())
                            .load(data.getCompressPath())
                            .apply(new RequestOptions().placeholder(R.mipmap.icon_fk_add))
                            .into(img);


                    // The listener is set again on every bind, so the captured position always
                    // matches the row currently shown in this recycled holder.
                    holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onClickListener != null) {
                                onClickListener.onClick(position);
                            }
                        }
                    });
                }


            }
        };

    }

    /**
     * Callback for delete taps; pos is the position that was passed to setData for that row.
     */
    public interface OnClickListener {

        //单击事件
        void onClick(int pos);
    }


}
