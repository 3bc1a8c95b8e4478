/*
 * Binds the fifteen view fields that BindAccountActivity reads for its phone, QQ, WeChat, Sina and
 * Baidu rows, and releases them on unbind. Each platform contributes a bound label, an unbound row
 * and a clickable container. The activity toggles these when the binding state arrives, and shows
 * the phone number in the phone label.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        // Searches from the decor view, so setContentView must already have run for the required
        // lookups to find their views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the hierarchy or the view is not of the
        // given class; the quoted field name identifies which binding failed.
        target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
        target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.phone_bind_tv, "field 'tvBindPhone'", TextView.class);
        target.llUnBind = Utils.findRequiredViewAsType(source, R.id.phone_unbind_ll, "field 'llUnBind'", LinearLayout.class);
        target.qqBindTv = Utils.findRequiredViewAsType(source, R.id.qq_bind_tv, "field 'qqBindTv'", TextView.class);
        target.qqUnbindLl = Utils.findRequiredViewAsType(source, R.id.qq_unbind_ll, "field 'qqUnbindLl'", LinearLayout.class);
        target.qqRl = Utils.findRequiredViewAsType(source, R.id.qq_rl, "field 'qqRl'", RelativeLayout.class);
        target.bdBindTv = Utils.findRequiredViewAsType(source, R.id.bd_bind_tv, "field 'bdBindTv'", TextView.class);
        target.wxUnbindLl = Utils.findRequiredViewAsType(source, R.id.wx_unbind_ll, "field 'wxUnbindLl'", LinearLayout.class);
        target.wxRl = Utils.findRequiredViewAsType(source, R.id.wx_rl, "field 'wxRl'", RelativeLayout.class);
        target.sinaBindTv = Utils.findRequiredViewAsType(source, R.id.sina_bind_tv, "field 'sinaBindTv'", TextView.class);
        target.sinaUnbindLl = Utils.findRequiredViewAsType(source, R.id.sina_unbind_ll, "field 'sinaUnbindLl'", LinearLayout.class);
        target.sinaRl = Utils.findRequiredViewAsType(source, R.id.sina_rl, "field 'sinaRl'", RelativeLayout.class);
        target.wxBindTv = Utils.findRequiredViewAsType(source, R.id.wx_bind_tv, "field 'wxBindTv'", TextView.class);
        target.bdUnbindLl = Utils.findRequiredViewAsType(source, R.id.bd_unbind_ll, "field 'bdUnbindLl'", LinearLayout.class);
        target.bdRl = Utils.findRequiredViewAsType(source, R.id.bd_rl, "field 'bdRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccountActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws; nulling the fields
        // drops the activity's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneRl = null;
        target.tvBindPhone = null;
        target.llUnBind = null;
        target.qqBindTv = null;
        target.qqUnbindLl = null;
        target.qqRl = null;
        target.bdBindTv = null;
        target.wxUnbindLl = null;
        target.wxRl = null;
        target.sinaBindTv = null;
        target.sinaUnbindLl = null;
        target.sinaRl = null;
        target.wxBindTv = null;
        target.bdUnbindLl = null;
        target.bdRl = null;
    }
}
