/*
 * Opens the ShareSDK OnekeyShare panel in three ways: a link share, a local-image share, and a
 * link share with callbacks. Each one configures a non-silent share in the classic theme with SSO
 * disabled during authorization, then shows it. The callback variants forward completion, error
 * and cancel to a RedPlatformActionListener and drop the platform and action code.
 */
package com.dorvezo.abroad.utils;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.dorvezo.abroad.ui.listener.RedPlatformActionListener;

import java.util.HashMap;

/**
 * 分享工具
 */

public class ShareUtils {

    /**
     * 分享链接
     * @param context
     */
    public static void showShare(Context context, String backUrl, String title, String content, String url) {
        final OnekeyShare oks = new OnekeyShare();
        //显示编辑页面
        oks.setSilent(false);

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(backUrl);
        oks.setText(content);
        oks.setImageUrl(url);
        // backUrl fills every link field and title doubles as the site name, while the url
        // argument is used only as the image URL.
        oks.setUrl(backUrl);
        oks.setSite(title);
        oks.setSiteUrl(backUrl);

        oks.show(context);

    }

    /**
     * 本地分享图片
     * @param context
     */
    public static void showShare(Context context, String imagePath, final RedPlatformActionListener listener) {
        final OnekeyShare oks = new OnekeyShare();
        //显示编辑页面
        oks.setSilent(false);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();

        // This variant shares a file path rather than a link, and it hides Sina Weibo and WeChat
        // Favorites from the platform list.
        oks.setImagePath(imagePath);//分享本地图片

        //隐藏微博
        oks.addHiddenPlatform(SinaWeibo.NAME);
        //隐藏微信收藏
        oks.addHiddenPlatform(WechatFavorite.NAME);

        //设置回调
        oks.setCallback(new PlatformActionListener() {
            // listener must be non-null, since each outcome calls it directly.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    listener.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                listener.onError();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                listener.onCancel();
            }
        });
        oks.show(context);

    }

    /**
     * 分享链接，带回调
     * @param context
     */
    public static void showShare(Context context, String backUrl, String title, String content, String url, final RedPlatformActionListener listener) {
        // Uses the same fields as the plain link share, but only WeChat Favorites is hidden and
        // outcomes reach the listener.
        final OnekeyShare oks = new OnekeyShare();
        //显示编辑页面
        oks.setSilent(false);

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(backUrl);
        oks.setText(content);
        oks.setImageUrl(url);
        oks.setUrl(backUrl);
        oks.setSite(title);
        oks.setSiteUrl(backUrl);

        //隐藏微信收藏
        oks.addHiddenPlatform(WechatFavorite.NAME);

        //设置回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                listener.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                // Only this variant logs the failure, printing the stack trace and the action code
                // before notifying the listener.
                Log.e("8888", i + "___________________________________________");
                listener.onError();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                listener.onCancel();
            }
        });

        oks.show(context);

    }
}
