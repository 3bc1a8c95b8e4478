/*
 * Shows the paywall panel over a reader chapter and turns one button into a login, recharge or
 * subscribe action, based on the current user's coins. setSubscribeView picks the state from the
 * ReadActivity instance's user data and the chapter price. onTouchEvent then hit-tests raw touch
 * coordinates against the button and runs the action for that state. Recharge opens a bottom
 * year-pay dialog, either on tap or by itself 500 ms after that state is chosen, through a handler
 * that is cleared when the view leaves the window. Subscribing and the event-bus recharge-success
 * path both end in ReadActivity.buyChapter(true). The login, recharge and subscribe actions do
 * nothing when ReadActivity has no current instance.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.bean.PackYearData;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.ThemeManager;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.utils.TCAgentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：阅读订阅view
 */
public class SubscribeView extends RelativeLayout {

    private Context context;
    private View shapeSubscribeBg;
    private View layoutSubscribe;

    private TextView tvSubscribe;

    /**
     * State codes kept in subscribeType. The third is the subscribe state, which buys the chapter
     * and is also the state before setSubscribeView first runs.
     */
    private int SUBSCRIBE_TYPE_1 = 1;// 需要登录
    private int SUBSCRIBE_TYPE_2 = 2;// 需要充值
    private int SUBSCRIBE_TYPE_3 = 3;

    private int subscribeType = SUBSCRIBE_TYPE_3;

    /**
     * Set only by a press that starts inside the button and cleared on release or cancel, so the
     * action needs the press and the release to both land on the button.
     */
    private boolean isTouchSubscribe = false;// 订阅按钮按下事件
    private boolean isTouchBtnMonth = false; // 包月按钮按下事件
    private boolean isTouchBtnSubscribeBook = false; // 整本订阅按钮按下事件
    private boolean isTouchBtnSubscribeChapter = false;// 订阅章节按钮按下事件
    private boolean isTouchAutoSubscribe = false;// 自动订阅按下事件

