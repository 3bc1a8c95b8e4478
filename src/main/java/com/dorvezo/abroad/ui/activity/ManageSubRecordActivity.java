/*
 * Lets the user pick auto-subscription records passed in the launching intent and delete them in
 * one request. initData fills an AutoSubRecordAdapter in "manage" mode. Row taps, the title's
 * right text (select all / clear all) and a successful delete all push the selection into the same
 * views: delete icon, delete text colour, delete row enabled state and the counted title. The
 * enabled delete row opens a confirm dialog that sends the selected bids through
 * UserRecordPresenter, and onSuccess removes those rows locally and reports RESULT_OK.
 */
package com.dorvezo.abroad.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserRecord;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.AutoSubRecordAdapter;
import com.dorvezo.abroad.ui.contract.UserRecordContract;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.ui.presenter.UserRecordPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * @condition：自订阅记录管理类
 */
public class ManageSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View,
        View.OnClickListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.sub_record_rv)
    MyRecyclerView subRecordRv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    /**
     * Fetched from titleLayout once in configViews and reused by each selection update.
     */
    private TextView titleTv;
    private TextView rightTextTv;
    private Dialog dialog;

    /**
     * Request parameters for the delete call, replaced from AbsHashParams.getMap() on each confirm
     * before "bids" is added.
     */
    private Map<String, String> map;

    private List<UserRecord> userRecordList;
    private AutoSubRecordAdapter autoSubRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sub_record);
    }


    @Override
    public void configViews() {
        // Starts disabled because nothing is selected. It is enabled only while at least one row
        // is selected, so the confirm dialog opens only with a non-empty selection.
        deleteLl.setEnabled(false);
        initPresenter(new UserRecordPresenter(this));
        titleTv = titleLayout.getTitleTv();
        // Title pattern that receives the selected count. It is kept in a field because each
        // selection change reformats it, starting here with 0.
        format = getString(R.string.text_sel);
        titleTv.setText(String.format(format, 0));
        rightTextTv = titleLayout.getRightTextTv();
        dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok),
                new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        // Read at confirm time, so the adapter created in initData only has to
                        // exist by then, not when configViews runs.
                        List<UserRecord> userRecordList = autoSubRecordAdapter.getSelectedItem(); //要删除的集合
                        StringBuilder stringBuilder = new StringBuilder();
                        for (UserRecord userRecord : userRecordList) {
                            stringBuilder.append(userRecord.getBid()).append(",");
                        }
                        map = AbsHashParams.getMap();
                        // Drops the trailing comma: bids 12 and 34 give "12,34," and then "12,34".
                        // This relies on at least one selected item, which the delete row's
                        // enabled state provides.
                        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                        map.put("bids", stringBuilder.toString());
                        mPresenter.delAutoSubRecord(map);
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the caller must put a Serializable List of UserRecord under
            // "userRecordList".
            userRecordList = (List<UserRecord>) intent.getSerializableExtra("userRecordList");
            autoSubRecordAdapter = new AutoSubRecordAdapter(this);
            subRecordRv.setLayoutManager(new LinearLayoutManager(this));
            subRecordRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
            subRecordRv.setAdapter(autoSubRecordAdapter);
            subRecordRv.setHasFixedSize(true);
            autoSubRecordAdapter.setType("manage");
            autoSubRecordAdapter.addAll(userRecordList);
            autoSubRecordAdapter.setOnItemClickListener(subRecordListClick);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftTextTv().setOnClickListener(this);
        titleLayout.getRightTextTv().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
    }

    private String format;

    /**
     * Toggles the tapped row, then redraws the delete bar and title from the new count. With 3
     * rows, selecting all 3 switches the right text to "cancel all"; unselecting one leaves 2, so
     * it returns to "select all" and the title shows 2.
     */
    private OnItemClickListener subRecordListClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            autoSubRecordAdapter.switchSelectedState(position);
            if (autoSubRecordAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                deleteLl.setEnabled(true);
                titleTv.setText(String.format(format, autoSubRecordAdapter.getSelectedItems().size()));
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    rightTextTv.setText(R.string.cancel_selected_all);
                } else {
                    rightTextTv.setText(R.string.selected_all);
                }
            } else {
                // No selection left, so this is the same reset state used after clear-all and
                // after a successful delete.
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                rightTextTv.setText(R.string.selected_all);
                titleTv.setText(String.format(format, 0));
            }

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_text_tv:
                finish();
                break;
            case R.id.right_text_tv:
                // Works as a toggle: if every row is selected it clears them, otherwise it selects
                // all. With an empty list 0 equals 0, so the clear branch runs and the bar stays
                // disabled.
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    autoSubRecordAdapter.clearSelectedState();
                    deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                    deleteLl.setEnabled(false);
                    rightTextTv.setText(R.string.selected_all);
                    titleTv.setText(String.format(format, 0));
                } else {
                    autoSubRecordAdapter.selectAllItems();
                    deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                    deleteLl.setEnabled(true);
                    rightTextTv.setText(R.string.cancel_selected_all);
                    titleTv.setText(String.format(format, autoSubRecordAdapter.getSelectedItems().size()));
                }
                break;
            case R.id.delete_ll:
                dialog.show();
                break;
        }
    }

    /**
     * Presenter loading callbacks map onto the base class's dialog helpers.
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int code) {
        // The result object and code are not read. Any success removes the selected rows from the
        // adapter instead of reloading, then resets the bar to the empty-selection state.
        autoSubRecordAdapter.deleteSelectedItem();
        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
        deleteLl.setEnabled(false);
        rightTextTv.setText(R.string.selected_all);
        titleTv.setText(String.format(format, 0));
        setResult(RESULT_OK);
        ToastUtils.showToast(R.string.text_delete_success_record);
    }
}
