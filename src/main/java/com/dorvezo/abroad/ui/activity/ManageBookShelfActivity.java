/*
 * Lets the user pick books from one of two local stores and delete them after a confirm dialog.
 * The store is chosen by the "bookcase" extra, and the display by the "modelType" extra: a
 * three-column grid for 2, a list for 3. Only one of the two adapters is ever created, and it
 * holds the selection state. After every toggle, select-all or delete, the title count, the
 * select-all label and the delete bar's icon, colour and enabled flag are reset to match. When the
 * "guide_activity" preference is true, deletion goes through the presenter, and its reply in
 * showBookShelfList removes the items locally and finishes; otherwise items are removed locally at
 * once.
 */
package com.dorvezo.abroad.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.ui.adapter.BookShelfCoverAdapter;
import com.dorvezo.abroad.ui.adapter.BookShelfListAdapter;
import com.dorvezo.abroad.ui.contract.RecommendContract;
import com.dorvezo.abroad.ui.presenter.BookShelfPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * 我的书包管理
 */

public class ManageBookShelfActivity extends BaseActivity<BookShelfPresenter> implements
        RecommendContract.View, View.OnClickListener {

    /**
     * These five views are filled in by ManageBookShelfActivity_ViewBinding, which throws if any
     * id is missing from the layout or has a different view type.
     */
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.book_shelf_cover_rv)
    MyRecyclerView bookShelfCoverRv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;

    //显示模式：2：封面模式，3：列表模式
    private int modelType;
    /**
     * Select-all toggle in the title bar. Its label reads cancel-select-all only while every item
     * is selected, and select-all otherwise.
     */
    private TextView rightTextTv;
    /**
     * initData creates at most one of these two adapters, according to modelType, and leaves the
     * other null. onClick relies on that null to tell which adapter is active.
     */
    protected BookShelfListAdapter bookShelfListAdapter;
    protected BookShelfCoverAdapter boolShelfCoverAdapter;
    private TextView titleTv;//选标的数量
    /**
     * "0" reads from BookCaseDBManager and deletes through deleteBook. Any other value uses
     * ReadRecordDBManager and deleteBookRecord. It is also passed to deleteSelectedItem.
     */
    private String bookcase;
    /**
     * Built on the first delete tap and reused on later taps.
     */
    private Dialog dialog;
    private Map<String,String> map;
    /**
     * Pattern from R.string.text_sel, filled with the selected count, for example
     * String.format(format, 3) when three books are selected.
     */
    private String format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bookshelf);
    }

    @Override
    public void configViews() {
        // format has to be read before any title update, since every title change formats this
        // pattern.
        format = getString(R.string.text_sel);
        initPresenter(new BookShelfPresenter(this));
        // The delete bar starts disabled because nothing is selected yet. It is enabled only while
        // the selected count is above zero.
        deleteLl.setEnabled(false);

        titleTv=titleLayout.getTitleTv();
        titleTv.setText(String.format(format,0));
        rightTextTv = titleLayout.getRightTextTv();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            bookcase=intent.getStringExtra("bookcase");
            // Defaults to -1 when the extra is absent. Neither branch below then matches, so no
            // adapter is attached.
            modelType=intent.getIntExtra("modelType",-1);
            List<RecommendBook> books;
            if(bookcase.equals("0")){
                books = BookCaseDBManager.getInstance().queryAllData();
            }else{
                books = ReadRecordDBManager.getInstance().queryAllData();
            }
            // With an empty store neither adapter is created, and the list is left without an
            // adapter.
            if(books.size()>0){
                if(modelType==2){
                    boolShelfCoverAdapter = new BookShelfCoverAdapter(this);
                    // Cover mode shows three books per row.
                    bookShelfCoverRv.setLayoutManager(new GridLayoutManager(this, 3));
                    bookShelfCoverRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, 0,  UIHelper.dip2px(this, 15f)));
                    bookShelfCoverRv.setAdapter(boolShelfCoverAdapter);
                    bookShelfCoverRv.setHasFixedSize(true);
                    boolShelfCoverAdapter.setType("manage");
                    boolShelfCoverAdapter.setAll(books);

                    // In this screen a tap toggles an item's selection instead of opening the
                    // book.
                    boolShelfCoverAdapter.setOnItemClickListener(bookShlefCoverClick);
                }else if(modelType==3){
                    bookShelfListAdapter=new BookShelfListAdapter(this);
                    bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(this));
                    bookShelfCoverRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, 0,  UIHelper.dip2px(this, 15f)));
                    bookShelfCoverRv.setAdapter(bookShelfListAdapter);
                    bookShelfCoverRv.setHasFixedSize(true);
                    bookShelfListAdapter.setType("manage");
                    bookShelfListAdapter.setAll(books);

                    bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
                }
            }
        }
    }

    @Override
    public void bindEvent() {
        // Left title text closes the screen, right title text toggles select-all, and the bottom
        // bar opens the delete confirmation.
        titleLayout.getLeftTextTv().setOnClickListener(this);
        titleLayout.getRightTextTv().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_text_tv:
                finish();
                break;
            // Selection is all-or-nothing here. If the selected count equals the item count,
            // everything is cleared; otherwise everything is selected. For example, with 5 items
            // and 3 selected, selectAllItems runs and the title shows 5. Both adapter checks run,
            // but only the non-null adapter acts.
            case R.id.right_text_tv:
                if(boolShelfCoverAdapter!=null){
                    if(boolShelfCoverAdapter.getItemCount()==boolShelfCoverAdapter.getSelectedItems().size()){
                        boolShelfCoverAdapter.clearSelectedState();
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                        titleTv.setText(String.format(format,0));
                    }else{
                        boolShelfCoverAdapter.selectAllItems();
                        deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                        deleteLl.setEnabled(true);
                        rightTextTv.setText(R.string.cancel_selected_all);
                        titleTv.setText(String.format(format,boolShelfCoverAdapter.getSelectedItems().size()));
                    }
                }
                if(bookShelfListAdapter!=null){
                    if(bookShelfListAdapter.getItemCount()==bookShelfListAdapter.getSelectedItems().size()){
                        bookShelfListAdapter.clearSelectedState();
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                        titleTv.setText(String.format(format,0));
                    }else{
                        bookShelfListAdapter.selectAllItems();
                        deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                        deleteLl.setEnabled(true);
                        rightTextTv.setText(R.string.cancel_selected_all);
                        titleTv.setText(String.format(format,bookShelfListAdapter.getSelectedItems().size()));
                    }
                }
                break;
            case R.id.delete_ll:
                // The dialog and its listener are built once. The listener reads the fields each
                // time it fires, so it always acts on the current adapter and selection.
                if(dialog==null){
                    dialog=DialogManager.getInstance().initDialog(this,
                            getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                                @Override
                                public void onDialogConfirmClick() {
                                    if(modelType==2){
                                        List<RecommendBook> selectedItems = boolShelfCoverAdapter.getSelectedItem();
                                        StringBuilder bids=new StringBuilder();
                                        // When the flag is set, books whose isRecommend is "1" are
                                        // left out of the id list, so they are not sent for
                                        // deletion.
                                        if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                                            for(RecommendBook book:selectedItems){
                                                if("1".equals(book.getIsRecommend())){
                                                    //推荐书籍不执行删除操作
                                                }else{
                                                    bids.append(book.getId()).append(",");
                                                }
                                            }
                                        }else{
                                            //未设置guide_activity时只在本地删除
                                            boolShelfCoverAdapter.deleteSelectedItem(bookcase);
                                            // Without the flag the grid branch finishes with
                                            // RESULT_OK right after the local deletion.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }

                                        // Checks the same flag again to decide whether the ids
                                        // gathered above go to the presenter.
                                        if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                                            if(bids.length()!=0){
                                                map= AbsHashParams.getMap();
                                                // Strips the trailing comma left by the loop, so ids
                                                // 12 and 34 become "12,34," and then "12,34".
                                                bids.replace( bids.length()-1, bids.length(),"");
                                                map.put("bids",bids.toString());
                                                // The presenter's reply comes back through
                                                // showBookShelfList, which does the local deletion
                                                // and finishes. Nothing is removed locally here.
                                                if("0".equals(bookcase)){
                                                    mPresenter.deleteBook(map);
                                                }else{
                                                    mPresenter.deleteBookRecord(map);
                                                }
                                            }else{
                                                // Every selected book was recommended, so bids is
                                                // empty and no request is sent. The adapter's local
                                                // deletion runs instead, and the screen closes.
                                                boolShelfCoverAdapter.deleteSelectedItem(bookcase);
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        }
                                    }else if(modelType==3){
                                        // Same steps as the grid branch, except that neither
                                        // local-deletion path calls finish(), so the list screen
                                        // stays open with RESULT_OK set.
                                        List<RecommendBook> selectedItems = bookShelfListAdapter.getSelectedItem();
                                        StringBuilder bids=new StringBuilder();
                                        if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                                            for(RecommendBook book:selectedItems){
                                                if("1".equals(book.getIsRecommend())){
                                                    //推荐书籍不执行删除操作
                                                }else{
                                                    bids.append(book.getId()).append(",");
                                                }
                                            }
                                        }else{
                                            bookShelfListAdapter.deleteSelectedItem(bookcase);
                                            setResult(Activity.RESULT_OK);
                                        }

                                        if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                                            if(bids.length()!=0){
                                                map= AbsHashParams.getMap();
                                                bids.replace( bids.length()-1, bids.length(),"");
                                                map.put("bids",bids.toString());
                                                if("0".equals(bookcase)){
                                                    mPresenter.deleteBook(map);
                                                }else{
                                                    mPresenter.deleteBookRecord(map);
                                                }
                                            }else{
                                                bookShelfListAdapter.deleteSelectedItem(bookcase);
                                                setResult(Activity.RESULT_OK);
                                            }
                                        }
                                    }

                                    // Resets the delete bar and title on every confirm path. When
                                    // a request was sent, this happens before the presenter's
                                    // reply arrives.
                                    deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                                    deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                                    deleteLl.setEnabled(false);
                                    rightTextTv.setText(R.string.selected_all);
                                    titleTv.setText(String.format(format,0));
                                }

                                @Override
                                public void onDialogCancelClick() {

                                }
                            });
                }
                dialog.show();
                break;
        }
    }

    /**
     * Grid tap handler. It flips one item's selection, then rebuilds the bar, title count and
     * select-all label from the new selected count.
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefCoverClick=new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            boolShelfCoverAdapter.switchSelectedState(position);
            if(boolShelfCoverAdapter.getSelectedItems().size()>0){
                deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                deleteLl.setEnabled(true);
                titleTv.setText(String.format(format,boolShelfCoverAdapter.getSelectedItems().size()));
                // Only a full selection switches the label to cancel-select-all. With 4 of 5
                // selected it stays select-all.
                if(boolShelfCoverAdapter.getItemCount()==boolShelfCoverAdapter.getSelectedItems().size()){
                    rightTextTv.setText(R.string.cancel_selected_all);
                }else{
                    rightTextTv.setText(R.string.selected_all);
                }
            }else{
                // Selecting none disables deletion and returns the title to 0.
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                rightTextTv.setText(R.string.selected_all);
                titleTv.setText(String.format(format,0));
            }
        }
    };

    /**
     * List-mode counterpart of bookShlefCoverClick, with the same rules applied to
     * bookShelfListAdapter.
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefListClick=new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            bookShelfListAdapter.switchSelectedState(position);
            if(bookShelfListAdapter.getSelectedItems().size()>0){
                deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                deleteLl.setEnabled(true);
                titleTv.setText(String.format(format,bookShelfListAdapter.getSelectedItems().size()));
                if(bookShelfListAdapter.getItemCount()==bookShelfListAdapter.getSelectedItems().size()){
                    rightTextTv.setText(R.string.cancel_selected_all);
                }else{
                    rightTextTv.setText(R.string.selected_all);
                }
            }else{
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                rightTextTv.setText(R.string.selected_all);
                titleTv.setText(String.format(format,0));
            }
        }
    };

    /**
     * Handles the presenter's delete reply. data and dataCount are not used. The selected items
     * are removed from the active adapter, picking the list adapter for any modelType other than
     * 2. The screen then closes with RESULT_OK.
     */
    @Override
    public <T> void showBookShelfList(T data, int dataCount) {
        if(modelType==2){
            boolShelfCoverAdapter.deleteSelectedItem(bookcase);
        }else {
            bookShelfListAdapter.deleteSelectedItem(bookcase);
        }
        ToastUtils.showToast(R.string.text_delete_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * No loading indicator is shown while a delete request runs.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Left empty because showLoading shows nothing.
     */
    @Override
    public void hideLoading() {

    }
}
