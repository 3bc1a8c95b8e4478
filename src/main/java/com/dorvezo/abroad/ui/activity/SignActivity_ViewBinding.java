/*
 * Connects a SignActivity to its layout. The constructor looks up each view by resource id under a
 * root view and stores it in the activity's fields or in five seven-element lists. It also sends
 * clicks on thirteen views to the activity's one onViewClicked method. The thirteen private View
 * fields keep those clickable views so that unbind can remove their listeners after the activity's
 * fields are nulled. Binding runs on the UI thread once the layout is in place, and unbind may run
 * only once, leaving every bound activity field null.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private SignActivity target;

  /**
   * This field and the twelve View fields after it each keep one view that was given a click
   * listener. They exist only so that unbind can remove those listeners, including ivBack and
   * sign_activity_dzp, which have no matching field on the activity.
   */
  private View viewLeftTitle;

  private View viewSignActivityDzp;

  private View viewSignActivityRuleClose;

  private View viewSignActivityRuleBtn;

  private View viewSignActivitySignInfoPassMaskThree;

  private View viewSignActivitySignInfoPassMaskFour;

  private View viewSignActivitySignInfoPassMaskFive;

  private View viewSignActivitySignInfoPassMaskSix;

  private View viewSignActivitySignInfoPassMaskSeven;

  private View viewSignActivitySignInfoPassMaskOne;

  private View viewSignActivitySignInfoPassMaskTwo;

  private View viewSignActivitySignBtn;

  private View viewIvBack;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window.
   * If the activity's content has not been set yet, the first required lookup finds nothing and
   * throws.
   */
  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id throws IllegalStateException, with the quoted
   * description naming the field or method that needed it. A view of the wrong class fails the
   * castView or findRequiredViewAsType check instead. A throw part-way through leaves the earlier
   * fields already assigned.
   */
  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // The view with id leftTitle fills the ruleText field and is also a click source, so one
    // lookup serves both. That is why it uses findRequiredView and castView rather than
    // findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.leftTitle, "field 'ruleText' and method 'onViewClicked'");
    target.ruleText = Utils.castView(view, R.id.leftTitle, "field 'ruleText'", TextView.class);
    viewLeftTitle = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables it. Its enabled flag is shared by all instances, so a click on any of these
    // thirteen views also briefly blocks clicks on the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onViewClicked must tell the thirteen
        // sources apart by the view or its id.
        target.onViewClicked(p0);
      }
    });
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.sign_activity_balance_text, "field 'balanceText'", TextView.class);
    target.ruleLayout = Utils.findRequiredViewAsType(source, R.id.sign_activity_rule_layout, "field 'ruleLayout'", RelativeLayout.class);
    target.ruleRewardText = Utils.findRequiredViewAsType(source, R.id.sign_activity_rule_reward_text, "field 'ruleRewardText'", TextView.class);
    target.signDesText = Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_sub_text, "field 'signDesText'", TextView.class);
    // signBtn, like ruleText, is both a typed LinearLayout field and a click source. A layout
    // change that makes this id anything other than a LinearLayout fails the cast.
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_btn, "field 'signBtn' and method 'onViewClicked'");
    target.signBtn = Utils.castView(view, R.id.sign_activity_sign_btn, "field 'signBtn'", LinearLayout.class);
    viewSignActivitySignBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signBtnImg = Utils.findRequiredViewAsType(source, R.id.sign_activity_video_icon, "field 'signBtnImg'", ImageView.class);
    target.signBtnText = Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_btn_text, "field 'signBtnText'", TextView.class);
    target.signDays = Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_days_text, "field 'signDays'", TextView.class);
    target.xuqdText = Utils.findRequiredViewAsType(source, R.id.sign_activity_info_lxyd_first, "field 'xuqdText'", TextView.class);
    // xuqdPoint and xuqdProgress are kept as plain View with no type check, so any view class at
    // these ids is accepted.
    target.xuqdPoint = Utils.findRequiredView(source, R.id.sign_activity_info_lxyd_point_first, "field 'xuqdPoint'");
    target.xuqdProgress = Utils.findRequiredView(source, R.id.sign_activity_info_lxyd_line_progress, "field 'xuqdProgress'");
    // ivBack is bound only for its click and never stored on the activity. viewIvBack is therefore
    // the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_dzp, "method 'onViewClicked'");
    viewSignActivityDzp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven pass-mask views, one through seven, each get their own listener. They are looked
    // up again further down to fill itemMaskBgs.
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_one, "method 'onViewClicked'");
    viewSignActivitySignInfoPassMaskOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_two, "method 'onViewClicked'");
    viewSignActivitySignInfoPassMaskTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_three, "method 'onViewClicked'");
    viewSignActivitySignInfoPassMaskThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_four, "method 'onViewClicked'");
    viewSignActivitySignInfoPassMaskFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_five, "method 'onViewClicked'");
    viewSignActivitySignInfoPassMaskFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_six, "method 'onViewClicked'");
    viewSignActivitySignInfoPassMaskSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_seven, "method 'onViewClicked'");
    viewSignActivitySignInfoPassMaskSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rule button and rule close views are click-only too; onViewClicked receives them like
    // every other source.
    view = Utils.findRequiredView(source, R.id.sign_activity_rule_btn, "method 'onViewClicked'");
    viewSignActivityRuleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_activity_rule_close, "method 'onViewClicked'");
    viewSignActivityRuleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each list below is built from seven lookups in day order one to seven. Index 0 is day one
    // and index 6 is day seven, so code that walks these lists by day index depends on this order.
    target.itemBgs = Utils.listOf(
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_bg_one, "field 'itemBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_bg_two, "field 'itemBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_bg_three, "field 'itemBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_bg_four, "field 'itemBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_bg_five, "field 'itemBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_bg_six, "field 'itemBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_bg_seven, "field 'itemBgs'"));
    // Uses the same seven ids as the pass-mask listeners above. itemMaskBgs.get(i) is therefore
    // the same view that sends onViewClicked for day i + 1; for example, index 2 is the
    // pass_mask_three view.
    target.itemMaskBgs = Utils.listOf(
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_one, "field 'itemMaskBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_two, "field 'itemMaskBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_three, "field 'itemMaskBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_four, "field 'itemMaskBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_five, "field 'itemMaskBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_six, "field 'itemMaskBgs'"), 
        Utils.findRequiredView(source, R.id.sign_activity_sign_info_pass_mask_seven, "field 'itemMaskBgs'"));
    // The icon and amount lists are typed. Each id must resolve to an ImageView, or a TextView for
    // amountTexts, or construction fails at that element.
    target.itemRedIcons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_day_one, "field 'itemRedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_day_two, "field 'itemRedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_day_three, "field 'itemRedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_day_four, "field 'itemRedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_day_five, "field 'itemRedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_day_six, "field 'itemRedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_day_seven, "field 'itemRedIcons'", ImageView.class));
    target.itemTopIcons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_pass_one, "field 'itemTopIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_pass_two, "field 'itemTopIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_pass_three, "field 'itemTopIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_pass_four, "field 'itemTopIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_pass_five, "field 'itemTopIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_pass_six, "field 'itemTopIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_icon_pass_seven, "field 'itemTopIcons'", ImageView.class));
    // amountTexts follows the same one-to-seven order, so amountTexts.get(0) is the
    // sign_activity_sign_info_amount_day_one text.
    target.amountTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_amount_day_one, "field 'amountTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_amount_day_two, "field 'amountTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_amount_day_three, "field 'amountTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_amount_day_four, "field 'amountTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_amount_day_five, "field 'amountTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_amount_day_six, "field 'amountTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_activity_sign_info_amount_day_seven, "field 'amountTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored reference before anything else, so the guard above trips on any later call
    // even if the activity keeps this binder.
    this.target = null;

    // Nulls every field the constructor assigned, including the five lists. Activity code that
    // runs after unbind must check these fields for null.
    target.ruleText = null;
    target.balanceText = null;
    target.ruleLayout = null;
    target.ruleRewardText = null;
    target.signDesText = null;
    target.signBtn = null;
    target.signBtnImg = null;
    target.signBtnText = null;
    target.signDays = null;
    target.xuqdText = null;
    target.xuqdPoint = null;
    target.xuqdProgress = null;
    target.itemBgs = null;
    target.itemMaskBgs = null;
    target.itemRedIcons = null;
    target.itemTopIcons = null;
    target.amountTexts = null;

    // Removes each click listener by way of the saved views rather than the activity's fields,
    // which are already null. This drops the listeners' references to the activity, and a click
    // arriving later does nothing.
    viewLeftTitle.setOnClickListener(null);
    viewLeftTitle = null;
    viewSignActivitySignBtn.setOnClickListener(null);
    viewSignActivitySignBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSignActivityDzp.setOnClickListener(null);
    viewSignActivityDzp = null;
    viewSignActivitySignInfoPassMaskOne.setOnClickListener(null);
    viewSignActivitySignInfoPassMaskOne = null;
    viewSignActivitySignInfoPassMaskTwo.setOnClickListener(null);
    viewSignActivitySignInfoPassMaskTwo = null;
    viewSignActivitySignInfoPassMaskThree.setOnClickListener(null);
    viewSignActivitySignInfoPassMaskThree = null;
    viewSignActivitySignInfoPassMaskFour.setOnClickListener(null);
    viewSignActivitySignInfoPassMaskFour = null;
    viewSignActivitySignInfoPassMaskFive.setOnClickListener(null);
    viewSignActivitySignInfoPassMaskFive = null;
    viewSignActivitySignInfoPassMaskSix.setOnClickListener(null);
    viewSignActivitySignInfoPassMaskSix = null;
    viewSignActivitySignInfoPassMaskSeven.setOnClickListener(null);
    viewSignActivitySignInfoPassMaskSeven = null;
    viewSignActivityRuleBtn.setOnClickListener(null);
    viewSignActivityRuleBtn = null;
    viewSignActivityRuleClose.setOnClickListener(null);
    viewSignActivityRuleClose = null;
  }
}
