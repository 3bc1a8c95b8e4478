/*
 * Shows a book's comment summary on its detail page: the comment count, a no-comments label, up to
 * five comment rows and up to two reply previews per row. setData stores the host activity and
 * book detail and calls updateView, which rebuilds the rows. Each row is inflated, wrapped in a
 * holder and filled by onBindViewHolder. Comment and reply text is turned from bracket markup into
 * HTML, with face images loaded from assets. Taps open BookCommentActivity or CommentActivity
 * through the stored activity, carrying the book id.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookComment;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.ReplayComment;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.CommentActivity;

import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

/**
 * 书籍详情--吧评情况
 */

public class BookDetailCommentView extends LinearLayout {

    private Context context;
    private BaseActivity activity;
    private BookDetail bookDetail;

    private LinearLayout commentLayout;
    private TextView tvCommentCount;
    private TextView tvCommentNo;

    private TextView tvMoreComment;
    /**
     * Shared by the four header controls bound in bindEvent. Nothing happens until setData has
     * provided an activity and a detail with a book. ivComment also adds the flag that opens the
     * editor directly.
     */
    protected OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ivComment || id == R.id.tvBookComment || id == R.id.tvCommentCount || id == R.id.tvMoreComment) {
                if (activity != null && bookDetail != null && bookDetail.getBook() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + bookDetail.getBook().getId());
                    if (view.getId() == R.id.ivComment) {
                        bundle.putBoolean("BookCommentEdit", true);//直接编辑评论
                    }
                    activity.baseStartActivity(BookCommentActivity.class, bundle);
                }
            }
        }
    };

    public BookDetailCommentView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_comment, this);

        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        tvCommentNo = (TextView) findViewById(R.id.tvCommentNo);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        tvMoreComment = (TextView) findViewById(R.id.tvMoreComment);
        // Hidden until updateView finds at least one topic.
        tvMoreComment.setVisibility(View.GONE);

        bindEvent();
    }

    public void bindEvent() {
        findViewById(R.id.tvBookComment).setOnClickListener(onClickListener);
        findViewById(R.id.tvCommentCount).setOnClickListener(onClickListener);
        findViewById(R.id.ivComment).setOnClickListener(onClickListener);
        findViewById(R.id.tvMoreComment).setOnClickListener(onClickListener);

    }

    /**
     * Can be called again with new data; each call rebuilds the view from the stored detail.
     */
    public void setData(BaseActivity activity, final BookDetail bookDetail) {
        this.activity = activity;
        this.bookDetail = bookDetail;
        updateView();
    }

    public void updateView() {
        if (bookDetail == null) {
            return;
        }
        // The count label is set from getTopic_count even when no topics are listed.
        tvCommentCount.setText(context.getString(R.string.text_reader_comment_count, String.valueOf(bookDetail.getTopic_count())));

        // && binds tighter than ||, so the label shows when the count is zero or less and the
        // topic list exists but is empty. A null list leaves it hidden.
        if (bookDetail.getTopic_count() <= 0 && bookDetail.getTopic() != null && bookDetail.getTopic().size() <= 0 || bookDetail == null) {
            tvCommentNo.setVisibility(View.VISIBLE);
        } else {
            tvCommentNo.setVisibility(View.GONE);
        }

        // This returns before clearing commentLayout. So rows from an earlier call stay in place
        // and tvMoreComment keeps its previous visibility.
        if (bookDetail.getTopic() == null || bookDetail.getTopic().size() <= 0) {
            return;
        }
        tvMoreComment.setVisibility(View.VISIBLE);
        commentLayout.removeAllViews();
        // After removeAllViews the child count is zero, so count tracks the rows added and the
        // loop stops after five. For example, 8 topics give 5 rows and 3 give 3.
        int count = commentLayout.getChildCount();
        for (int i = 0; i < bookDetail.getTopic().size(); i++) {
            // Inflated with this as parent only for layout parameters; the row is attached to
            // commentLayout next.
            View view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_comment_view, this, false);

            commentLayout.addView(view);
            BookCommentViewHolder viewHolder = new BookCommentViewHolder(view);
            onBindViewHolder(viewHolder, bookDetail.getTopic().get(i));
            count++;
            if (count >= 5) {
                break;
            }
        }
    }

    /**
     * 设置展示数据
     *
     * @param holder
     * @param bookComment
     */
    public void onBindViewHolder(BookCommentViewHolder holder, final BookComment bookComment) {
        // Loads the avatar with a default head image as fallback and a square crop.
        GlideUtils.load(bookComment.getAvatar(), R.mipmap.yk_default_head_avatar,0, new CropSquareTransformation(), holder.ivHeadView);

        holder.tvNickName.setText(bookComment.getUsername());

        // The post time is parsed to a timestamp and shown as a relative description.
        long date = FormatUtils.getDate(bookComment.getPostTime());
        holder.tvTime.setText(FormatUtils.getDescriptionTimeFromDate(date));

        // Platform text is always cleared.
        holder.tvPlatform.setText("");

        // Badges hidden by the holder's constructor are shown here only when their flag or group
        // title is set.
        holder.tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
        holder.tvFans.setText(bookComment.getGoupTitle());
        holder.tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);
        holder.tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);
        holder.tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);

        String contents = bookComment.getContents();
        // The color tags are removed before ']' is replaced, so their brackets are not turned into
        // image tag ends. An emoticon code like [em=x] becomes <img src="x" />, which
        // Html.fromHtml passes to imgGetter. Every other ']' in the text is replaced too.
        contents = contents.replace("[color=red]", "").replace("[/color]", "").replace("[em=", "<img src=\"").replace("]", "\" />");
        // Resolves each img source by adding .png and opening it from the face.png folder in
        // assets. Each side is half the face image dimension plus 10 pixels, so a 40 px dimension
        // gives 30 by 30. On an IOException the stack trace is printed and null is returned.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                source = source + ".png";
                Drawable drawable = null;
                int imgSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                try (InputStream in = context.getResources().getAssets().open("face.png/" + source)) {
                    drawable = Drawable.createFromStream(in, null);
                    drawable.setBounds(0, 0, imgSize / 2 + 10, imgSize / 2 + 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        holder.tvComment.setText(Html.fromHtml(contents, imgGetter, null));
        // The reply button opens CommentActivity straight into editing a reply to this comment.
        holder.ivReplay.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", "" + bookDetail.getBook().getId());
                bundle.putParcelable("BookComment", bookComment);
                bundle.putBoolean("BookCommentEdit", true);//直接编辑回复
                activity.baseStartActivity(CommentActivity.class, bundle);
            }
        });
        //是否显示回复
        if (bookComment.getReplyCount() <= 0 || bookComment.getReply() == null || bookComment.getReply().size() <= 0) {
            holder.replayLayout.setVisibility(GONE);
            holder.tvReplayCount.setVisibility(GONE);
        } else {
            holder.replayLayout.setVisibility(VISIBLE);
            // Tapping the reply area opens CommentActivity for this comment without the edit flag.
            holder.replayLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + bookDetail.getBook().getId());
                    bundle.putParcelable("BookComment", bookComment);
                    activity.baseStartActivity(CommentActivity.class, bundle);
                }
            });
            //回复2
            holder.tvReplayComment2.setVisibility(GONE);
            if (bookComment.getReply().size() >= 2) {
                ReplayComment replayComment2 = bookComment.getReply().get(1);
                String name2 = replayComment2.getUsername();
                String content2 = replayComment2.getContents();
                content2 = content2.replace("[color=red]", "").replace("[/color]", "").replace("[em=", "<img src=\"").replace("]", "\" />");
                // The reply name and content go in font tags with fixed colors and are parsed
                // together with the same image getter.
                String commentsName2 = "<font color='#6E96B2'>" + name2 + ":</font>";
                String commentsContent2 = "<font color='#666666'>" + content2 + "</font>";
                holder.tvReplayComment2.setText(Html.fromHtml(commentsName2 + commentsContent2, imgGetter, null));
                holder.tvReplayComment2.setVisibility(VISIBLE);
            }

            //回复1
            holder.tvReplayComment1.setVisibility(GONE);
            if (bookComment.getReply().size() >= 1) {
                ReplayComment replayComment1 = bookComment.getReply().get(0);
                String name1 = replayComment1.getUsername();
                String content1 = replayComment1.getContents();
                content1 = content1.replace("[color=red]", "").replace("[/color]", "").replace("[em=", "<img src=\"").replace("]", "\" />");
                String commentsName1 = "<font color='#6E96B2'>" + name1 + ":</font>";
                String commentsContent1 = "<font color='#666666'>" + content1 + "</font>";
                holder.tvReplayComment1.setText(Html.fromHtml(commentsName1 + commentsContent1, imgGetter, null));
                holder.tvReplayComment1.setVisibility(VISIBLE);
            }

            holder.tvReplayCount.setVisibility(VISIBLE);
            // The count comes from getReplyCount, not from the length of the preview list.
            holder.tvReplayCount.setText(context.getString(R.string.text_comment_count2, String.valueOf(bookComment.getReplyCount())));
        }
    }

    /**
     * 吧评实体
     */
    protected class BookCommentViewHolder extends View {
        ImageView ivHeadView;//头像
        ImageView ivReplay;

        TextView tvNickName;//昵称
        TextView tvVip;//是否 VIP
        TextView tvFans;//用户的吧级别
        TextView tvDigset;
        TextView tvTop;
        TextView tvTime;
        TextView tvPlatform;

        TextView tvComment;
        View replayLayout;
        TextView tvReplayComment1;
        TextView tvReplayComment2;
        TextView tvReplayCount;
        View viewLine;

        /**
         * Extends View only to hold references. It is built with the row's context, is never added
         * to a layout, and finds every child in the given row. Optional badges, the reply area and
         * both reply lines start hidden, so onBindViewHolder only has to show what applies.
         */
        public BookCommentViewHolder(View itemView) {
            super(itemView.getContext());

            ivHeadView = (ImageView) itemView.findViewById(R.id.ivHeadView);
            ivReplay = (ImageView) itemView.findViewById(R.id.ivReplay);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tvVip = (TextView) itemView.findViewById(R.id.tvVip);
            tvVip.setVisibility(View.GONE);
            tvFans = (TextView) itemView.findViewById(R.id.tvFans);
            tvFans.setVisibility(View.GONE);
            tvDigset = (TextView) itemView.findViewById(R.id.tvDigset);
            tvDigset.setVisibility(View.GONE);
            tvTop = (TextView) itemView.findViewById(R.id.tvTop);
            tvTop.setVisibility(View.GONE);

            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvPlatform = (TextView) itemView.findViewById(R.id.tvPlatform);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            replayLayout = itemView.findViewById(R.id.replayLayout);
            replayLayout.setVisibility(View.GONE);
            tvReplayComment1 = (TextView) itemView.findViewById(R.id.tvReplayComment1);
            tvReplayComment1.setVisibility(View.GONE);
            tvReplayComment2 = (TextView) itemView.findViewById(R.id.tvReplayComment2);
            tvReplayComment2.setVisibility(View.GONE);
            tvReplayCount = (TextView) itemView.findViewById(R.id.tvReplayCount);
            tvReplayCount.setVisibility(View.GONE);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }
}