    /**
     * 构造方法
     */
    public SubscribeView(Context context) {
        super(context);
        init(context);

    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs on the posting thread. On a recharge-success message it unregisters before buying, so a
     * repeated post of the same message does not trigger a second purchase through this view.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RechargeSuccessAndSubscribe")) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().buyChapter(true);
            }
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_reader_subscribe, this);
        shapeSubscribeBg = findViewById(R.id.shape_subscribe_bg);
        layoutSubscribe = findViewById(R.id.layout_subscribe);
        tvSubscribe = findViewById(R.id.tvSubscribe);

        // The NIGHT theme uses a dedicated night drawable for the layout. Other codes go through
        // ThemeManager. The background shape is themed in both cases.
        int themeCode = SettingManager.getInstance().getReadTheme();
        if (themeCode == ThemeManager.NIGHT) {
            getLayoutSubscribe().setBackgroundResource(R.drawable.theme_subscribe_night_bg);
        } else {
            ThemeManager.setReaderTheme(themeCode, getLayoutSubscribe());
        }
        setReaderTheme(themeCode, getShapeSubscribeBg());
    }

    public boolean isSubscribe() {
        return true;
    }

    public View getShapeSubscribeBg() {
        return shapeSubscribeBg;
    }

    public View getLayoutSubscribe() {
        return layoutSubscribe;
    }

    public void setSubscribeView(Chapters chapters) {
        // Not logged in: the button logs in. Enough coins (paid plus gift, as buyChapter counts
        // them): the button subscribes. Otherwise it recharges through the year-pay dialog.
        UserInfo user = ReadActivity.getInstance() != null ? ReadActivity.getInstance().getUserInfo() : null;
        // A missing activity, user or user data all count as logged out.
        if (user == null || user.getData() == null) {
            subscribeType = SUBSCRIBE_TYPE_1;
            tvSubscribe.setText(R.string.text_subscribe_login);
        } else if (money(user.getData().getVipMoney()) + money(user.getData().getExtcredits2()) >= chapters.getChapterMoney()) {
            subscribeType = SUBSCRIBE_TYPE_3;
            tvSubscribe.setText(R.string.text_book_subscribe_btn);
        } else {
            subscribeType = SUBSCRIBE_TYPE_2;

            tvSubscribe.setVisibility(View.VISIBLE);
            tvSubscribe.setText(R.string.text_open_vip_small);

            // The recharge state grows the panel to 280 dp. The cast requires the panel's parent
            // to hand out RelativeLayout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutSubscribe.getLayoutParams();
            layoutParams.height = UIHelper.dip2px(context, 280);
            layoutSubscribe.setLayoutParams(layoutParams);
        }

        // Each call queues a dialog open 500 ms later, replacing any open still pending, so quick
        // calls show one dialog.
        if (subscribeType == SUBSCRIBE_TYPE_2 && dialogHandler != null) {
            dialogHandler.removeMessages(0);
            dialogHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Null or empty balances count as zero. Any other text must parse as a float, or Float.valueOf
     * throws NumberFormatException.
     */
    private static float money(String value) {
        return value == null || value.isEmpty() ? 0 : Float.valueOf(value);
    }

    /**
     * 登陆
     */
    public void login() {
        if (ReadActivity.getInstance() != null) {

            // The activity, not this view, starts the login screen, with request code 19.
            ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, 19);
        }
    }

    /**
     * 充值界面
     */
    public void rechargeView() {
        if (ReadActivity.getInstance() != null) {
            showYearPayDialog();
        }

    }

    /**
     * 订阅
     */
    public void subscribe() {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().buyChapter(true);
        }
    }

    /**
     * 购买特价书
     */
    public void buySpecialOfferBook() {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().buySpecialOfferBook();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Hit-testing is done by hand against tvSubscribe instead of through click listeners, and
        // the pressed and normal drawables are swapped here as the finger moves.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (isTouchPointInView(tvSubscribe, event.getX(), event.getY())) {
                    tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_pre);
                    isTouchSubscribe = true;
                    // Consuming DOWN is what routes the later MOVE and UP of this gesture to this
                    // method. A DOWN outside the button returns false, and the gesture passes on.
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // The normal drawable is restored on every release or cancel, wherever the finger
                // is.
                tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_nor);


                if (isTouchPointInView(tvSubscribe, event.getX(), event.getY()) && isTouchSubscribe) {

                    isTouchSubscribe = false;

                    if (subscribeType == SUBSCRIBE_TYPE_1) {
                        login();
                    } else if (subscribeType == SUBSCRIBE_TYPE_2) {
                        // Both paid actions log an analytics event before acting; login logs none.
                        TCAgentUtils.onEvent(context, "阅读页订阅页", "充值余额");
                        rechargeView();
                    } else if (subscribeType == SUBSCRIBE_TYPE_3) {
                        TCAgentUtils.onEvent(context, "阅读页订阅页", "订阅");
                        subscribe();
                    }
                    return true;
                }

                // Clears every press flag so the next gesture starts fresh.
                isTouchSubscribe = false;
                isTouchBtnMonth = false;
                isTouchBtnSubscribeBook = false;
                isTouchBtnSubscribeChapter = false;
                isTouchAutoSubscribe = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isTouchPointInView(tvSubscribe, event.getX(), event.getY())) {
                    tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                }

                // While a press is tracked, moves stay consumed even after the finger leaves the
                // button. The action is then dropped at UP, because the release is outside.
                if (isTouchSubscribe || isTouchBtnMonth || isTouchBtnSubscribeBook
                        || isTouchBtnSubscribeChapter || isTouchAutoSubscribe) {
                    return true;
                } else {
                    return false;
                }
        }
        return false;
    }

    /**
     * 检查当前触碰点是否在View内部
     *
     * @param x
     * @param y
     * @param view
     * @return
     */
    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }

        // The box is built from the screen height and fixed offsets, not from the view's position.
        // Only the view's measured width and height are used.
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        int top;
        // Falls back to ScreenUtils.getScreenHeight when getScreenSize left y at zero or below.
        if (point.y > 0) {
            top = point.y;
        } else {
            top = ScreenUtils.getScreenHeight();
        }
        int bottom = top;

        int left = UIHelper.dip2px(context, 15);;

        // For any other view, or while the button is hidden, the box starts at the screen height
        // itself.
        if (tvSubscribe.getVisibility() == VISIBLE && view == tvSubscribe) {
            top = top - UIHelper.dip2px(context, 140);
            bottom = bottom - UIHelper.dip2px(context, 140);
        }

        // Example: screen height 1920 px and 140 dp as 420 px give top 1500. A 900 by 120 px
        // button with 15 dp as 45 px gives bottom 1620, left 45 and right 945. A touch at (500,
        // 1550) counts as inside.
        int right = left + view.getMeasuredWidth();
        bottom = bottom + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * 设置阅读界面主题时,处理订阅界面的主题背景色
     */
    public void setReaderTheme(int index, View view) {
        if (view == null) {
            return;
        }

        // Codes 0 to 8 each pick a shape drawable. Any other code leaves the current background
        // unchanged.
        switch (index) {
            case 0:
                view.setBackgroundResource(R.drawable.shape_subscribe_bg);
                break;

            case 1:
                view.setBackgroundResource(R.drawable.shape_subscribe_gray);
                break;

            case 2:
                view.setBackgroundResource(R.drawable.shape_subscribe_green);
                break;

            case 3:
                view.setBackgroundResource(R.drawable.shape_subscribe_pink);
                break;

            case 4:
                view.setBackgroundResource(R.drawable.shape_subscribe_yellow);
                break;

            case 5:
                view.setBackgroundResource(R.drawable.shape_subscribe_fresh);
                break;

            case 6:
                view.setBackgroundResource(R.drawable.shape_subscribe_sky);
                break;

            case 7:
                view.setBackgroundResource(R.drawable.shape_subscribe_sky_blue);
                break;

            case 8:
                view.setBackgroundResource(R.drawable.shape_subscribe_night);
                break;
        }
    }

    /**
     * 普通弹窗
     */
    private void showFirstPayDialog() {
        // Logs an analytics event each time it is shown. Unlike the year-pay dialog, this one is
        // cancelable and passes dismissal to its content view.
        MobclickAgent.onEvent(context, "100", "首充弹出页面数");
        RechargeNormalView rechargeNormalView = new RechargeNormalView(context);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(rechargeNormalView))
                .setCancelable(true)
                .setOnClickListener(rechargeNormalView.onClickListener)
                .setOnDismissListener(rechargeNormalView.onDismissListener)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        rechargeNormalView.setDialog(dialogPlus);
        dialogPlus.show();
    }


    private PackYearData payData;

    private void showYearPayDialog() {

        RechargeYearView rechargeYearView = new RechargeYearView(context);
        // A new dialog and content view are built on each call, with cancelable set to false.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(rechargeYearView))
                .setCancelable(false)
                .setOnClickListener(rechargeYearView.onClickListener)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        // The content view gets the dialog only after create(), since the dialog exists only from
        // that point.
        rechargeYearView.setDialog(dialogPlus);
        dialogPlus.show();
    }


    @Override
    protected void onDetachedFromWindow() {
        if (dialogHandler != null) {
            // Drops a pending delayed dialog open, so no recharge dialog appears for a view that
            // has already left the window.
            dialogHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before init or any
     * setSubscribeView call. The no-argument constructor binds it to the looper of the thread that
     * builds the view. Because dispatchMessage is overridden, every message it handles opens the
     * recharge dialog, whatever its what value.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            rechargeView();
        }
    };
}
