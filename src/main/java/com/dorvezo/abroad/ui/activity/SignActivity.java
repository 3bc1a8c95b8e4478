/*
 * Runs a seven-day sign-in screen. getSignData asks the SignPresenter for the card list,
 * showSignList stores it as signData, and updateView redraws the hint text, main button, progress
 * bar and every card from it. The main button signs today, plays a reward video or opens a web
 * lottery page. Tapping a missed past card starts a make-up sign through a reward video. Video
 * playback waits for location permission, and a video watched to the end makes close send either
 * resign or signVideo, chosen by isReSign. The presenter callbacks showSign, showResign and
 * showSignVideo patch signData locally, show a reward popup and call updateView again.
 */
package com.dorvezo.abroad.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.SignViewInfoBean;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.presenter.SignPresenter;
import com.dorvezo.abroad.ui.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements SignContract.View so the presenter created in initData can hand results back through
 * the show* callbacks. mPresenter is cast to SignPresenter at each use.
 */
public class SignActivity extends BaseActivity<SignPresenter> implements SignContract.View {
    /**
     * Card backgrounds in day order. In each of the five bound lists, index i is the same day;
     * configViews bundles them by index into infoViewList.
     */
    @BindViews({R.id.sign_activity_sign_info_bg_one, R.id.sign_activity_sign_info_bg_two,
            R.id.sign_activity_sign_info_bg_three, R.id.sign_activity_sign_info_bg_four,
            R.id.sign_activity_sign_info_bg_five, R.id.sign_activity_sign_info_bg_six,
            R.id.sign_activity_sign_info_bg_seven})
    List<View> itemBgs;
    /**
     * Masks drawn over past or already-signed cards. They are also the only card click targets in
     * onViewClicked, so only a visible mask can start a make-up sign.
     */
    @BindViews({R.id.sign_activity_sign_info_pass_mask_one, R.id.sign_activity_sign_info_pass_mask_two,
            R.id.sign_activity_sign_info_pass_mask_three, R.id.sign_activity_sign_info_pass_mask_four,
            R.id.sign_activity_sign_info_pass_mask_five, R.id.sign_activity_sign_info_pass_mask_six,
            R.id.sign_activity_sign_info_pass_mask_seven})
    List<View> itemMaskBgs;
    /**
     * Reward image for each card, chosen in updateView by whether that day carries an append
     * reward.
     */
    @BindViews({R.id.sign_activity_sign_info_icon_day_one, R.id.sign_activity_sign_info_icon_day_two,
            R.id.sign_activity_sign_info_icon_day_three, R.id.sign_activity_sign_info_icon_day_four,
            R.id.sign_activity_sign_info_icon_day_five, R.id.sign_activity_sign_info_icon_day_six,
            R.id.sign_activity_sign_info_icon_day_seven})
    List<ImageView> itemRedIcons;
    /**
     * Badge over a card, switched in updateView between the signed image and the make-up image.
     */
    @BindViews({R.id.sign_activity_sign_info_icon_pass_one, R.id.sign_activity_sign_info_icon_pass_two,
            R.id.sign_activity_sign_info_icon_pass_three, R.id.sign_activity_sign_info_icon_pass_four,
            R.id.sign_activity_sign_info_icon_pass_five, R.id.sign_activity_sign_info_icon_pass_six,
            R.id.sign_activity_sign_info_icon_pass_seven})
    List<ImageView> itemTopIcons;
    /**
     * Per-card label showing the earned amount or a prompt, depending on the card's state.
     */
    @BindViews({R.id.sign_activity_sign_info_amount_day_one, R.id.sign_activity_sign_info_amount_day_two,
            R.id.sign_activity_sign_info_amount_day_three, R.id.sign_activity_sign_info_amount_day_four,
            R.id.sign_activity_sign_info_amount_day_five, R.id.sign_activity_sign_info_amount_day_six,
            R.id.sign_activity_sign_info_amount_day_seven})
    List<TextView> amountTexts;

