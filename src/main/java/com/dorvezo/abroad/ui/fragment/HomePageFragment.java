/*
 * Home page screen that asks the presenter for the navigation list. It turns the first three
 * server entries, plus a locally added VIP entry and ranking entry, into child fragments. These
 * are shown in a ViewPager with a MagicIndicator tab strip. The gender preference stored in
 * SharedPreferences sets both the request "type" and which tab opens first. A Handler holding the
 * fragment weakly lets callers post numbered codes that fetch adverts, rebuild the pager or
 * dismiss a dialog, and each advert is shown only once per description through a stored list. When
 * the network is down at start, an error view replaces the pager and retries the request on tap.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.AdvertEntity;
import com.dorvezo.abroad.bean.AdvertInfo;
import com.dorvezo.abroad.bean.NavListEntity;
import com.dorvezo.abroad.bean.NavListInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.contract.GetAdvertContract;
import com.dorvezo.abroad.ui.contract.HomePageContract;
import com.dorvezo.abroad.ui.listener.AppBarStateChangeListener;
import com.dorvezo.abroad.ui.presenter.GetAdvertPresenter;
import com.dorvezo.abroad.ui.presenter.HomePagePresenter;
import com.dorvezo.abroad.ui.view.ShowAdvertView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View{
    @BindView(R.id.btn_search)
    protected View btnSearch;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tabLayout)
    protected MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.top_line)
    protected View topLine;

    @BindView(R.id.error_view)
    View errorView;

    private List<Fragment> fragments;
    private  List<String> mDataList;

    /**
     * Shared by newInstance; onDestroyView sets it back to null so the next call builds a fresh
     * fragment.
     */
    private static HomePageFragment instance;
    private UIHandler uiHandler;
    private List<NavListInfo> mNavList;
    /**
     * Positions inside fragments, not inside the nav list, of the tabs titled "男生" and "女生";
     * bindViewPager opens on one of them, and both stay 0 when no such title appears.
     */
    int manIndex , womanIndex;

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep a destroyed
     * fragment in memory; codes 0, 3 and 4 trigger work and every other code falls through.
     */
    public static class UIHandler extends Handler {
        WeakReference<HomePageFragment> softReference;
        public UIHandler(HomePageFragment homePageFragment) {
            softReference = new WeakReference<>(homePageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomePageFragment homePageFragment= softReference.get();
            switch (msg.what){
                case 0:
                    homePageFragment.getAdvert();
                    break;
                case 1://会员提示框
                    break;
                case 2:

                    break;
                case 3:
                    homePageFragment.bindViewPager();
                    break;
                case 4:
                    homePageFragment.dismissDialog();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Lets callers post codes such as 3 to rebuild the pager; it stays null until configViews has
     * run.
     */
    public UIHandler getUiHandler() {
        return uiHandler;
    }
    /**
     * Returns the cached instance when one exists, so earlier state carries over until
     * onDestroyView clears the cache.
     */
    public static HomePageFragment newInstance() {
        if (null == instance) {
            instance = new HomePageFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void configViews() {
        // Created in configViews, so getVipDialog and getUiHandler see null before this point.
        uiHandler =new UIHandler(this);
        // Links tab strip scrolling and selection to the pager; the navigator itself is attached
        // later in bindViewPager.
        ViewPagerHelper.bind(tabLayout, viewPager);
        TextView errorView_tv = (TextView) errorView.findViewById(R.id.errorView_tv);
        errorView_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: repeats the nav list request from initData, sending type "2" when
                // the stored preference is "male" and "1" otherwise; without a network only a
                // toast appears and the error view stays.
                if (NetworkUtils.isAvailable(mContext)) {
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("type", "male".equals(SharedPreferencesUtil.getInstance().
                            getString("preference"))?"2":"1");
                    mPresenter.getNavList(params);
                }else ToastUtils.showToast(HomePageFragment.this.getString(R.string.text_network_error));
            }
        });
    }

    @Override
    public void initData() {
        // The presenter must exist before the request below, because getNavList is called on
        // mPresenter.
        initPresenter(new HomePagePresenter(this));

        if (NetworkUtils.isAvailable(mContext)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("type", "male".equals(SharedPreferencesUtil.getInstance().
                    getString("preference"))?"2":"1");
            mPresenter.getNavList(params);
        }else {
            // Offline at start: hide the pager and show the error view, whose text retries the
            // request (see configViews).
            viewPager.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Queues code 1 on uiHandler; this runs after an advert dialog is dismissed and when an advert
     * was already shown before.
     */
    private void getVipDialog() {
        Message message = Message.obtain();
        message.what = 1;
        uiHandler.sendMessage(message);
    }

    /**
     * 获取广告信息
     */
    private void getAdvert() {
        // A new presenter is made on each call and reports back through getAdvertContract below;
        // the request carries type "1".
        GetAdvertPresenter getAdvertPresenter = new GetAdvertPresenter(getAdvertContract);
        Map<String,String> params = AbsHashParams.getMap();
        params.put("type", "1");
        getAdvertPresenter.getAdvertConfig(params);

    }

    /**
     * Shows an advert at most once per description. Descriptions already shown are kept in the
     * stored "Save_Advert" list and compared ignoring case. For example, with ["Summer Sale"]
     * stored, an advert described "summer sale" is skipped and getVipDialog runs instead. An
     * advert described "Winter Sale" is shown and appended, leaving two stored names. A null
     * advertInfo does nothing.
     */
    private GetAdvertContract.View getAdvertContract = new GetAdvertContract.View() {
        @Override
        public void showAdvertConfig(AdvertInfo advertInfo) {
            if (null == advertInfo) {
                return;
            }
            List<String> advertSaveNames = (List<String>) SharedPreferencesUtil.getInstance()
                    .getObject("Save_Advert", List.class);
            if (advertSaveNames != null) {
                boolean isContain = false;
                for (String advertDescription : advertSaveNames) {
                    if (advertDescription.equalsIgnoreCase(advertInfo.getDescription())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    advertSaveNames.add(advertInfo.getDescription());
                    showAdvertView(advertInfo);
                    SharedPreferencesUtil.getInstance().putObject("Save_Advert",
                            advertSaveNames);

                } else {
                    getVipDialog();
                }
            } else {
                // No list stored yet: start one with this description so the same advert is not
                // shown next time.
                List<String> saveAdvert = new ArrayList<>();
                saveAdvert.add(advertInfo.getDescription());
                showAdvertView(advertInfo);
                SharedPreferencesUtil.getInstance().putObject("Save_Advert", saveAdvert);
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onAdvert(AdvertEntity advertEntity) {

        }
    };

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.baseStartActivity(SelectSearchActivity.class, new Bundle(), false);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The divider line appears only when the app bar is fully collapsed; the expanded
                // and intermediate states both hide it.
                if (state == State.COLLAPSED) {
                    //折叠状态
                    topLine.setVisibility(View.VISIBLE);
                } else if (state == State.EXPANDED) {
                    //展开状态
                    topLine.setVisibility(View.GONE);
                } else {
                    //中间状态
                    topLine.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        if (uiHandler != null) {
            // Passing null removes every pending message and callback, so a queued code such as 3
            // cannot rebind a pager whose views are gone.
            uiHandler.removeCallbacksAndMessages(null);
        }
        instance = null;
        super.onDestroyView();

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNavList(NavListEntity navListEntity) {
        // Needs a non-null, non-empty data list; otherwise the current views stay as they are,
        // including a visible error view.
        if (null != navListEntity && navListEntity.getData() != null) {
            if (navListEntity.getData().size() > 0) {
                errorView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                // Keeps at most the first three server entries, then appends two local entries: a
                // VIP entry of type "2" and a ranking entry of type "3". With five server entries
                // the list becomes 3 + 2 = 5; with one it becomes 1 + 2 = 3.
                List<NavListInfo> navListInfos = navListEntity.getData()
                        .subList(0, Math.min(3, navListEntity.getData().size()));
                NavListInfo navListInfo = new NavListInfo();
                navListInfo.setType("2");
                navListInfo.setTitle(getString(R.string.text_btn_vip));
                navListInfo.setRequest_url("http://pay.bookapp.example/vip/app/vip.aspx?");
                navListInfos.add(navListInfo);
                NavListInfo navListInfo1 = new NavListInfo();
                navListInfo1.setType("3");
                navListInfo1.setTitle(getString(R.string.text_btn_ranking));
                navListInfos.add(navListInfo1);
                createFragment(navListInfos);
            }
        }
    }

    /**
     * Builds one child fragment per nav entry and a matching title list, kept in step so tab i
     * shows page i. Entries titled "会员" and entries of type "2" are skipped, so the appended VIP
     * entry never gets a page. The title "短篇" takes priority over type; after that, type "1" gives
     * WellChosenFragment and type "3" gives RankListFragment, and any other type gives no page.
     */
    public void createFragment(List<NavListInfo> navLists) {
        this.mNavList = navLists;
        BaseFragment fragment;
        mDataList =new ArrayList<>(navLists.size());
        fragments =new ArrayList<>(navLists.size());
        for (int i = 0; i < navLists.size(); i++) {
            String title = navLists.get(i).getTitle();
            if(title.equals("会员")){
                continue;
            }
            String type = navLists.get(i).getType();
            fragment=null;
            // The sex argument is "1" for "男生", "2" for "女生" and "0" for every other title.
            String sex = "0";
            if("短篇".equals(title)){
                fragment=new ShortArticleFragment();
            }else if ("1".equals(type)) {
                fragment = new WellChosenFragment();
            } else if ("2".equals(type)) {//会员界面
                continue;
            } else if ("3".equals(type)) {
                fragment = new RankListFragment();
            }
            if ("男生".equals(title)) {
                // The position among fragments, which skipped entries do not count.
                manIndex = fragments.size();
                sex = "1";
            }
            if ("女生".equals(title)) {
                womanIndex = fragments.size();
                sex = "2";
            }

            if(fragment!=null){
                Bundle bundle = new Bundle();
                // index is the position in navLists, which does count skipped entries: with "会员"
                // at position 1, the entry at position 2 gets index 2 but lands at fragments
                // position 1.
                bundle.putInt("index", i);
                bundle.putString("common_title_layout", title);
                bundle.putString("sex", sex);
                bundle.putString("url", navLists.get(i).getRequest_url());
                // pageData is put only when present, so the child sees no such key for entries
                // without page data.
                if (navLists.get(i).getPage_data() != null) {
                    bundle.putParcelable("pageData", navLists.get(i).getPage_data());
                }
                fragment.setArguments(bundle);
                mDataList.add(title);
                fragments.add(fragment);
            }
        }
        // Rebuilds the tabs and the pager from the lists just filled.
        bindViewPager();
    }

    /**
     * Reads mDataList and fragments, so createFragment must have run first; getCount treats a null
     * title list as zero tabs.
     */
    private void bindViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25449"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's click selects its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(mContext.getResources().getColor(R.color.color_f25449));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragments));
        // Opens on the "男生" tab when the preference is "male" and on the "女生" tab otherwise.
        if ("male".equals(SharedPreferencesUtil.getInstance().
                getString("preference"))) {
            viewPager.setCurrentItem(manIndex);
        } else {
            viewPager.setCurrentItem(womanIndex);
        }
        // Keeps every page except the visible one alive offscreen, so all pages stay created while
        // swiping; with four pages the limit is 3.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

    }


    /**
     * 展示广告弹框
     */
    private void showAdvertView(AdvertInfo advertInfo) {
        ShowAdvertView showAdvertView = new ShowAdvertView(mContext);
        showAdvertView.setAdvertData(advertInfo);
        // Dismissing the dialog calls getVipDialog; showAdvertView also receives the dialog
        // through setData so its own click handling can reach it.
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(showAdvertView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setOnClickListener(showAdvertView.onClickListener)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        getVipDialog();
                    }
                })
                .setGravity(Gravity.CENTER)
                .create();
        showAdvertView.setData(dialog);
        dialog.show();
    }

    /**
     * Returns the request URL of the first nav entry whose title equals the text_shorter_page
     * string; it returns null before the list arrives or when no title matches.
     */
    public String getDuanPianUrl() {
        String  duanPianUrl = null;
        if(mNavList==null){
            return duanPianUrl;
        }
        for (int i=0; i < mNavList.size();i ++){
            if(mNavList.get(i).getTitle().equals(getString(R.string.text_shorter_page))) {
                duanPianUrl = mNavList.get(i).getRequest_url();
                break;
            }
        }
        return duanPianUrl;
    }

}
