/*
 * Stand-in for com.yanzhenjie:permission 1.0.x (the served versions lack this API): checks and
 * requests runtime permissions and hands the result to the target's @PermissionYes / @PermissionNo
 * method of the same request code.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions, builds the rationale and settings dialogs, and passes a request's
 * result to the target by reflection. onRequestPermissionsResult counts a permission with no
 * result as denied, and counts an empty request as not granted, though hasPermission answers true
 * for one. dispatch searches the target's class, then its superclasses, and calls the first method
 * whose code matches. It does nothing when no method matches, and rethrows a failed call as a
 * RuntimeException.
 */
public final class AndPermission {

    private AndPermission() {
    }

    /**
     * 是否已拥有全部权限。
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 被拒绝的权限中是否有用户勾选了“不再提示”的（系统不再弹出申请框）。
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /**
     * 说明申请理由的对话框：继续则申请，取消则按拒绝处理。
     */
    public static AlertDialog rationaleDialog(Context context, final Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("友好提醒")
                .setMessage("您已拒绝过我们申请的权限，没有这些权限将无法继续使用该功能，请授权。")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
    }

    /**
     * 引导用户到应用详情页授权的对话框，从设置返回时以 requestCode 回到 onActivityResult。
     */
    public static AlertDialog defaultSettingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的权限，该功能将无法使用，请在设置中授权。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * 把系统的申请结果交给 target：全部授权则调用 @PermissionYes(requestCode) 的方法，否则调用 @PermissionNo(requestCode) 的方法。
     * 结果为空（申请被中断）按拒绝处理。
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        boolean allGranted = denied.isEmpty() && !granted.isEmpty();
        dispatch(target, requestCode, allGranted, allGranted ? granted : denied);
    }

    /**
     * 调用 target（含父类）中注解了 requestCode 的 @PermissionYes 或 @PermissionNo 方法。
     */
    static void dispatch(Object target, int requestCode, boolean granted, List<String> permissions) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                PermissionYes yes = method.getAnnotation(PermissionYes.class);
                PermissionNo no = method.getAnnotation(PermissionNo.class);
                if (granted ? yes != null && yes.value() == requestCode : no != null && no.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, permissions);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
