/*
 * Feeds a dialog's AdapterView with book operations, each shown as one TextView built in code with
 * the item's icon above its name. The list reference can be swapped with setList, which also makes
 * the view redraw its rows through getView.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.bean.DialogBookOperateBean;

import java.util.List;

/**
 * 书架长按弹框的操作项：图标在上、名称在下。
 */
public class DialogBottomAdapter extends BaseAdapter {

    private Context mContext;
    private List<DialogBookOperateBean> list;

    public DialogBottomAdapter(Context context, List<DialogBookOperateBean> list) {
        this.mContext = context;
        // The list is kept by reference, not copied; later changes to it show on the next redraw.
        this.list = list;
    }

    public void setList(List<DialogBookOperateBean> list) {
        this.list = list;
        // Makes the attached view ask getCount and getView again for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public DialogBookOperateBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids simply follow positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is one this method made earlier, so the cast holds; styling is applied
        // only when the view is first created, while text and icon are set on every call.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            // Plain setTextSize takes scaled pixels, so this is 13sp.
            textView.setTextSize(13);
            textView.setTextColor(0xFF333333);
            // 6dp gap between icon and label, converted to pixels for this screen.
            textView.setCompoundDrawablePadding(UIHelper.dip2px(mContext, 6));
        }
        DialogBookOperateBean bean = getItem(position);
        textView.setText(bean.getName());
        // The drawable goes into the top slot at its own size, which puts the icon above the name.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, bean.getIconId()), null, null);
        return textView;
    }
}
