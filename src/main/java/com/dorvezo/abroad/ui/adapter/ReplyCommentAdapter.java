/*
 * Shows reply comments with one styled TextView per row. Each row is built as HTML: the username
 * in one color, then the comment body in another, parsed with Html.fromHtml. Before parsing, the
 * comment text is rewritten. Red-color markers are removed, and emoticon markers become img tags
 * that an ImageGetter resolves to PNG files in the app's assets, sized from a dimension resource.
 * This class overrides onBindViewHolder directly and casts the holder, so OnCreateViewHolder must
 * keep producing ReplyCommentViewHolder.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ReplayComment;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ReplyCommentAdapter extends RecyclerArrayAdapter<ReplayComment> {
    private Context context;

    public ReplyCommentAdapter(Context context, List<ReplayComment> objects) {
        super(context, objects);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reply_comment_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ReplayComment replayComment = getItem(position);
        ReplyCommentViewHolder replyCommentHolder = (ReplyCommentViewHolder) holder;
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Appends the extension to the tag's source; for example, the source "smile" opens
                // face.png/smile.png from the assets.
                source = source + ".png";
                Drawable drawable = null;
                try {
                    int imageSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    // try-with-resources closes the asset stream once the Drawable has been
                    // decoded.
                    try (InputStream in = context.getResources().getAssets().open("face.png/" + source)) {
                        drawable = Drawable.createFromStream(in, null);
                    }
                    // Each face is drawn as a square of half the dimension plus 10 pixels; for
                    // example, a 40 px dimension gives 30 x 30.
                    drawable.setBounds(0, 0, imageSize / 2 + 10, imageSize / 2 + 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        // emoticon markers "[em=name]" become <img> tags resolved by the getter above
        String chapterName = "<font color='#6E96B2'>" + replayComment.getUsername() + ":</font>";
        // The order of these replacements matters. Both color markers are removed before every "]"
        // becomes the end of an img tag, so their brackets are never turned into tag endings. For
        // example, "hi[em=smile]" becomes hi<img src="smile" />. Every "]" left in the text is
        // converted, not only those that close an emoticon.
        String chapterFont = "<font color='#666666'>" + replayComment.getContents().replace("[color=red]", "").replace("[/color]", "").replace("[em=", "<img src=\"").replace("]", "\" />") + "</font>";
        chapterName += chapterFont;
        // The getter is called for each img tag. The null third argument means no custom tag
        // handler is used.
        replyCommentHolder.tvReplyComment.setText(Html.fromHtml(chapterName, getter, null));
    }

    protected class ReplyCommentViewHolder extends BaseViewHolder {
        TextView tvReplyComment;

        public ReplyCommentViewHolder(View itemView) {
            super(itemView);
            tvReplyComment = itemView.findViewById(R.id.tvReplyComment);
        }
    }
}
