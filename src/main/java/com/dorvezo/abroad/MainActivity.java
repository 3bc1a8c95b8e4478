/*
 * Runs the five-tab main screen. configViews builds the fragment list and the pager, initData
 * picks the first tab and sends the startup requests, and bindEvent links tab clicks and swipes to
 * the same selection. The tab row's children and the fragments list share one index, so tab i
 * shows page i and selectTab recolors by that index. A static instance lets other code reach the
 * live activity, and EventBus delivers the refresh message while the activity is registered. The
 * guide and then the preference screen are chained through startActivityForResult and
 * onActivityResult.
 */
package com.dorvezo.abroad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.SysData;
import com.dorvezo.abroad.bean.VersionInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.ui.activity.GuideActivity;
import com.dorvezo.abroad.ui.activity.SetLikeActivity;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.contract.SysinitContract;
import com.dorvezo.abroad.ui.contract.VersionContract;
import com.dorvezo.abroad.ui.fragment.BookCaseFragment;
import com.dorvezo.abroad.ui.fragment.ClassifyFragment;
import com.dorvezo.abroad.ui.fragment.FuliPageFragment;
import com.dorvezo.abroad.ui.fragment.HomePageFragment;
import com.dorvezo.abroad.ui.fragment.PersonCenterFragment;
import com.dorvezo.abroad.ui.presenter.SysInitPresenter;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;
import com.dorvezo.abroad.ui.presenter.VersionPresenter;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.services.UpdateDataTask;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部五个标签，0 书架、1 书城、2 福利、3 分类、4 我的。首次运行先打开引导页，
 * 引导页返回后打开阅读偏好。启动时初始化系统配置，已登录时发送心跳；
 * 检查新版本，书城取弹窗广告；阅读偏好改变后书城按新偏好重新加载频道。
 */
public class MainActivity extends BaseActivity implements SysinitContract.View {

    /**
     * Request code for the guide screen. onActivityResult checks only this code and not the result
     * code, so leaving the guide by any route, back included, still opens the preference screen.
     */
    private static final int REQUEST_GUIDE = 1;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity. A newer
     * MainActivity created before the old one is destroyed therefore keeps its reference.
     */
    private static MainActivity instance;

    private ViewPager viewPager;
    private ViewGroup tabs;
    /**
     * A fragment's position in this list is both its pager page and its tab index, so the order of
     * the adds in configViews must match the order of the tab views.
     */
    private final List<Fragment> fragments = new ArrayList<>(5);

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void configViews() {
        viewPager = findViewById(R.id.main_view_pager);
        tabs = findViewById(R.id.main_tabs);
        fragments.add(BookCaseFragment.newInstance());
        fragments.add(HomePageFragment.newInstance());
        fragments.add(FuliPageFragment.newInstance());
        fragments.add(ClassifyFragment.newInstance());
        fragments.add(PersonCenterFragment.newInstance());
        // A limit of size minus one (4 here) keeps every page attached around the current one, so
        // switching tabs never destroys and rebuilds a fragment.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initData() {
        setCurrentItem(1);
        // 标签页只在可见且视图已建好时加载；首个页面的可见通知早于其视图，这里补发一次。
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                fragments.get(viewPager.getCurrentItem()).setUserVisibleHint(true);
                // 书城的弹窗广告：书城 UIHandler 的消息 0
                HomePageFragment.UIHandler homeHandler = HomePageFragment.newInstance().getUiHandler();
                if (homeHandler != null) {
                    homeHandler.sendEmptyMessage(0);
                }
            }
        });
        // The flag is written before the guide starts, so the guide opens at most once, even if
        // the app is killed while it is showing.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_shown", false)) {
            SharedPreferencesUtil.getInstance().putBoolean("guide_shown", true);
            startActivityForResult(new Intent(this, GuideActivity.class), REQUEST_GUIDE);
        }
        new SysInitPresenter(this).sysInit(AbsHashParams.getMap());
        new VersionPresenter(versionView).checkVersion(AbsHashParams.getMap());
        // The heartbeat is sent only when a non-empty token is stored. It gets no view, so nothing
        // on this screen reacts to its result.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("token", ""))) {
            new UserInfoPresenter(null).heartBeat(AbsHashParams.getMap());
        }
    }

    @Override
    public void bindEvent() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
        }
        // Swipes reach the tab colors through this listener, and clicks reach them through
        // setCurrentItem. A click that changes the page colors the tabs twice, with the same
        // result.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index, false);
        selectTab(index);
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Every child of the tab row is cast to TextView, so a child of any other type throws
     * ClassCastException. Only the tab at index gets the highlight color and all the others turn
     * grey; an index out of range leaves every tab grey.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#FF5A5F") : Color.parseColor("#666666"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 保留调用方已选中的标签，只更新启动参数。
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GUIDE) {
            Intent intent = new Intent(this, SetLikeActivity.class);
            intent.putExtra("isSplash", true);
            startActivity(intent);
        }
    }

    /**
     * 阅读偏好（SetLikeActivity）保存后发出 refresh_main_data：书城按新的偏好重新取频道。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        HomePageFragment home = HomePageFragment.newInstance();
        // Any other message is ignored. A refresh is also skipped while the store fragment has no
        // view, so initData never runs against a layout that is not built.
        if ("refresh_main_data".equals(event.getMessage()) && home.getView() != null) {
            home.initData();
        }
    }

    /**
     * 有比已装版本新的版本时询问是否更新，确认后由 UpdateDataTask 在通知栏下载安装包（同设置页）。
     */
    private final VersionContract.View versionView = new VersionContract.View() {
        @Override
        public void onSuccess(VersionInfoEntity entity) {
            // Returns early when compareVersion of the server version against the installed
            // versionName is zero or less, or when the response has no update info.
            if (ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(MainActivity.this)) <= 0
                    || entity.getData().getVersionUpdateInfo() == null) {
                return;
            }
            final String downloadUrl = entity.getData().getVersionUpdateInfo().getDownloadLink();
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            DialogManager.getInstance().initDialog(MainActivity.this, getString(R.string.text_update_version) + entity.getVersion(),
                    new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            // DOWNLOAD_STATUS is set to true before the task starts, so a second
                            // confirmation cannot start a second download. This class never sets
                            // it back to false.
                            if (!SharedPreferencesUtil.getInstance().getBoolean("DOWNLOAD_STATUS", false)) {
                                SharedPreferencesUtil.getInstance().putBoolean("DOWNLOAD_STATUS", true);
                                // The file name is the text after the last slash: a link ending in
                                // /files/app.apk gives app.apk. If the link has no slash,
                                // lastIndexOf returns -1 and the whole link is used.
                                new UpdateDataTask(MainActivity.this, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1))
                                        .execute(downloadUrl);
                            }
                        }

                        @Override
                        public void onDialogCancelClick() {
                        }
                    }).show();
        }

        @Override
        public void showBookDetail(BookDetail bookDetail) {
        }

        @Override
        public void showBookToc(BookChapters bookChapters) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    };

    @Override
    public void showInit(SysData data) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer stored instance from being cleared. Unregistering comes
        // before super so no event reaches an activity that is being destroyed.
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
