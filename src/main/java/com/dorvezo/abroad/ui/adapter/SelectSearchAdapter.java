/*
 * Shows up to three books from a hot-search result as RecyclerView rows, each with title, author,
 * cleaned introduction, serial state, category, scaled word count and a rounded cover. The whole
 * HotSearchEntity is held and read through getData().getBook() on every bind, so the adapter
 * reflects whatever list that object holds. Each holder makes itself the click listener of its
 * outer layout and forwards clicks, with the row position, to the single MyItemClickListener set
 * through setOnItemClickListener.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.HotSearchEntity;
import com.dorvezo.abroad.ui.view.MyTextView;

public class SelectSearchAdapter extends RecyclerView.Adapter<SelectSearchAdapter.MyViewHolder> {
    /**
     * Holds the full search response; both binding and the row count check each level of it for
     * null before reading the book list.
     */
    private HotSearchEntity mHotSearchEntity;
    private Context context;
    public SelectSearchAdapter(Context context, HotSearchEntity mHotSearchEntity) {
        this.mHotSearchEntity = mHotSearchEntity;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // When the response or its book list is null or empty nothing is bound, so the rows
        // counted by getItemCount keep whatever the layout or an earlier bind put there.
        if(mHotSearchEntity!=null&&mHotSearchEntity.getData()!=null&&mHotSearchEntity.getData().getBook()!=null&&mHotSearchEntity.getData().getBook().size()>0){
            holder.choice_book_author_tv.setText(mHotSearchEntity.getData().getBook().get(position).getAuthor());
            if(mHotSearchEntity.getData().getBook().get(position).getIntroduction()!=null){
                // Removing "&nbsp" with an optional following semicolon removes whole "&nbsp;"
                // entities; the second call then removes any remaining ";;;;".
                holder.choice_book_introduce_tv.setText(mHotSearchEntity.getData().getBook().get(position).getIntroduction().replaceAll("&nbsp;?","").replaceAll(";;;;",""));
            }
            holder.choice_book_title_tv.setText(mHotSearchEntity.getData().getBook().get(position).getBooktitle());
            // Only state 0 and state 9 have labels; any other value leaves choice_book_tv1 with
            // its previous text.
            switch (mHotSearchEntity.getData().getBook().get(position).getState()){
                case 0:
                    holder.choice_book_tv1.setText(context.getString(R.string.text_lz));
                    break;
                case 9:
                    holder.choice_book_tv1.setText(context.getString(R.string.text_end));
                    break;
            }
            holder.choice_book_tv2.setText(mHotSearchEntity.getData().getBook().get(position).getTclass());
            // Lengths are scaled by integer division into three tiers: 35000 gives 3 with text_wz,
            // 2500 gives 2 with text_qz, and 380 stays 380 with text_word.
            if(mHotSearchEntity.getData().getBook().get(position).getBooklength()>=10000){
                holder.choice_book_tv3.setText((mHotSearchEntity.getData().getBook().get(position).getBooklength()/10000)+context.getString(R.string.text_wz));
            }else if(mHotSearchEntity.getData().getBook().get(position).getBooklength()<10000&&mHotSearchEntity.getData().getBook().get(position).getBooklength()>=1000){
                holder.choice_book_tv3.setText((mHotSearchEntity.getData().getBook().get(position).getBooklength()/1000)+context.getString(R.string.text_qz));
            }else{
                holder.choice_book_tv3.setText((mHotSearchEntity.getData().getBook().get(position).getBooklength())+context.getString(R.string.text_word));
            }
            // The cover path is appended to the CDN base, loaded with yk_book_image as the
            // placeholder and with corners rounded to 4dp converted to pixels.
            GlideUtils.load("https://res.bookcdn.example/"+mHotSearchEntity.getData().getBook().get(position).getCover(),R.mipmap.yk_book_image,0,new RoundedCorners(ScreenUtils.dpToPxInt(4)),holder.ivBookCover);
        }
    }

    @Override
    public int getItemCount() {
        // At most 3 rows; a non-empty book list with fewer entries limits the count to its size.
        if(mHotSearchEntity!=null&&mHotSearchEntity.getData()!=null&&mHotSearchEntity.getData().getBook()!=null&&mHotSearchEntity.getData().getBook().size()>0){
            return Math.min(3, mHotSearchEntity.getData().getBook().size());
        }
        return 3;
    }
    /**
     * Looks up the row's views once per holder; the cover's layout parameters are also set here,
     * so recycled rows keep them without resizing on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        MyTextView choice_book_tv1;
        MyTextView choice_book_tv2;
        MyTextView choice_book_tv3;
        MyTextView choice_book_introduce_tv;
        MyTextView choice_book_author_tv;
        MyTextView choice_book_title_tv;
        ImageView ivBookCover;
        RelativeLayout mRelativeLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            choice_book_tv1 = (MyTextView) itemView.findViewById(R.id.choice_book_tv1);
            choice_book_tv2 = (MyTextView) itemView.findViewById(R.id.choice_book_tv2);
            choice_book_tv3 = (MyTextView) itemView.findViewById(R.id.choice_book_tv3);
            choice_book_introduce_tv = (MyTextView) itemView.findViewById(R.id.choice_book_introduce_tv);
            choice_book_author_tv = (MyTextView) itemView.findViewById(R.id.choice_book_author_tv);
            choice_book_title_tv = (MyTextView) itemView.findViewById(R.id.choice_book_title_tv);
            ivBookCover = (ImageView) itemView.findViewById(R.id.iv_book_cover);
            ScreenUtils.setViewLayoutParams(ivBookCover, 3,  UIHelper.dip2px(context,80),15,11);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_all);
            // The whole row, not a single view inside it, receives the click.
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped while no listener is set; the position passed is the holder's
            // position at click time.
            if (mLister != null)
            {
                mLister.OnRefreshListener(view, getPosition());
            }
        }
    }
    /**
     * One listener shared by all rows, replaced by each call to setOnItemClickListener.
     */
    private MyItemClickListener mLister;
    //define interface
    public  interface MyItemClickListener
    {
        public void OnRefreshListener(View view, int position);
    }
    //setter
    public void setOnItemClickListener(MyItemClickListener mLister)
    {
        this.mLister = mLister;

    }
}
