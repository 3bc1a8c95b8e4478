package com.dorvezo.abroad.view.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.api.BaseApi;

/**
 * The row helpers of BaseViewHolder: each child view is looked up by id once and kept, so rebinding
 * a recycled row costs no findViewById. They sit in this non-generic class so that code holding a
 * raw BaseViewHolder (as RecyclerView.Adapter&lt;BaseViewHolder&gt; callbacks do) still gets the
 * typed getView.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Returns the child with this id, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setTextColor(@IdRes int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setVisible(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(@IdRes int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    /**
     * Sets a drawable (or color) resource as the background of the view.
     */
    public void setBackgroundColorRes(@IdRes int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    /**
     * Loads url into the ImageView, showing placeholder while loading and when loading fails.
     */
    public void setImageUrl(@IdRes int viewId, String url, int placeholder) {
        setImageUrl(itemView.getContext(), viewId, url, placeholder);
    }

    /**
     * Same as above, with the request tied to context (an application context outlives the page).
     */
    public void setImageUrl(Context context, @IdRes int viewId, String url, int placeholder) {
        ImageView imageView = getView(viewId);
        Glide.with(context)
                .load(BaseApi.resolveUrl(url))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
