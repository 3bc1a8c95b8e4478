/*
 * Collects feedback text, up to three picked images and an optional contact that must be a mobile
 * number or a QQ number. Each image is uploaded through the presenter as soon as it is picked.
 * uploadSuccess then stores the returned URL in uploadImageUrls, keyed by the LocalMedia object it
 * was uploaded for. On submit, the text and the stored URLs of the images still in selectList are
 * packed into one "contents" value and sent with feedBack, and onSuccess closes the screen.
 * configViews creates selectList, uploadImageUrls, the adapter and both patterns, so it has to run
 * before any picker result, click or bindEvent listener uses them.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.bean.UploadEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.AddPicAdapter;
import com.dorvezo.abroad.ui.contract.FeedBackContract;
import com.dorvezo.abroad.ui.presenter.FeedBackPresenter;
import com.dorvezo.abroad.utils.PictureUtil;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter>
        implements FeedBackContract.View, View.OnClickListener, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.count)
    TextView tvCount;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.fb_rv)
    MyRecyclerView fbRv;
    @BindView(R.id.upload_num_tv)
    TextView uploadNumTv;

    /**
     * Holds the images currently shown. Each picker result replaces it, a remove click shrinks it,
     * and it is passed to the picker and to the preview.
     */
    private List<LocalMedia> selectList;
    /**
     * Used as the number of grid columns and as the denominator of the "n/3" counter.
     */
    private static final int MAX_PIC_NUM = 3;
    private AddPicAdapter addPicAdapter;
    /**
     * Server URLs of uploaded images, keyed by the picked image each was uploaded for.
     */
    private Map<LocalMedia, String> uploadImageUrls;

    /**
     * 手机号码正则
     */
    private Pattern mobilePattern;
    /**
     * qq号正则
     */
    private Pattern qqPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for PictureConfig.CHOOSE_REQUEST are handled. An empty pick leaves the current images
        // and URLs as they were.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            if (null == selectList || selectList.size() <= 0) {
                return;
            }
            addPicAdapter.setAll(selectList);
            uploadNumTv.setText(selectList.size() + "/" + MAX_PIC_NUM);
            // Dropping the URLs from earlier picks means only this pick's uploads can be
            // submitted. Their URLs arrive later, one at a time, through uploadSuccess.
            uploadImageUrls.clear();
            // The same parameter map is reused by every upload call in the loop.
            Map<String, String> params = AbsHashParams.getMap();
            params.put("action", "img_upload");
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                // The compressed file is the one uploaded, and the part's file name comes from
                // that path.
                File file = new File(localMedia.getCompressPath());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The part name carries the image's index, so the second image is sent as
                // "image1".
                MultipartBody.Part body = MultipartBody.Part.createFormData("image" + i, file.getName(), requestBody);
                // Passing localMedia lets uploadSuccess store the URL under the image it belongs
                // to.
                mPresenter.uploadImage(params, body, localMedia);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgentUtils.onPageStart(mContext, "意见反馈");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "意见反馈");
    }

    @Override
    public void configViews() {
        initPresenter(new FeedBackPresenter(this));
        // The number must be a three-character prefix from the listed set followed by exactly
        // eight digits. For example, "13812345678" matches as "138" plus eight digits.
        String MOBILE_PATTERN = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        mobilePattern = Pattern.compile(MOBILE_PATTERN, Pattern.CASE_INSENSITIVE);
        // 5-16位,数字非零开头
        String MOC_QQ_PATTERN = "[1-9][0-9]{4,15}";
        qqPattern = Pattern.compile(MOC_QQ_PATTERN, Pattern.CASE_INSENSITIVE);
        // selectList and uploadImageUrls start empty here. The picker result, the remove listener
        // and submit all read and change them.
        selectList = new ArrayList<>();
        uploadImageUrls = new HashMap<>();
        addPicAdapter = new AddPicAdapter(this);
        // A grid with MAX_PIC_NUM columns puts three image cells in each row.
        fbRv.setLayoutManager(new GridLayoutManager(this, MAX_PIC_NUM));
        addPicAdapter.setOnItemClickListener(this);
        fbRv.setAdapter(addPicAdapter);
        fbRv.setHasFixedSize(true);
        uploadNumTv.setText("0/" + MAX_PIC_NUM);
    }

    @Override
    public void initData() {
        // 250 is the same limit the text watcher counts down from.
        tvCount.setText(String.format(mContext.getResources().getString(R.string.leave_count), "250"));
    }

    @Override
    public void bindEvent() {
        submit.setOnClickListener(this);
        editText.addTextChangedListener(textWatcher);
        addPicAdapter.setOnClickListener(new AddPicAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The URL of a removed image stays behind but is not submitted, since submit only
                // sends the URLs of images still in selectList.
                if (selectList.size() > position)
                    selectList.remove(position);
                // The adapter is refreshed from the same list, so adapter positions keep matching
                // selectList indexes.
                addPicAdapter.setAll(selectList);
                uploadNumTv.setText(selectList.size() + "/" + MAX_PIC_NUM);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count left is 250 minus the text length, so 240 characters shows 10. Past 250
            // characters the label is not updated and keeps its last value.
            int total = 250 - s.length();
            if (total >= 0) {
                tvCount.setText(String.format(FeedBackActivity.this.mContext.getResources()
                        .getString(R.string.leave_count), String.valueOf(total)));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            Map<String, String> map = AbsHashParams.getMap();
            String content = editText.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty.
            if (content.length() == 0) {
                ToastUtils.showLongToast("请输入反馈内容!");
                return;
            }
            // After trimming, ten or more characters pass this check.
            if (content.length() < 10) {
                ToastUtils.showLongToast("输入内容必须大于10个字!");
                return;
            }
            StringBuilder stringBuilder = new StringBuilder(128);
            // The body is the text, then "@@@", then the URLs of the selected images in selectList
            // order, joined by commas. With URLs a and b this gives "text@@@a,b". An image whose
            // upload has not returned is left out.
            stringBuilder.append(content).append("@@@");
            for (LocalMedia image : selectList) {
                if (uploadImageUrls.containsKey(image))
                    stringBuilder.append(uploadImageUrls.get(image)).append(",");
            }
            // Only one trailing comma is removed. With no stored URLs nothing is removed, and the
            // text "hello" is sent as "hello@@@".
            if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            map.put("contents", stringBuilder.toString());
            String mobile = editMobile.getText().toString().trim();
            // The contact is optional. An empty field sends no "contracts" key.
            if (mobile.length() > 0) {
                Matcher mobileMatch = this.mobilePattern.matcher(mobile);
                Matcher qqMatch = this.qqPattern.matcher(mobile);
                // Input is accepted if either pattern matches the whole string. For example,
                // "12345" passes as a QQ number: five digits with a non-zero first digit.
                if (!mobileMatch.matches() && !qqMatch.matches()) {
                    ToastUtils.showLongToast("输入内容必须是手机号或者QQ号!");
                    return;
                }
                map.put("contracts", mobile);
            }
            // The presenter sends the request and reports back through showLoading, hideLoading
            // and onSuccess.
            mPresenter.feedBack(map);
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onSuccess(FeedBackEntity bean) {
        ToastUtils.showLongToast("提交反馈成功");
        // The screen closes only after the server reports success, so a failed submit keeps the
        // user's input.
        finish();
    }

    @Override
    public void uploadSuccess(LocalMedia image, UploadEntity bean) {
        // A late response for an image from an earlier pick is still stored. It is not sent unless
        // that same LocalMedia object is in selectList.
        this.uploadImageUrls.put(image, bean.getData());
    }

    @Override
    public void onItemClick(int position) {
        // The last cell is treated as the add-image cell and opens the picker. Every other
        // position opens a preview of selectList at that index.
        if (position + 1 == addPicAdapter.getItemCount()) {
            // 添加选择图片
            PictureUtil.setPicMode(FeedBackActivity.this, selectList, 2, false, true, 0, 0);
        } else {
            // 图片查看
            PictureSelector.create(FeedBackActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
        }
    }
}