    /**
     * Marker on the progress line for the first day with an extra reward. It is hidden when there
     * is none or once the progress bar has passed it.
     */
    @BindView( R.id.sign_activity_info_lxyd_point_first)
    View xuqdPoint;
    /**
     * Label above the marker; updateView sets its right margin so it lines up with the marker day.
     */
    @BindView(R.id.sign_activity_info_lxyd_first)
    TextView xuqdText;
    /**
     * Progress bar whose width updateView sets as a whole number of oneDayWith segments.
     */
    @BindView(R.id.sign_activity_info_lxyd_line_progress)
    View xuqdProgress;
    /**
     * Rule panel, shown from leftTitle and hidden by either rule button.
     */
    @BindView(R.id.sign_activity_rule_layout)
    RelativeLayout ruleLayout;
    @BindView(R.id.sign_activity_rule_reward_text)
    TextView ruleRewardText;
    @BindView(R.id.leftTitle)
    TextView ruleText;
    @BindView(R.id.sign_activity_sign_days_text)
    TextView signDays;
    @BindView(R.id.sign_activity_sign_sub_text)
    TextView signDesText;
    /**
     * Main action button; it pulses through scaleXAnim and scaleYAnim and has three states set in
     * updateView.
     */
    @BindView(R.id.sign_activity_sign_btn)
    LinearLayout signBtn;
    @BindView(R.id.sign_activity_video_icon)
    ImageView signBtnImg;
    @BindView(R.id.sign_activity_sign_btn_text)
    TextView signBtnText;
    @BindView(R.id.sign_activity_balance_text)
    TextView balanceText;

    /**
     * Pulse animators for signBtn, started in configViews and cancelled in onStop.
     */
    private ObjectAnimator scaleXAnim, scaleYAnim;

