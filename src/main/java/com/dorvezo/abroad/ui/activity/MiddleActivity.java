/*
 * Reads LinkedME control parameters from the launching intent, saves channel and ref values in
 * shared preferences, and reports the open through the presenter. It then routes to the reader or
 * the book detail screen. The activity shows no UI of its own: onCreate does all the work and
 * always ends by calling finish. A success callback with request code 1 clears the First_Open flag
 * that addBookLimitHits reads, so later reports send isFirst as false.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.microquation.linkedme.android.util.LinkProperties;
import com.umeng.commonsdk.UMConfigure;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.RecordLinkMeOpenContract;
import com.dorvezo.abroad.ui.presenter.RecordLinkMeOpenPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理 LinkedME 深度链接参数，保存渠道信息后跳转到阅读页或书籍详情页。
 */
public  class MiddleActivity extends AppCompatActivity implements RecordLinkMeOpenContract.View {

    private RecordLinkMeOpenPresenter recordLinkMeOpenPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view, so request results come back to onSuccess
        // and onFail.
        if (recordLinkMeOpenPresenter==null){
            recordLinkMeOpenPresenter=new RecordLinkMeOpenPresenter(MiddleActivity.this);
        }
        // Without the lmLinkProperties extra, nothing is saved, reported or opened, and the
        // activity just finishes.
        LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
        if (linkProperties!=null){
            HashMap<String, String> controlParams = linkProperties.getControlParams();
            // The defaults are empty strings, so a missing type or bid key leads to no navigation.
            String opentype = "";
            String BookId = "";
            String BookCid = "";
            // Both channel keys must be present. The channel is saved and Umeng initialised only
            // when no channel_id is stored yet, so the first link's channel is kept and later
            // links never overwrite it.
            if (controlParams.containsKey("channel_name") && controlParams.containsKey("channel_id")) {
                String channel_name = controlParams.get("channel_name");
                String channel_id = controlParams.get("channel_id");
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("channel_id"))){
                    SharedPreferencesUtil.getInstance().putString("channel_id",channel_id);
                    SharedPreferencesUtil.getInstance().putString("channel_name",channel_name);
                    //初始化友盟渠道
                    UMConfigure.init(MiddleActivity.this, "YOUR_UMENG_APP_KEY", channel_name, UMConfigure.DEVICE_TYPE_PHONE, null);
                    UMConfigure.setLogEnabled(false);  //关闭友盟日志
                }
            }
            // Unlike the channel, ref is overwritten by every link that carries it.
            if (controlParams.containsKey("ref")) {
                String  ref=controlParams.get("ref");
                SharedPreferencesUtil.getInstance().putString("ref",ref);
            }
            if (controlParams.containsKey("type")){
                opentype=controlParams.get("type");
            }
            if (controlParams.containsKey("bid")){
                BookId=controlParams.get("bid");
            }
            if (controlParams.containsKey("cid")){
                BookCid=controlParams.get("cid");
            }
            if (recordLinkMeOpenPresenter!=null){
                // The hit is reported even when the link has no bid, in which case an empty bid is
                // sent.
                addBookLimitHits(BookId);
            }
            // Type "0" opens a book. With bid=12 and cid=34, the reader opens at that chapter.
            // With bid=12 and cid empty or "0", the detail page opens. A missing or "0" bid opens
            // nothing.
            if ("0".equals(opentype)) {
                if (!TextUtils.isEmpty(BookId)&&!"0".equals(BookId)){
                    if (!TextUtils.isEmpty(BookCid)&&!"0".equals(BookCid)){
                        // Any open ReadActivity is finished through ActivityManager first, so the
                        // new reader replaces it.
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                        Intent intentRead = new Intent(MiddleActivity.this, ReadActivity.class);
                        intentRead.putExtra("BookId", BookId);
                        intentRead.putExtra("BookCid", BookCid);
                        startActivity(intentRead);
                    }else {
                        Intent intent=new Intent(MiddleActivity.this, BookDetailActivity.class);
                        intent.putExtra("BookId", BookId);
                        startActivity(intent);
                    }
                }
            }else if ("1".equals(opentype)){

            }
        }
        // Finishing here, after every branch, keeps this routing screen out of the back stack.
        finish();
    }

    private void addBookLimitHits(String BookId) {
        // First_Open defaults to true, so a fresh install reports isFirst=true until a success
        // callback stores false.
        boolean First_Open = SharedPreferencesUtil.getInstance().getBoolean("First_Open",true);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", BookId);
        map.put("isFirst",String.valueOf(First_Open));
        recordLinkMeOpenPresenter.addBookLimitHits(map);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int requestCode, BaseEntity entity) {
        // Only request code 1 clears the flag. A failure leaves it set, so the next link open
        // reports first again.
        if (requestCode==1){
            SharedPreferencesUtil.getInstance().putBoolean("First_Open",false);
        }
    }

    @Override
    public void onFail(int requestCode, BaseEntity entity) {

    }
}
