/*
 * Binds a list of book entries to cards showing author, introduction, title, serial status,
 * category, length and cover. The list passed to the constructor is stored as given, so the
 * owner's later changes show after it notifies this adapter. A tap on a card's root layout goes to
 * MyItemClickListener with the holder's position.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldavia.dev.libs.utils.GlideUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.MoreRecommondInfoEntity;
import com.dorvezo.abroad.ui.view.MyTextView;

import java.util.List;

public class MoreRecommondAdapter  extends RecyclerView.Adapter<MoreRecommondAdapter.MyViewHolder>{


    /**
     * The list reference is shared with the caller and is not copied.
     */
    private List<MoreRecommondInfoEntity.DataBean> indexTui;
    private Context context;

    public MoreRecommondAdapter(Context context, List<MoreRecommondInfoEntity.DataBean> index) {
        this.indexTui = index;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_choice__list,parent,false);

        MyViewHolder holder = new MyViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.choice_book_author_tv.setText(indexTui.get(position).getAuthor());
        String intro = indexTui.get(position).getIntroduction();
        if (intro!=null){
            // Removes literal &nbsp; entities from the introduction. A null introduction is shown
            // as empty text.
            intro = intro.replaceAll("&nbsp;","");
        }
        // A null introduction becomes empty text.
        intro = intro==null?"":intro;
        holder.choice_book_introduce_tv.setText(intro);
        holder.choice_book_title_tv.setText(indexTui.get(position).getBooktitle());
        int force = indexTui.get(position).getState();
        // State 0 shows text_lz and state 9 shows text_end. Any other value leaves the text as it
        // was.
        switch (force){
            case 0:
                holder.choice_book_tv1.setText(context.getString(R.string.text_lz));
                break;
            case 9:
                holder.choice_book_tv1.setText(context.getString(R.string.text_end));
                break;
        }

        holder.choice_book_tv2.setText(indexTui.get(position).getTclass());
        // Lengths of 10000 and up are divided by 10000 and shown with text_wz. Lengths of 1000 to
        // 9999 are divided by 1000 with text_qz, and smaller counts are shown whole with
        // text_word. E.g. 4500 falls in the middle band.
        if (indexTui.get(position).getBooklength()>=10000){
            holder.choice_book_tv3.setText(indexTui.get(position).getBooklength()/10000+context.getString(R.string.text_wz));
        } else if (indexTui.get(position).getBooklength()<10000&&indexTui.get(position).getBooklength()>=1000){
            holder.choice_book_tv3.setText(indexTui.get(position).getBooklength()/1000+context.getString(R.string.text_qz));
        } else {
            holder.choice_book_tv3.setText(indexTui.get(position).getBooklength()+context.getString(R.string.text_word));
        }

        // The cover URL is a fixed base with the entry's cover path appended. The yk_book_image
        // resource is passed along for the image view.
        GlideUtils.load("https://covers.example/"+indexTui.get(position).getCover(),R.mipmap.yk_book_image,0,null,holder.mChoiceXianmIv);

    }

    @Override
    public int getItemCount() {
        return indexTui.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyTextView choice_book_tv1;
        MyTextView choice_book_tv2;
        MyTextView choice_book_tv3;
        MyTextView choice_book_introduce_tv;
        MyTextView choice_book_author_tv;
        MyTextView choice_book_title_tv;
        ImageView mChoiceXianmIv;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            choice_book_tv1 = (MyTextView) itemView.findViewById(R.id.choice_book_tv1);
            choice_book_tv2 = (MyTextView) itemView.findViewById(R.id.choice_book_tv2);
            choice_book_tv3 = (MyTextView) itemView.findViewById(R.id.choice_book_tv3);
            choice_book_introduce_tv = (MyTextView) itemView.findViewById(R.id.choice_book_introduce_tv);
            choice_book_author_tv = (MyTextView) itemView.findViewById(R.id.choice_book_author_tv);
            choice_book_title_tv = (MyTextView) itemView.findViewById(R.id.choice_book_title_tv);
            mChoiceXianmIv = (ImageView) itemView.findViewById(R.id.iv_book_cover);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mLister!=null){
                // getPosition gives the holder's position at tap time, not a value captured at
                // bind. A null listener ignores the tap.
                mLister.OnRefreshListener(v,getPosition());
            }

        }
    }

    private MyItemClickListener mLister;

    /**
     * Its single method receives the tapped view and the position. It is set through
     * setOnItemClickListener and may be null.
     */
    public interface  MyItemClickListener{
        public void OnRefreshListener(View view, int position);
    }
    public void setOnItemClickListener(MyItemClickListener lister){
        this.mLister = lister;
    }



}