    /**
     * todayIndex is the 0-based position of the card flagged is_today, recomputed on each
     * updateView, and -1 when none is flagged. executeIndex is the card picked for a make-up sign;
     * signItemClick sets it and showResign reads it.
     */
    private int todayIndex, executeIndex;
    /**
     * Latest sign list. showSignList replaces it, and showSign, showResign and showSignVideo patch
     * it before redrawing.
     */
    private SignData signData;
    /**
     * Seven view bundles filled once in configViews. updateView reads one bundle per card, so the
     * card list is expected to hold at most seven entries.
     */
    private ArrayList<SignViewInfoBean> infoViewList = new ArrayList<>();
    /**
     * Set by the ad's playEnd callback and checked and reset in close, so a reward request goes
     * out only after a full playback.
     */
    private boolean isPlayEnd = false;
    /**
     * Chooses which request close sends: true (set by signItemClick) sends resign, false sends
     * signVideo.
     */
    private boolean isReSign = false;
    /**
     * Width of one day segment of the progress bar, computed in configViews.
     */
    private int oneDayWith = 0;
    /**
     * Horizontal step used to place the first-reward label, computed in configViews.
     */
    private int onePointWith = 0;
    /**
     * Date of the card chosen for a make-up sign, sent as "date" in the resign request.
     */
    private String reSignDate;
    /**
     * Flip animation of the current income popup. It is kept in a field so both the cancel
     * listener and the auto-close runnable can stop it; each new popup replaces it.
     */
    private ObjectAnimator objectAnimator = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_new);
    }

    @Override
    public void configViews() {
        // Seven equal segments of the screen width minus 62dp, using integer division. Example: a
        // 1080 px screen at density 3 gives (1080 - 186) / 7 = 894 / 7 = 127 px.
        oneDayWith = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(62f)) / 7;

        // Same split with 78dp removed. On the same screen: (1080 - 234) / 7 = 846 / 7 = 120 px,
        // with the fraction dropped.
        onePointWith = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(78f)) / 7;

        ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Groups the five views of each day into one SignViewInfoBean, so updateView can treat
        // card i as a single unit.
        for (int i = 0; i < 7; i ++) {
            SignViewInfoBean bean = new SignViewInfoBean();
            bean.setItemBg(itemBgs.get(i));
            bean.setItemMask(itemMaskBgs.get(i));
            bean.setAmountText(amountTexts.get(i));
            bean.setItemRedImg(itemRedIcons.get(i));
            bean.setItemTopIcon(itemTopIcons.get(i));
            infoViewList.add(bean);
        }
        // Scales from 0.98 to 1.02 and back over 1000 ms, repeated without end until onStop
        // cancels it.
        scaleXAnim = ObjectAnimator.ofFloat(signBtn, "scaleX", 0.98f, 1.02f, 0.98f);
        scaleYAnim = ObjectAnimator.ofFloat(signBtn, "scaleY", 0.98f, 1.02f, 0.98f);
        scaleXAnim.setDuration(1000);
        scaleYAnim.setDuration(1000);
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        if (scaleXAnim != null) {
            scaleXAnim.start();
        }

        if (scaleYAnim != null) {
            scaleYAnim.start();
        }
    }

    /**
     * Shows the income popup with "+amount", shows the extra icon only when isDoubled is true,
     * flips the head icon, and dismisses itself. It is called after the success dialog closes,
     * after a make-up sign and after a video reward.
     */
    private void showRewardIn(int amount, boolean isDoubled) {
        // The popup appears 500 ms after the call, so it follows a just-closed dialog instead of
        // overlapping it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                View view = inflater.inflate(R.layout.view_sign_pop_income_layout, null);
                DialogPlus dialogPlus =  DialogPlus.newDialog(SignActivity.this)
                        .setContentHolder(new ViewHolder(view))
                        .setContentBackgroundResource(R.color.transparent)
                        .setOverlayBackgroundResource(R.color.color_E5000000)
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogPlus dialog) {
                                // Cancelling the popup early also stops the flip, so it does not
                                // keep running on a dismissed view.
                                if (objectAnimator != null) {
                                    objectAnimator.cancel();
                                }
                            }
                        })
                        .setGravity(Gravity.CENTER)
                        .create();
                dialogPlus.show();
                TextView amountText_ = view.findViewById(R.id.view_sign_income_amount);
                amountText_.setText("+" + amount);
                ImageView imageView = view.findViewById(R.id.caomei_sign_income_fb_icon);
                imageView.setVisibility(isDoubled ? View.VISIBLE : View.GONE);
                ImageView changeImage = view.findViewById(R.id.caomei_sign_income_head_icon);
                // Animating scaleX from 1 to 0 to 1 flips the icon. At 800 ms per pass with one
                // repeat, it runs for 1600 ms, which ends before the 2000 ms auto-close.
                objectAnimator = ObjectAnimator.ofFloat(changeImage,"scaleX",1, 0, 1);
                objectAnimator.setDuration(800);
                objectAnimator.setRepeatCount(1);
                if (objectAnimator != null) {
                    objectAnimator.start();
                }

                // close the income popup automatically
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the flip before dismissing, in case the popup closes while it is
                        // still running.
                        if (objectAnimator != null) {
                            objectAnimator.cancel();
                        }
                        dialogPlus.dismiss();
                    }
                }, 2000);
            }
        }, 500);
    }

    @Override
    public void onStop() {
        if (scaleXAnim != null) {
            scaleXAnim.cancel();
        }

        if (scaleYAnim != null) {
            scaleYAnim.cancel();
        }

        super.onStop();
    }

    @Override
    public void initData() {
        initPresenter(new SignPresenter(this));
        getSignData();
    }

    @Override
    protected void onResume() {
        // Refreshes the coin balance each time the screen returns to the front; the result arrives
        // in showUserInfo.
        super.onResume();
        ((SignPresenter) mPresenter).getUserInfo(AbsHashParams.getMap());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 19, an OK result reloads the sign list. Any other result sets RESULT_OK
        // and closes this screen.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                getSignData();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindEvent() {

    }

    // 1-based day of the first extra reward, 7 when none is found
    private int firstRewardIndex() {
        // With no data this returns 7, the same value as no extra reward, and updateView then
        // hides the marker. Example: the first append found on index 2 returns 3.
        if (signData == null || signData.getPunch_card_list() == null) {
            return 7;
        }

        for (int i = 0; i < signData.getPunch_card_list().size(); i ++) {
            if (signData.getPunch_card_list().get(i).getRewardsInfo().getAppend() != null) {
                return i + 1;
            }
        }
        return 7;
    }

    /**
     * Redraws the whole screen from signData. todayIndex is computed first because the hint text,
     * button state, progress width and per-card states all depend on it.
     */
    public void updateView() {
        ((SignPresenter) mPresenter).getUserInfo(AbsHashParams.getMap());
        todayIndex = todaySignIndex();
        signDays.setText("" + signData.getDay_count());
        ruleRewardText.setText(signData.getSignTip());
        // The hint has a fixed priority: missed days before today first, then the last day of the
        // cycle, then the text for the next extra reward.
        if (isMissedSign(todayIndex) != 0) {
            signDesText.setText("有" + isMissedSign(todayIndex) + "天漏签，补签后有机会拿到全额奖励哦~");
        } else if (todayIndex == signData.getCycle_days() - 1) {
            signDesText.setText("恭喜您完成签到任务~");
        } else {
            if (firstRewardIndex() != 7) {
                // The span covers characters 2 to 4, which are the digit, the slash and the 7
                // after the two-character prefix. Example: firstRewardIndex 3 colours "3/7".
                SpannableStringBuilder spannableString = new SpannableStringBuilder("连续" + firstRewardIndex() + "/7天签到即可获得额外金币奖励~");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F95043"));
                spannableString.setSpan(colorSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                signDesText.setText(spannableString);
            } else {
                SpannableStringBuilder spannableString = new SpannableStringBuilder("连续7天签到即可获得额外金币奖励~");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F95043"));
                // Here the span covers only character 2, the single "7" after the prefix.
                spannableString.setSpan(colorSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                signDesText.setText(spannableString);
            }
        }

        // Button states: today unsigned shows the plain sign label. Today signed with the video
        // unused shows the video icon and the doubled-reward label. Both done shows the lottery
        // label.
        if (signData != null && signData.getPunch_card_list().get(todayIndex).getStatus() == 0) {
            signBtn.setBackgroundResource(R.mipmap.caomei_sign_icon_button_red);
            signBtnImg.setVisibility(View.GONE);
            signBtnText.setText("领金币");
        } else {
            if (!signData.getIncentiveVideo().isActivedToday()) {
                signBtnImg.setVisibility(View.VISIBLE);
                signBtnText.setText("领取翻倍奖励");
            } else {
                signBtn.setBackgroundResource(R.mipmap.caomei_sign_icon_button_red);
                signBtnImg.setVisibility(View.GONE);
                signBtnText.setText("幸运大抽奖 100%中奖");
            }

        }

        // Places the label from the right edge. Example: the first reward on day 3 with
        // onePointWith 120 px at density 3 gives a right margin of 120 × 4 + 72 = 552 px.
        if (firstRewardIndex() != 7) {
            xuqdText.setVisibility(View.VISIBLE);
            xuqdText.setText(firstRewardIndex() + "天连签奖励");

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xuqdText.getLayoutParams();
            layoutParams.setMargins(0, 0, onePointWith * (7 - firstRewardIndex()) + ScreenUtils.dpToPxInt(24f), 0);
            xuqdText.setLayoutParams(layoutParams);

            xuqdPoint.setVisibility(View.VISIBLE);
        } else {
            xuqdText.setVisibility(View.GONE);
            xuqdPoint.setVisibility(View.GONE);
        }

        // If today is unsigned, the bar covers the days before today. If today is signed, it also
        // covers today. Example: todayIndex 2 and a 127 px segment give 254 px or 381 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xuqdProgress.getLayoutParams();
        if (signData != null && signData.getPunch_card_list().get(todayIndex).getStatus() == 0) {
            layoutParams.width = oneDayWith * todayIndex;
            // The marker is hidden once the bar reaches the reward day. Example: unsigned today at
            // index 3 with the reward on day 3 means the bar already covers that card.
            if (xuqdPoint.getVisibility() == View.VISIBLE && firstRewardIndex() == todayIndex) {
                xuqdPoint.setVisibility(View.GONE);
            }
        } else {
            layoutParams.width = oneDayWith * (todayIndex + 1);
            if (xuqdPoint.getVisibility() == View.VISIBLE && firstRewardIndex() == todayIndex + 1) {
                xuqdPoint.setVisibility(View.GONE);
            }
        }
        xuqdProgress.setLayoutParams(layoutParams);

        if (signData == null || signData.getPunch_card_list() == null) {
            return;
        }

        // Each card is styled in two steps: first by whether it has an append reward, then by its
        // position relative to today and its status.
        for (int i = 0; i < signData.getPunch_card_list().size(); i ++) {
            SignInfo info_ = signData.getPunch_card_list().get(i);
            SignViewInfoBean bean = infoViewList.get(i);
            if (info_.getRewardsInfo().getAppend() != null) {
                // The last card gets its own image when it has an append reward. Without one, its
                // image is left as the layout set it.
                if (i != 6) {
                    bean.getItemRedImg().setImageResource(R.mipmap.caomei_sign_icon_hb_dubble);
                } else {
                    bean.getItemRedImg().setImageResource(R.mipmap.caomei_sign_icon_hb_big);
                }
                bean.getItemBg().setBackgroundResource(R.drawable.shape_rect_sign_item_gift_bg);
            } else {
                if (i != 6) {
                    bean.getItemRedImg().setImageResource(R.mipmap.caomei_sign_icon_hb_single);
                }
                bean.getItemBg().setBackgroundResource(R.drawable.shape_rect_sign_item_normal_bg);
            }

            // Past cards always show the mask and badge. An unsigned past card shows the make-up
            // badge and the unsigned label, which is what signItemClick acts on.
            if (i < todayIndex) {
                bean.getItemMask().setVisibility(View.VISIBLE);
                bean.getItemTopIcon().setVisibility(View.VISIBLE);
                if (info_.getStatus() == 0) {
                    bean.getItemTopIcon().setImageResource(R.mipmap.caomei_sign_icon_djlq);
                    bean.getAmountText().setText("未签到");
                } else {
                    if (info_.getRewardsInfo().getAppend() != null) {
                        // A signed card shows the sum of both rewards, e.g. a common 20 and an
                        // append 10 show "+30".
                        bean.getAmountText().setText("+" + (info_.getRewardsInfo().getAppend().getReward_amount() + info_.getRewardsInfo().getCommon().getReward_amount()));
                    } else {
                        bean.getAmountText().setText("+" + info_.getRewardsInfo().getCommon().getReward_amount());
                    }

                    bean.getItemTopIcon().setImageResource(R.mipmap.caomei_sign_icon_yq);
                }
            } else if (info_.getStatus() == 1) {
                bean.getItemTopIcon().setImageResource(R.mipmap.caomei_sign_icon_yq);
                bean.getItemMask().setVisibility(View.VISIBLE);
                bean.getItemTopIcon().setVisibility(View.VISIBLE);
                if (info_.getRewardsInfo().getAppend() != null) {
                    bean.getAmountText().setText("+" + (info_.getRewardsInfo().getAppend().getReward_amount() + info_.getRewardsInfo().getCommon().getReward_amount()));
                } else {
                    bean.getAmountText().setText("+" + info_.getRewardsInfo().getCommon().getReward_amount());
                }

            } else {
                bean.getItemMask().setVisibility(View.GONE);
                bean.getItemTopIcon().setVisibility(View.GONE);
                if (info_.getRewardsInfo().getAppend() != null) {
                    bean.getAmountText().setText("超额奖励");
                } else {
                    bean.getAmountText().setText("领金币");
                }
            }
        }
    }

    /**
     * Counts cards with status 0 strictly before todayIndex_. It returns 0 with no data or when
     * the index is 0 or -1. Example: statuses 1, 0, 0 before index 3 give 2.
     */
    private int isMissedSign(int todayIndex_) {
        int missedSign = 0;
        if (signData != null && signData.getPunch_card_list() != null) {
            for (int i = 0; i < todayIndex_; i ++) {
                if (signData.getPunch_card_list().get(i).getStatus() == 0) {
                    missedSign ++;
                }
            }
        }

        return missedSign;
    }

    /**
     * Returns the first card with is_today equal to 1, or -1 when there is no data or no card is
     * flagged.
     */
    private int todaySignIndex() {
        int todaySignIndex = -1;
        if (signData != null && signData.getPunch_card_list() != null) {
            for (int i = 0; i < signData.getPunch_card_list().size(); i ++) {
                if (signData.getPunch_card_list().get(i).getIs_today() ==  1) {
                    todaySignIndex = i;
                    break;
                }
            }
        }

        return todaySignIndex;
    }

    /**
     * Shows the sign success dialog with the amount and the times value. Both video targets clear
     * isReSign and start the ad flow. Closing by button or by cancel shows the income popup with
     * the undoubled amount.
     */
    public void showSignSuccessDialog(int amount, int times) {
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(R.layout.view_sign_pop_success_layout, null);
        DialogPlus dialogPlus =  DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.color_E5000000)
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        // Cancelling the dialog follows the same path as the close buttons, so the
                        // income popup still follows.
                        showRewardIn(amount, false);
                    }
                })
                .setGravity(Gravity.CENTER)
                .create();
        dialogPlus.show();
        TextView amountText = view.findViewById(R.id.view_sign_success_amount);
        amountText.setText("" + amount);
        TextView times_ = view.findViewById(R.id.view_sign_success_video_btn_doubled);
        times_.setText("" + times);
        StrokeTextView strokeTextView = view.findViewById(R.id.view_sign_success_video_btn_text);
        LinearLayout videoSignBtn = view.findViewById(R.id.view_sign_success_video_btn);
        videoSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isReSign makes a completed video send signVideo instead of resign.
                isReSign = false;
                showRewardAd();
                dialogPlus.dismiss();
            }
        });
        strokeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReSign = false;
                showRewardAd();
                dialogPlus.dismiss();
            }
        });
        RelativeLayout closeLayout = view.findViewById(R.id.view_sign_success_close_layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                showRewardIn(amount, false);
            }
        });
        ImageView closeBtn = view.findViewById(R.id.view_sign_success_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                showRewardIn(amount, false);
            }
        });
    }

    /**
     * Plays a reward ad. isPlayEnd is reset first so a flag left by an earlier run cannot trigger
     * a reward.
     */
    private void playRewardAd() {
        isPlayEnd = false;
        new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void callBack() { }

            @Override
            public void playEnd() {
                isPlayEnd = true;
            }

            @Override
            public void error() { }

            @Override
            public void close() {
                // reward only when the video was watched to the end
                if (isPlayEnd) {
                    Map<String, String> stringStringMap = AbsHashParams.getMap();
                    if (isReSign) {
                        // Make-up signs send the date and cycle stored by signItemClick; the
                        // result comes back in showResign.
                        stringStringMap.put("date", reSignDate);
                        stringStringMap.put("cycle_id", signData.getCycle_id() + "");
                        ((SignPresenter) mPresenter).resign(stringStringMap);
                    } else {
                        // Video rewards send BusinessType "2"; the result comes back in
                        // showSignVideo.
                        stringStringMap.put("BusinessType", "2");
                        ((SignPresenter) mPresenter).signVideo(stringStringMap);
                    }
                }

                // Reset after every close, so the next close only rewards if playEnd fires again.
                isPlayEnd = false;
            }
        }, 0).show();
    }

    /**
     * Waits 100 ms, then plays the ad only if both location permissions are held. Otherwise it
     * requests them, and playback then starts from getSucceed.
     */
    private void showRewardAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AndPermission.hasPermission(mContext,  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    playRewardAd();
                } else {
                    applyLocationPermission();
                }
            }
        },100);
    }

    private void applyLocationPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to AndPermission, which calls the method annotated for this
        // request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getSucceed(List<String> grantedPermissions) {
        playRewardAd();
    }

    @PermissionNo(100)
    private void getDefeated(List<String> deniedPermissions) {
        // A denial asks for the permissions again, unless they are always denied.
        if (!AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            applyLocationPermission();
        }
    }

    /**
     * Shows the make-up dialog. Its video targets call showRewardAd without touching isReSign, so
     * the make-up flow depends on signItemClick having set it to true. The close targets only
     * dismiss.
     */
    public void showReissueDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(R.layout.view_sign_pop_reissue_layout, null);
        DialogPlus dialogPlus =  DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.color_E5000000)
                .setGravity(Gravity.CENTER)
                .create();
        dialogPlus.show();
        TextView amountTxet = view.findViewById(R.id.view_sign_reissue_amount_text);
        amountTxet.setText(allSignAmount() + "金币");
        TextView desText = view.findViewById(R.id.view_sign_reissue_sub_text);
        desText.setText("你离大奖只差一个补签机会");
        LinearLayout videoSignBtn = view.findViewById(R.id.view_sign_reissue_video_btn);
        videoSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isReSign is still true here, so a fully watched video sends resign for
                // executeIndex and reSignDate.
                showRewardAd();
                dialogPlus.dismiss();
            }
        });
        TextView textBtn = view.findViewById(R.id.view_sign_reissue_video_btn_text);
        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd();
                dialogPlus.dismiss();
            }
        });
        RelativeLayout closeLayout = view.findViewById(R.id.view_sign_reissue_close_layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        ImageView closeBtn = view.findViewById(R.id.view_sign_reissue_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * Requests the sign list with page "sign"; the result arrives in showSignList.
     */
    public void getSignData() {
        Map<String, String> stringStringMap = AbsHashParams.getMap();
        stringStringMap.put("page", "sign");
        ((SignPresenter) mPresenter).signList(stringStringMap);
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
    public void showSignList(SignData signData_) {
        // A null result is ignored, which keeps the previous data on screen.
        if (signData_ != null) {
            signData = signData_;
            updateView();
        }
    }

    @Override
    public void showSign(SignInfo signInfo) {
        if (signInfo != null) {
            if (signInfo.getRewardsInfo().getAppend() != null) {
                showSignSuccessDialog(signInfo.getRewardsInfo().getCommon().getReward_amount() + signInfo.getRewardsInfo().getAppend().getReward_amount(), signInfo.getTimes());
            } else {
                showSignSuccessDialog(signInfo.getRewardsInfo().getCommon().getReward_amount(), signInfo.getTimes());
            }

            if (signData == null) {
                return;
            }
            // Builds a new list in which today's slot holds the server's card, then increments
            // day_count so the counter matches without reloading.
            ArrayList<SignInfo> signInfoList_ = new ArrayList<>();
            for (int i = 0 ; i < signData.getPunch_card_list().size(); i ++) {
                if (i == todayIndex) {
                    signInfoList_.add(signInfo);
                } else {
                    signInfoList_.add(signData.getPunch_card_list().get(i));
                }
            }
            signData.setPunch_card_list(signInfoList_);
            signData.setDay_count(signData.getDay_count() + 1);
            updateView();
        }
    }

    @Override
    public void showResign(SignInfo signInfo) {
        // Replaces the card at executeIndex with the server's result and shows the income popup
        // directly, not the success dialog.
        if (signInfo != null && signData != null) {
            ArrayList<SignInfo> signInfoList_ = new ArrayList<>();
            for (int i = 0 ; i < signData.getPunch_card_list().size(); i ++) {
                if (i == executeIndex) {
                    signInfoList_.add(signInfo);
                } else {
                    signInfoList_.add(signData.getPunch_card_list().get(i));
                }
            }
            if (signInfo.getRewardsInfo().getAppend() != null) {
                showRewardIn(signInfo.getRewardsInfo().getAppend().getReward_amount() + signInfo.getRewardsInfo().getCommon().getReward_amount(), false);
            } else {
                showRewardIn(signInfo.getRewardsInfo().getCommon().getReward_amount(), false);
            }

            signData.setPunch_card_list(signInfoList_);
            signData.setDay_count(signData.getDay_count() + 1);
            updateView();
        }
    }

    @Override
    public void showSignVideo(String amount) {
        // amount must be a decimal integer string. An empty value skips the popup, but the video
        // is still marked used today, so the button switches to the lottery state.
        if (!TextUtils.isEmpty(amount)) {
            showRewardIn(Integer.parseInt(amount), true);
        }
        signData.getIncentiveVideo().setActivedToday(true);
        updateView();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            balanceText.setText("" + userInfo.getData().getGoldCoinAmount());
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back, by ivBack or by a non-OK result for request 19 always reports RESULT_OK
        // to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.ivBack, R.id.leftTitle,
            R.id.sign_activity_rule_btn, R.id.sign_activity_rule_close,
            R.id.sign_activity_sign_btn, R.id.sign_activity_dzp,
            R.id.sign_activity_sign_info_pass_mask_one, R.id.sign_activity_sign_info_pass_mask_two,
            R.id.sign_activity_sign_info_pass_mask_three, R.id.sign_activity_sign_info_pass_mask_four,
            R.id.sign_activity_sign_info_pass_mask_five, R.id.sign_activity_sign_info_pass_mask_six,
            R.id.sign_activity_sign_info_pass_mask_seven})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftTitle:
                ruleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBack:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.sign_activity_rule_btn:
            case R.id.sign_activity_rule_close:
                ruleLayout.setVisibility(View.GONE);
                break;
            // Repeats updateView's three button states: sign today, play the doubled-reward video,
            // or open the lottery page.
            case R.id.sign_activity_sign_btn:
                if (signData == null) {
                    return;
                }
                if (signData.getPunch_card_list().get(todayIndex).getStatus() == 0) {
                    Map<String, String> stringStringMap = AbsHashParams.getMap();
                    stringStringMap.put("cycle_id", signData.getCycle_id() + "");
                    ((SignPresenter) mPresenter).sign(stringStringMap);
                } else {
                    if (!signData.getIncentiveVideo().isActivedToday()) {
                        isReSign = false;
                        showRewardAd();
                    } else {
                        // Opens the lottery page in WebH5Activity without a navigation bar, the
                        // same as the sign_activity_dzp entry.
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("showNavigationBar", false);
                        intent.putExtra("url", "https://m.app-host.example/task/lottery");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.sign_activity_dzp:
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", false);
                intent.putExtra("url", "https://m.app-host.example/task/lottery");
                startActivity(intent);
                break;
            // Masks one to seven map to card indices 0 to 6. A click does nothing without data,
            // and signItemClick decides whether the card qualifies.
            case R.id.sign_activity_sign_info_pass_mask_one:
                if (signData != null) {
                    signItemClick(0, signData.getPunch_card_list().get(0));
                }
                break;
            case R.id.sign_activity_sign_info_pass_mask_two:
                if (signData != null) {
                    signItemClick(1, signData.getPunch_card_list().get(1));
                }
                break;
            case R.id.sign_activity_sign_info_pass_mask_three:
                if (signData != null) {
                    signItemClick(2, signData.getPunch_card_list().get(2));
                }
                break;
            case R.id.sign_activity_sign_info_pass_mask_four:
                if (signData != null) {
                    signItemClick(3, signData.getPunch_card_list().get(3));
                }
                break;
            case R.id.sign_activity_sign_info_pass_mask_five:
                if (signData != null) {
                    signItemClick(4, signData.getPunch_card_list().get(4));
                }
                break;
            case R.id.sign_activity_sign_info_pass_mask_six:
                if (signData != null) {
                    signItemClick(5, signData.getPunch_card_list().get(5));
                }
                break;
            case R.id.sign_activity_sign_info_pass_mask_seven:
                if (signData != null) {
                    signItemClick(6, signData.getPunch_card_list().get(6));
                }
                break;
        }
    }

    // a missed past day opens the make-up sign dialog
    private void signItemClick(int index, SignInfo info) {
        // Only an unsigned card before today qualifies. The index and date are stored before the
        // dialog opens so that close in playRewardAd can send them.
        if (info.getStatus() == 0 && index < todayIndex) {
            isReSign = true;
            executeIndex = index;
            reSignDate = info.getDate();
            showReissueDialog();
        }
    }

    // fixed amount shown in the make-up sign dialog
    private int allSignAmount() {
        return 3699;
    }
}
