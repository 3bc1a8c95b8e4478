/*
 * Shows book categories as stacked channel rows: when the fragment becomes visible, `loadData`
 * asks `BookClassPresenter` for the category data, and `onSuccess` rebuilds the rows from the
 * female and male lists. `configViews` creates the presenter, shows the error view instead of the
 * scroll area when there is no network, and makes the error text retry the request. A static
 * instance is reused by `newInstance` until `onDestroyView` clears it together with the cached
 * response. `onResume` and `onPause` report the page start and end to `TCAgentUtils`.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ClassifyBean;
import com.dorvezo.abroad.bean.ClassifyList;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.ui.contract.BookClassContract;
import com.dorvezo.abroad.ui.presenter.BookClassPresenter;
import com.dorvezo.abroad.ui.view.ClassifyChannelView;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.List;

public class ClassifyFragment extends BaseFragment<BookClassPresenter> implements BookClassContract.View {

    /**
     * Shared object returned by `newInstance`; it stays set until `onDestroyView` nulls it, so the
     * next call then builds a fresh fragment.
     */
    private static ClassifyFragment instance;

    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.classify_channel_ll)
    LinearLayout classifyChannelLl;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.sv_layout)
    NestedScrollView svLayout;
  
    /**
     * Last successful response, cast from `onSuccess`; `loadData` checks it before requesting
     * again.
     */
    private ClassifyList classifyList;

    /**
     * The first call creates the fragment and later calls return that same object, so its fields
     * and state carry over between callers.
     */
    public static ClassifyFragment newInstance() {
        if (instance == null) {
            instance = new ClassifyFragment();
        }
        return instance;
    }

  
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // `parentView` is still null before the view exists, so visibility changes that arrive
        // earlier start no request.
        if (parentView != null) {
            if (isVisibleToUser) {
                loadData();
              
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }


    @Override
    public void configViews() {
        // Builds a presenter even if `loadData` already made one, replacing it.
        initPresenter(new BookClassPresenter(this));
        TextView textView = errorView.findViewById(R.id.errorView_tv);
        // Checked once at configuration: the error view stays visible and the scroll area stays
        // hidden until `onSuccess` swaps them back.
        if (!NetworkUtils.isAvailable(mContext)) {//没有网
            errorView.setVisibility(View.VISIBLE);
            svLayout.setVisibility(View.GONE);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry calls the presenter directly and skips the `classifyList` check in
                // `loadData`, so it always sends a request.
                mPresenter.getBookClass(AbsHashParams.getMap());
            }
        });
    }

    @Override
    public void initData() {
    }

    private void loadData() {
        // The visibility callback can arrive before `configViews` has created a presenter, so one
        // is made here on demand.
        if (mPresenter == null) {
            initPresenter(new BookClassPresenter(this));
        }
        // classifyList doubles as a "loaded" flag: after one successful response, becoming visible
        // again sends no new request until the view is destroyed.
        if (classifyList == null) {
            mPresenter.getBookClass(AbsHashParams.getMap());
        }
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.baseStartActivity(SelectSearchActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in `onPause`, so each page start is paired with a matching
        // end.
        TCAgentUtils.onPageStart(mContext, "分类");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "分类");
    }

    @Override
    public void onDestroyView() {
        // Clearing both lets a recreated view load again and stops `newInstance` from handing out
        // this destroyed fragment.
        instance = null;
        classifyList = null;
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public <T> void onSuccess(T data, int requestType) {
        errorView.setVisibility(View.GONE);
        svLayout.setVisibility(View.VISIBLE);

        // The response must be a `ClassifyList`, because any other type fails this cast.
        classifyList = (ClassifyList) data;
        List<ClassifyBean> femaleList = classifyList.getFemaleClassList();
        List<ClassifyBean> maleList = classifyList.getMaleClassList();
       

        // Old rows are removed first so that a repeated success, such as an error-text retry, does
        // not duplicate them. For example, 3 female items and an empty male list give exactly one
        // row.
        classifyChannelLl.removeAllViews();
        if (femaleList != null && femaleList.size() > 0) {
            ClassifyChannelView femaleChannel = new ClassifyChannelView(mContext);
            femaleChannel.setData(classifyList.getFemaleClassList(), "female");
            classifyChannelLl.addView(femaleChannel);
        }
        if (maleList != null && maleList.size() > 0) {
            ClassifyChannelView maleChannel = new ClassifyChannelView(mContext);
            maleChannel.setData(maleList, "male");
            classifyChannelLl.addView(maleChannel);
        }
        
    }

    @Override
    public void onCompleted() {
    }
}
