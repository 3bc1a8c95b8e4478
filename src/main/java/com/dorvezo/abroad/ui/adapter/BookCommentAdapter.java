/*
 * Binds book comments: avatar, name, relative post time, badges, and the comment body. The body is
 * converted from bracket markup into HTML, with inline face images read from assets. Up to two
 * replies are previewed together with the total reply count. Tapping the reply icon or the reply
 * area opens CommentActivity through the BookCommentActivity instance, passing the book id and the
 * comment in a Bundle. Only the reply icon also sets BookCommentEdit.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookComment;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.ReplayComment;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.CommentActivity;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class BookCommentAdapter extends RecyclerArrayAdapter<BookComment> {
    private Context context;
    /**
     * The click listeners read this field when tapped, not when bound, so setBookId also changes
     * the id sent from rows that are already on screen.
     */
    protected String bookId;
    BookDetail bookDetail = null;

    public BookCommentAdapter(Context context, List<BookComment> dataList, String bookId, BookDetail bookDetail) {
        super(context, dataList);
        this.context = context;
        this.bookId = bookId;
        this.bookDetail = bookDetail;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_comment_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final BookComment bookComment = getItem(position);
        // The cast holds for every holder made by OnCreateViewHolder, which always builds a
        // BookCommentViewHolder.
        BookCommentViewHolder viewHolder = (BookCommentViewHolder) holder;
        GlideUtils.load(bookComment.getAvatar(), R.mipmap.yk_default_head_avatar, 0, new CropSquareTransformation(), viewHolder.ivHeadView);
        viewHolder.tvNickName.setText(bookComment.getUsername());
        // Parses the post time into a timestamp, then shows it as a relative description.
        long date = FormatUtils.getDate(bookComment.getPostTime());

        viewHolder.tvTime.setText(FormatUtils.getDescriptionTimeFromDate(date));
        // The platform label is always blanked.
        viewHolder.tvPlatform.setText("");

        // The fan badge is shown only when the group title is non-empty.
        viewHolder.tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
        viewHolder.tvFans.setText(bookComment.getGoupTitle());
        viewHolder.tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);
        viewHolder.tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);
        viewHolder.tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);

        String contents = bookComment.getContents();
        // Colour tags are stripped before brackets are rewritten, so their "]" does not turn into
        // an image closing tag. For example, "hi[em=smile]" becomes "hi<img src=\"smile\" />".
        contents = contents.replace("[color=red]", "").replace("[/color]", "")
                .replace("[em=", "<img src=\"").replace("]", "\" />");
        // Resolves each img src to the asset "face.png/<src>.png"; the same getter also serves the
        // reply previews.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String arg0) {

                String strText = arg0 + ".png";
                Drawable drawable = null;
                try {
                    // The face is drawn at half the dimension plus 10 px on each side; for
                    // example, a 40 px dimension gives a 30x30 image.
                    int iconSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);

                    InputStream in = context.getResources().getAssets().open(
                            "face.png/" + strText);
                    // The finally block closes the asset stream even if decoding throws.
                    try {
                        drawable = Drawable.createFromStream(in, null);
                    } finally {
                        in.close();
                    }

                    drawable.setBounds(0, 0, iconSize / 2 + 10, iconSize / 2
                    +10);

                } catch (IOException e) {
                    // On an IO failure the error is printed and null is returned for that image.
                    e.printStackTrace();
                }
                return drawable;
            }
        };


        viewHolder.tvComment.setText(Html.fromHtml(contents, imageGetter, null));

        // The reply icon opens the comment page with BookCommentEdit set to true.
        viewHolder.ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("BookId", bookId);
                bundle.putParcelable("BookComment", bookComment);
                bundle.putBoolean("BookCommentEdit",  true);
                BookCommentActivity.getInstance().baseStartActivity(CommentActivity.class, bundle);

            }
        });

        // Previews are shown only when the reply count is positive and the reply list is non-null
        // and non-empty.
        if(bookComment.getReplyCount() > 0 && bookComment.getReply() != null && bookComment.getReply().size() > 0) {
            viewHolder.replayLayout.setVisibility(View.VISIBLE);
            // The reply area opens the same page as the reply icon, without the edit flag.
            viewHolder.replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    bundle.putParcelable("BookComment", bookComment);

                    BookCommentActivity.getInstance().baseStartActivity(CommentActivity.class, bundle);
                }
            });

            // Each preview is hidden first and shown only if its reply exists, so a recycled row
            // never keeps another comment's reply.
            viewHolder.tvReplayComment2.setVisibility(View.GONE);
            if( bookComment.getReply().size() >= 2) {
                ReplayComment secondReply = (ReplayComment) bookComment.getReply().get(1);
                // The username is coloured and followed by a colon; the content goes through the
                // same markup conversion as the comment body.
                String sCommentText = "<font color='#6E96B2'>" + secondReply.getUsername() + ":</font><font color='#666666'>" + secondReply.getContents().replace("[color=red]", "").replace("[/color]", "").replace("[em=", "<img src=\"").replace("]", "\" />") + "</font>";
                viewHolder.tvReplayComment2.setText(Html.fromHtml(sCommentText, imageGetter, null));
                viewHolder.tvReplayComment2.setVisibility(View.VISIBLE);
            }

            viewHolder.tvReplayComment1.setVisibility(View.GONE);
            if(bookComment.getReply().size() >= 1){
                ReplayComment firstReply = (ReplayComment) bookComment.getReply().get(0);
                String sCommentText = "<font color='#6E96B2'>" + firstReply.getUsername() + ":</font><font color='#666666'>" + firstReply.getContents().replace("[color=red]", "").replace("[/color]", "").replace("[em=", "<img src=\"").replace("]", "\" />") + "</font>";
                viewHolder.tvReplayComment1.setText(Html.fromHtml(sCommentText, imageGetter, null));
                viewHolder.tvReplayComment1.setVisibility(View.VISIBLE);
            }

            viewHolder.tvReplayCount.setVisibility(View.VISIBLE);
            // Shows the total from getReplyCount, which can exceed the two previews.
            viewHolder.tvReplayCount.setText( context.getString(R.string.text_comment_count2, String.valueOf(bookComment.getReplyCount()) ));
        }
        else {
            // Both the area and the count are hidden so a recycled row shows no stale previews.
            viewHolder.replayLayout.setVisibility(View.GONE);
            viewHolder.tvReplayCount.setVisibility(View.GONE);
        }
    }


    /**
     * Finds the row views and starts every badge and reply view hidden; onBindViewHolder then sets
     * them for each comment.
     */
    protected class BookCommentViewHolder extends BaseViewHolder {
        ImageView ivHeadView;
        TextView tvNickName;
        TextView tvVip;
        TextView tvFans;
        TextView tvDigset;
        TextView tvTop;
        TextView tvTime;
        TextView tvPlatform;
        ImageView ivReplay;
        TextView tvComment;
        View replayLayout;
        TextView tvReplayComment1;
        TextView tvReplayComment2;
        TextView tvReplayCount;

        public BookCommentViewHolder(View itemView) {
            super(itemView);

            ivHeadView=(ImageView)itemView.findViewById(R.id.ivHeadView);
            tvNickName=(TextView)itemView.findViewById(R.id.tvNickName);
            tvVip=(TextView)itemView.findViewById(R.id.tvVip);
            tvVip.setVisibility(View.GONE);
            tvFans=(TextView)itemView.findViewById(R.id.tvFans);
            tvFans.setVisibility(View.GONE);
            tvDigset=(TextView)itemView.findViewById(R.id.tvDigset);
            tvDigset.setVisibility(View.GONE);
            tvTop=(TextView)itemView.findViewById(R.id.tvTop);
            tvTop.setVisibility(View.GONE);
            tvTime=(TextView)itemView.findViewById(R.id.tvTime);
            tvPlatform=(TextView)itemView.findViewById(R.id.tvPlatform);
            ivReplay=(ImageView)itemView.findViewById(R.id.ivReplay);
            tvComment=(TextView)itemView.findViewById(R.id.tvComment);
            replayLayout=itemView.findViewById(R.id.replayLayout);
            replayLayout.setVisibility(View.GONE);
            tvReplayComment1=(TextView)itemView.findViewById(R.id.tvReplayComment1);
            tvReplayComment1.setVisibility(View.GONE);
            tvReplayComment2=(TextView)itemView.findViewById(R.id.tvReplayComment2);
            tvReplayComment2.setVisibility(View.GONE);
            tvReplayCount=(TextView)itemView.findViewById(R.id.tvReplayCount);
            tvReplayCount.setVisibility(View.GONE);
        }
    }
}
