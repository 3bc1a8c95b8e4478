/*
 * Stand-in for com.yanzhenjie:permission 1.0.x (the served versions lack this API): one permission
 * request of an activity, built by AndPermission.with(activity) and started by send().
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Request {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    /**
     * 已全部授权时直接回调 @PermissionYes；系统建议说明理由时先交给 RationaleListener；否则向系统申请。
     */
    public void send() {
        if (AndPermission.hasPermission(activity, permissions)) {
            AndPermission.dispatch(activity, requestCode, true, new ArrayList<>(Arrays.asList(permissions)));
            return;
        }
        if (rationaleListener != null && shouldShowRationale()) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void resume() {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }

                @Override
                public void cancel() {
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        if (!AndPermission.hasPermission(activity, permission)) {
                            denied.add(permission);
                        }
                    }
                    AndPermission.dispatch(activity, requestCode, false, denied);
                }
            });
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private boolean shouldShowRationale() {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
