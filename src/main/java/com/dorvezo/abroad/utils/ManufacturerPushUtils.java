/*
 * Handles vendor push in two directions. clickPushNotificatoin parses a payload and starts the
 * matching activity. savePushValue stores the registration id and channel in SharedPreferences
 * under push_reg_id and push_channel, and submitPushValue later reads them back and uploads them.
 * Nothing is uploaded unless savePushValue has stored a non-empty id first.
 */
package com.dorvezo.abroad.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 厂商通道推送：通知点击跳转，以及厂商 regId 的保存与上报。
 */
public class ManufacturerPushUtils {

    /**
     * skipContent is the push's JSON payload: {"BookId":..,"BookCid":..} opens the reader at that
     * chapter, {"url":..} opens the web page. Anything else is ignored.
     */
    public static void clickPushNotificatoin(Context context, String skipContent) {
        try {
            // Malformed JSON goes to the catch, where it is logged and no activity is started.
            JSONObject json = new JSONObject(skipContent);
            Intent intent;
            // BookId is checked first, so a payload with both BookId and url opens the reader.
            if (!TextUtils.isEmpty(json.optString("BookId"))) {
                intent = new Intent(context, ReadActivity.class);
                intent.putExtra("BookId", json.optString("BookId"));
                // optString gives "" when BookCid is absent, so the reader then receives an empty
                // chapter id.
                intent.putExtra("BookCid", json.optString("BookCid"));
            } else if (!TextUtils.isEmpty(json.optString("url"))) {
                intent = new Intent(context, WebH5Activity.class);
                intent.putExtra("url", json.optString("url"));
            } else {
                return;
            }
            // Android requires NEW_TASK when the context starting the activity is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Keeps the vendor's registration id and channel (e.g. "VIVO") for submitPushValue.
     */
    public static void savePushValue(String regId, String channel) {
        SharedPreferencesUtil.getInstance().putString("push_reg_id", regId);
        SharedPreferencesUtil.getInstance().putString("push_channel", channel);
    }

    /**
     * Uploads the saved registration id with its channel (v2/Sys/UploadRegisterId); nothing is
     * sent before a vendor has handed one out.
     */
    public static void submitPushValue() {
        String regId = SharedPreferencesUtil.getInstance().getString("push_reg_id", "");
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        // Starts from the map AbsHashParams.getMap returns and adds registerId and channel to it.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("registerId", regId);
        map.put("channel", SharedPreferencesUtil.getInstance().getString("push_channel", ""));
        // Subscribes on the io scheduler with no observeOn, so both actions run there; a success
        // is ignored and an error is only logged.
        BookApi.getInstance().uploadRegisterId(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e(throwable.toString());
                    }
                });
    }
}
