/*
 * Shows search results as book rows and highlights the current search term in them. The results
 * come from the constructor or from setData, and the term from the constructor or from setSimple.
 * Binding fills in the author, a cleaned introduction, the title, the class, a state label, a
 * scaled word count and the cover. When the term is not empty, each text field and the term are
 * then passed to MyTextView.setSpecifiedTextsColor with red. clearData empties the list it holds
 * and repaints, while setData only swaps the reference and does not notify the adapter. Row taps
 * go to an optional listener with the position.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SearchDetail;
import com.dorvezo.abroad.ui.view.MyTextView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    private Context context;
    /**
     * Stays null when the one-argument constructor is used; getItemCount and onBindViewHolder both
     * check for that.
     */
    private List<SearchDetail> mHotSearchEntity;
    private MyItemClickListener mLister;
    /**
     * The search term used for highlighting; a null or empty term turns highlighting off.
     */
    private String simple;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public SearchAdapter(Context context, List<SearchDetail> mHotSearchEntity, String simple) {
        this.mHotSearchEntity = mHotSearchEntity;
        this.context = context;
        this.simple = simple;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
    }

    /**
     * Empties the list the adapter holds, which is the caller's own list object when one was
     * passed in, then repaints every row.
     */
    public void clearData(){
        if(mHotSearchEntity!=null){
            mHotSearchEntity.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored and the previous list is kept. No notify call is made here.
     */
    public void setData(List<SearchDetail> mHotSearchEntity){
        if(mHotSearchEntity!=null) {
            this.mHotSearchEntity = mHotSearchEntity;
        }
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getSimple() {
        return simple;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if(mHotSearchEntity!=null) {
            // The size check only covers an empty list; for a list that is not empty, binding
            // relies on the position being in range.
            if (mHotSearchEntity != null && mHotSearchEntity.size() > 0) {
                holder.choice_book_author_tv.setText(mHotSearchEntity.get(position).getAuthor());
                String introduction = mHotSearchEntity.get(position).getIntroduction();
                // The introduction is written only when it is not null; otherwise the view keeps
                // whatever text it already had.
                if(introduction!=null) {
                    // Strips whole "&nbsp;" entities (the semicolon is optional) and runs of four
                    // semicolons.
                    introduction = introduction.replaceAll("&nbsp;?", "").replaceAll(";;;;", "");
                    holder.choice_book_introduce_tv.setText(introduction);
                }

                holder.choice_book_title_tv.setText(mHotSearchEntity.get(position).getBooktitle());
                holder.choice_book_tv2.setText(mHotSearchEntity.get(position).getTclass());
                // highlight the search keyword in red
                if (!TextUtils.isEmpty(simple)) {
                    // Highlighting is applied to the introduction after cleaning, so the text
                    // searched is the text shown. The introduction and the class are checked
                    // before use, but the author and the title are passed as they are.
                    holder.choice_book_author_tv.setSpecifiedTextsColor(mHotSearchEntity.get(position).getAuthor(), getSimple(), Color.parseColor("#FF0000"));
                    if(introduction!=null) {
                        holder.choice_book_introduce_tv.setSpecifiedTextsColor(introduction, getSimple(), Color.parseColor("#FF0000"));
                    }
                    holder.choice_book_title_tv.setSpecifiedTextsColor(mHotSearchEntity.get(position).getBooktitle(), getSimple(), Color.parseColor("#FF0000"));
                    if(!TextUtils.isEmpty(mHotSearchEntity.get(position).getTclass())){
                        holder.choice_book_tv2.setSpecifiedTextsColor(mHotSearchEntity.get(position).getTclass(), getSimple(), Color.parseColor("#FF0000"));
                    }
                }

                // State 0 and state 9 map to two string labels. Any other value writes nothing to
                // tv1.
                switch (mHotSearchEntity.get(position).getState()) {
                    case 0:
                        holder.choice_book_tv1.setText(context.getString(R.string.text_lz));
                        break;
                    case 9:
                        holder.choice_book_tv1.setText(context.getString(R.string.text_end));
                        break;
                    default:
                        break;
                }
                // Integer division truncates. For example, 12000 shows as 1 with the ten-thousands
                // unit, 3500 as 3 with the thousands unit, and 800 as 800 with the word unit.
                if (mHotSearchEntity.get(position).getBooklength() >= 10000) {
                    holder.choice_book_tv3.setText(mHotSearchEntity.get(position).getBooklength() / 10000 + context.getString(R.string.text_wz));
                } else if (mHotSearchEntity.get(position).getBooklength() < 10000 && mHotSearchEntity.get(position).getBooklength() >= 1000) {
                    holder.choice_book_tv3.setText(mHotSearchEntity.get(position).getBooklength() / 1000 + context.getString(R.string.text_qz));
                } else {
                    holder.choice_book_tv3.setText(mHotSearchEntity.get(position).getBooklength() + context.getString(R.string.text_word));
                }
                // The cover path is appended to a fixed base address, with the yk_book_image
                // mipmap and a 4 dp corner rounding converted to pixels.
                GlideUtils.load("https://res.bookapp.example/" + mHotSearchEntity.get(position).getCover(),
                        R.mipmap.yk_book_image, 0, new RoundedCorners(ScreenUtils.dpToPxInt(4)), holder.ivBookCover);

            }
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound until setData or the three-argument
        // constructor supplies a list.
        if(mHotSearchEntity!=null) {
            return mHotSearchEntity.size();
        } else{
            return 0;
        }
    }

    public void setOnItemClickListener(MyItemClickListener mLister) {
        this.mLister = mLister;
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int postion);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyTextView choice_book_tv1;
        MyTextView choice_book_tv2;
        MyTextView choice_book_tv3;
        MyTextView choice_book_introduce_tv;
        MyTextView choice_book_author_tv;
        MyTextView choice_book_title_tv;
        ImageView ivBookCover;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View view) {
            super(view);
            choice_book_tv1 = view.findViewById(R.id.choice_book_tv1);
            choice_book_tv2 = view.findViewById(R.id.choice_book_tv2);
            choice_book_tv3 = view.findViewById(R.id.choice_book_tv3);
            choice_book_introduce_tv = view.findViewById(R.id.choice_book_introduce_tv);
            choice_book_author_tv = view.findViewById(R.id.choice_book_author_tv);
            choice_book_title_tv = view.findViewById(R.id.choice_book_title_tv);
            ivBookCover = view.findViewById(R.id.iv_book_cover);
            mRelativeLayout = view.findViewById(R.id.rl_all);
            // The whole rl_all container takes clicks, so a tap anywhere in the row reports its
            // position.
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mLister != null) {
                // Only setOnItemClickListener sets the listener, so until it is called a tap does
                // nothing.
                mLister.OnRefreshListener(view, getPosition());
            }
        }
    }

}
