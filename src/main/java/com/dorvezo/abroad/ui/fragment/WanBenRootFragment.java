/*
 * Builds a vertical layout in code that holds one three-column RecyclerView grid for each
 * WanBeanInfo passed in through the fragment arguments. getInstance stores the list under "data",
 * and onCreateView reads it back. It skips any entry with no duanpian books or with a title
 * shorter than three characters, and calls createSection for each remaining entry with its index
 * in the full list. In each section, a book tap opens BookDetailActivity with that book's id, and
 * the adapter's go listener opens AllCompletedBookActivity.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvezo.abroad.bean.WanBeanInfo;
import com.dorvezo.abroad.ui.activity.AllCompletedBookActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.adapter.WanBenAdapter;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 短篇页的完本区：每个完本分类一块，标题行（"完本GO" 打开完结书籍）下是三列书籍封面。
 */
public class WanBenRootFragment extends Fragment {

    /**
     * Span count of every section grid; the title row takes all of these spans.
     */
    private static final int COLUMNS = 3;

    /**
     * The cast requires an ArrayList, as Gson gives for the response's lists.
     */
    public static WanBenRootFragment getInstance(List<WanBeanInfo> data) {
        WanBenRootFragment fragment = new WanBenRootFragment();
        Bundle bundle = new Bundle();
        // The key "data" must match the one onCreateView reads back.
        bundle.putParcelableArrayList("data", (ArrayList<WanBeanInfo>) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Missing arguments or a missing list give no sections, so an empty layout is returned.
        List<WanBeanInfo> data = getArguments() != null ? getArguments().<WanBeanInfo>getParcelableArrayList("data") : null;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                WanBeanInfo info = data.get(i);
                // The adapter enlarges the first three characters of the title.
                if (info.getDuanpian() == null || info.getDuanpian().isEmpty()
                        || info.getTitle() == null || info.getTitle().length() < 3) {
                    continue;
                }
                // i counts every entry, skipped ones included, so skipped entries leave gaps in
                // the index; if entry 0 is skipped, the first section gets index 1.
                root.addView(createSection(info, i));
            }
        }
        return root;
    }

    /**
     * Row 0 is the title row across all columns; the adapter shows the books from position 1.
     */
    private RecyclerView createSection(WanBeanInfo info, int index) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        // Turned off so the grid takes no part in nested scrolling with an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With COLUMNS at 3, position 0 fills a whole row and positions 1, 2 and 3 share
                // the next row.
                return position == 0 ? COLUMNS : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        final WanBenAdapter adapter = new WanBenAdapter(getContext(), info.getDuanpian(), info.getTitle(), index);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                // The book id is sent as a String extra under "BookId".
                intent.putExtra("BookId", String.valueOf(adapter.getItem(position).getId()));
                startActivity(intent);
            }
        });
        adapter.setOnGoSpecialOfferBookListener(new WanBenAdapter.OnGoSpecialOfferBookListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(getContext(), AllCompletedBookActivity.class));
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
