package com.zaldavia.dev.libs.views.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.zaldavia.dev.libs.utils.ArrayRandomUtils;
import com.zaldavia.dev.libs.views.LabelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow of coloured book tags. Each tag takes a colour of the palette; setColorRandomArray shuffles
 * which colours the tags get. A tap on a tag reports it to the listener.
 */
public class TagListView extends LabelLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private static final int[] COLORS = {
            Color.parseColor("#F25449"), Color.parseColor("#FF9800"), Color.parseColor("#4CAF50"),
            Color.parseColor("#2196F3"), Color.parseColor("#9C27B0"), Color.parseColor("#00BCD4"),
            Color.parseColor("#E91E63"), Color.parseColor("#795548")
    };

    private final List<TagView> tagViews = new ArrayList<>();

    private int[] colorIndexes = {0, 1, 2, 3, 4, 5, 6, 7};

    private OnTagClickListener onTagClickListener;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws distinct random palette colours for count tags; beyond the palette size colours
     * repeat.
     */
    public void setColorRandomArray(int count) {
        if (count > 0) {
            colorIndexes = ArrayRandomUtils.random(Math.min(count, COLORS.length), COLORS.length);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public List<TagView> getTagViews() {
        return tagViews;
    }

    /**
     * Appends a tag; id is its position, which also picks its colour.
     */
    public void addTag(int id, String title) {
        final Tag tag = new Tag(id, title);
        int color = COLORS[colorIndexes[Math.abs(id) % colorIndexes.length]];
        final TagView tagView = new TagView(getContext(), tag, color);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, tag);
                }
            }
        });
        tagViews.add(tagView);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
