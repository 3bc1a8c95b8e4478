/*
 * Shows ClassifyBean entries as selectable title items; each holder copies the title and the
 * item's selected flag into a single text view.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ClassifyBean;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyPeopleSortAdapter extends RecyclerArrayAdapter<ClassifyBean> {

    private Activity context;

    public ClassifyPeopleSortAdapter(Activity context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<ClassifyBean> holder = new BaseViewHolder<ClassifyBean>(parent,R.layout.view_people_sort_item) {

            @Override
            public void setData(ClassifyBean item, int position) {
                super.setData(item, position);
                this.holder.setText(R.id.title_tv,item.getTitle() == null ? "" : item.getTitle());
                // Selection is read from the bean on bind, so a caller that toggles isSelected
                // must rebind the item for the view to change.
                this.holder.getView(R.id.title_tv).setSelected(item.isSelected());
            }

        };
        return holder;
    }
}
