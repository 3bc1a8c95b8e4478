/*
 * Builds a short-story category section as a RecyclerView: position 0 is a header row with an
 * enlarged title and an operation link, and every other position is a book cell with cover and
 * title. The category index picks the header's icon and text color and numbers the analytics
 * events sent on clicks. Header clicks go to OnGoSpecialOfferBookListener, and cover clicks go to
 * the RecyclerArrayAdapter item listener with the adapter position. The item count equals the list
 * size, so data's first entry occupies the header slot and is never drawn as a cell.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.DuanPianInfo;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class WanBenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter positions index straight into this list; getItem uses the same index.
     */
    private List<DuanPianInfo> data;
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnGoSpecialOfferBookListener {
        void onClick();
    }
    private String title;
    private int index;
    private Context mContext;
    private OnGoSpecialOfferBookListener onGoSpecialOfferBookListener;
    public WanBenAdapter(Context context, List<DuanPianInfo> datas, String title, int index) {
        this.mContext = context;
        this.data = datas;
        this.title = title;
        this.index = index;
    }

    public void setOnGoSpecialOfferBookListener(OnGoSpecialOfferBookListener onGoSpecialOfferBookListener) {
        this.onGoSpecialOfferBookListener = onGoSpecialOfferBookListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TAG1 gets the book-cell layout.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if(TAG1 == viewType){
            View view=inflater.inflate(R.layout.fragment_wanben_layout_item_style1,parent,false);
            holder=new OneViewHolder(view);
        }else{
            View view=inflater.inflate(R.layout.fragment_wanben_layout_item_style2,parent,false);
            holder=new TwoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneViewHolder) {
            OneViewHolder viewHolder = (OneViewHolder) holder;

            // Index 0 and index 1 each have their own icon and color; every other index shares the
            // third pair.
            int res = index == 0 ? R.mipmap.icon_dp_go1 : (index == 1) ? R.mipmap.icon_dp_go2
                    : R.mipmap.icon_dp_go3;
            String color = index == 0 ? "#F25449" : (index == 1) ? "#5B77AB"
                    : "#E46699";

            // setCompoundDrawables draws with the drawable's bounds, so they are first set to its
            // minimum size; without this the icon would not appear.
            Drawable drawable = mContext.getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.operation.setCompoundDrawables(null, null, drawable, null);
            viewHolder.operation.setTextColor(Color.parseColor(color));
            //标题前三个字放大
            SpannableString m_SpannableString = new SpannableString(this.title);
            // Enlarges the first three characters 2.8 times; the title needs at least three
            // characters for this span.
            m_SpannableString.setSpan(new RelativeSizeSpan((float) 2.8), 0, 3 , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(m_SpannableString);

            viewHolder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event label numbers categories from 1, so index 0 reports category 1.
                    TCAgentUtils.onEvent(mContext, "短篇", "分类" + (index + 1) + "-完本GO");
                    if (onGoSpecialOfferBookListener != null) {
                        onGoSpecialOfferBookListener.onClick();
                    }
                }
            });
        } else {
            TwoViewHolder viewHolder = (TwoViewHolder) holder;

            // data.get(position) uses the adapter position directly, so position 1 shows data's
            // second entry.
            GlideUtils.load("https://res.bookcdn.example/" + data.get(position).getCover(), R.mipmap.yk_book_image, 0,
                    new RoundedCorners(ScreenUtils.dpToPxInt(4)), viewHolder.bookImage);
            viewHolder.bookTitle.setText(data.get(position).getBooktitle());
            // Positions 1 and 2, the first two book cells, show the tip image; the rest hide it so
            // recycled cells do not keep it.
            if (position <= 2) {
                viewHolder.tipImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tipImage.setVisibility(View.GONE);
            }
            // The listener captures the bind-time position, which is both logged and passed to
            // onItemClick.
            viewHolder.bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgentUtils.onEvent(mContext, "短篇","分类" + (index + 1) + "-推荐位" + position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public DuanPianInfo getItem(int i) {
        return data.get(i);
    }

    /**
     * Instance constants returned by getItemViewType and compared in onCreateViewHolder.
     */
    final  int  TAG1 = 1;
    final int TAG2= 2;

    @Override
    public int getItemViewType(int position) {
        if(0 == position){

            return TAG1;
        }
        else{
            return TAG2;
        }
    }

    class OneViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView operation;
        public OneViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            operation= (TextView) itemView.findViewById(R.id.operation);
        }
    }

    class TwoViewHolder extends RecyclerView.ViewHolder{
        TextView bookTitle;
        ImageView bookImage;
        ImageView tipImage;
        public TwoViewHolder(View itemView) {
            super(itemView);
            bookTitle = (TextView) itemView.findViewById(R.id.book_title);
            bookImage = (ImageView) itemView.findViewById(R.id.book_image);
            tipImage = (ImageView) itemView.findViewById(R.id.tip_image);
        }
    }

}
