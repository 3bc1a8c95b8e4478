/*
 * Supplies the rows of a popup menu list from a list of PopupWindowModel items, inflating one row
 * layout per item and reusing recycled rows through a ViewHolder kept as the view tag. Styling
 * values (font size, default color, padding, selected position) live in fields that getView reads
 * on every call, so a setter that calls notifyDataSetChanged makes the list redraw with the new
 * values. The selected position, -1 by default, picks a fixed highlight color over the model's or
 * the default color.
 */
package com.zaldavia.dev.libs.views.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gong.libs.R;
import com.zaldavia.dev.libs.utils.UIHelper;

import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {

    // 默认字体大小
    private int fontSize = 16;

    // 默认字体颜色
    private int fontColor = 0;

    private int paddingLeftRight = 7;

    private int paddingTopBottom = 7;

    private int pos = -1;

    private List<PopupWindowModel> dataList;

    private Context context;

    private int fontColorSingle;

    public PopupWindowAdapter(Context context, List<PopupWindowModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Replaces the initial 0 with a resource color; 0 must stay out of this field because
        // getView treats a model color of 0 as "use this default".
        fontColor = context.getResources().getColor(R.color.font_gray_black);
        // Both paddings get the same 7 dp value converted to pixels; no setter changes the
        // left/right padding afterwards.
        paddingLeftRight = paddingTopBottom = UIHelper.dip2px(context, 7.0F);
    }

    public void setDataList(List<PopupWindowModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setItemData(int position, PopupWindowModel model) {
        // Positions at or past the end are ignored. Title, icon and key are copied into the
        // existing list item, so the passed model itself is not stored and its font color is not
        // copied.
        if (dataList.size() > position) {
            dataList.get(position).setModelTitle(model.getModelTitle());
            dataList.get(position).setModelIcon(model.getModelIcon());
            dataList.get(position).setModelKey(model.getModelKey());
            notifyDataSetChanged();
        }
    }

    /**
     * Does not refresh the list itself; the highlight moves on the next getView pass.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }

    public void setFontColorSingle(int fontColorSingle) {
        this.fontColorSingle = fontColorSingle;
        notifyDataSetChanged();
    }

    public int getFontSingleColor() {
        return this.fontColorSingle;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        notifyDataSetChanged();
    }

    public void setPaddingTopBottom(int paddingTopBottom) {
        this.paddingTopBottom = paddingTopBottom;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position at or past the end.
        return dataList != null && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_popupwindow_layout, null);
            holder = new ViewHolder();
            // Storing the holder as the tag lets the else branch skip findViewById on recycled
            // rows.
            convertView.setTag(holder);
            holder.textItem = (TextView) convertView.findViewById(R.id.popup_item_text);
            holder.iconItem = (ImageView) convertView.findViewById(R.id.popup_item_icon);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PopupWindowModel model = dataList.get(position);
        holder.textItem.setText(model.getModelTitle());
        holder.textItem.setTextSize(fontSize);

        // The selected row always gets the fixed highlight color, ignoring any color set on its
        // model.
        if (getPos() == position) {
            holder.textItem.setTextColor(Color.parseColor("#f25449"));
        } else {
            // A model color of 0 means "unset", so the row falls back to the adapter-wide
            // fontColor.
            holder.textItem.setTextColor(
                    model.getFontColor() == 0 ? fontColor : model.getFontColor());
        }

        // Hidden first because a recycled row may still show the icon of the item it held before.
        holder.iconItem.setVisibility(View.GONE);

        holder.textItem.setPadding(paddingLeftRight, paddingTopBottom,
                paddingLeftRight, paddingTopBottom);
        // Only items with an icon value of 0 or more get an image; for example, -1 leaves the icon
        // hidden.
        if (model.getModelIcon() > -1) {
            holder.iconItem.setImageResource(model.getModelIcon());
            holder.iconItem.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     *                          ViewHolder.
     */
    static class ViewHolder {

        /**
         * 文本内容.
         */
        TextView textItem;

        /**
         * Icon图片.
         */
        ImageView iconItem;

    }
}
