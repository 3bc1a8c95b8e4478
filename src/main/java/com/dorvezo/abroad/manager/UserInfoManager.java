/*
 * A singleton that copies the logged-in user's profile, token and order state into shared
 * preferences, and resets those keys when the user logs out. saveUserInfo writes every field from
 * the entity. It then derives the order type and expiry flag. clearUserInfo first empties the book
 * content and caches, then writes default values to the same keys and to a few extra flags. Each
 * method finishes by posting a "RefreshLoginIn" or "RefreshLoginOut" MessageEvent on the default
 * EventBus, so subscribers hear about the change after the writes have been issued.
 */
package com.dorvezo.abroad.manager;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialisation makes that creation happen once even across threads.
     */
    private static class LoginManagerHolder {
        private final static UserInfoManager instance = new UserInfoManager();
    }

    /**
     * private constructor.
     */
    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return LoginManagerHolder.instance;
    }

    public void saveUserInfo(UserInfoEntity userInfoEntity) {
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfoEntity.getData().isGender());
        SharedPreferencesUtil.getInstance().putBoolean("isPaying", userInfoEntity.getData().isPaying());
        SharedPreferencesUtil.getInstance().putString("nickName", userInfoEntity.getData().getNickName());
        SharedPreferencesUtil.getInstance().putString("uid", userInfoEntity.getData().getUid());
        SharedPreferencesUtil.getInstance().putString("avatar", userInfoEntity.getData().getAvatar());
        SharedPreferencesUtil.getInstance().putString("account", userInfoEntity.getData().getAccount());
        SharedPreferencesUtil.getInstance().putString("phone", userInfoEntity.getData().getMob());
        SharedPreferencesUtil.getInstance().putString("token", userInfoEntity.getToken());
        // The flag is reset before the order info is read, so a user with no order info, or with
        // order type "0", ends up with false.
        SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
        UserInfo userInfo = userInfoEntity.getData();
        if (userInfo != null) {
            UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
            if (orderInfo != null) {
                String orderType = orderInfo.getOrderType();
                SharedPreferencesUtil.getInstance().putString("orderType", orderType);
                // "0".equals tolerates a null orderType, which then counts as non-"0". Example:
                // "0" keeps the flag false, while any other type stores the negation of
                // orderInfo.isHasExpired().
                if (!"0".equals(orderType)) {//不是普通用户
                    SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", !orderInfo.isHasExpired());
                }
            }
        }
        EventBus.getDefault().post(new MessageEvent("RefreshLoginIn"));
    }

    /**
     * The defaults are not all empty: uid and orderType go back to "0", and task_grade_dialog is
     * set to true rather than cleared.
     */
    public void clearUserInfo() {
        CacheManager.getInstance().clearBookContent();
        CacheManager.getInstance().clearCache(true, true);
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", false);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", false);
        SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
        SharedPreferencesUtil.getInstance().putString("orderType", "0");
        SharedPreferencesUtil.getInstance().putString("nickName", "");
        SharedPreferencesUtil.getInstance().putString("uid", "0");
        SharedPreferencesUtil.getInstance().putString("avatar", "");
        SharedPreferencesUtil.getInstance().putString("account", "");
        SharedPreferencesUtil.getInstance().putString("phone", "");
        SharedPreferencesUtil.getInstance().putString("token", "");
        SharedPreferencesUtil.getInstance().putString("platformName", "");
        SharedPreferencesUtil.getInstance().putBoolean("task_grade_dialog", true);
        EventBus.getDefault().post(new MessageEvent("RefreshLoginOut"));
    }

}
