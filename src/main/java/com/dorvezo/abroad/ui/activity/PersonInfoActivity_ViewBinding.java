/*
 * Looks up seventeen views of PersonInfoActivity in a view tree and stores each one in the
 * matching field of the activity, then sets those same fields to null when unbind is called. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set by then. The binding keeps a reference to the activity until unbind, and unbind
 * can succeed only once.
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
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows whose fields to clear; it is set to null on the first unbind, which is
     * how a second call is detected.
     */
    private PersonInfoActivity target;

    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        // The decor view is the root of the whole window, so the search reaches every view placed
        // there by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the tree or the view is not of the given
        // class, and the quoted text names the field in that error. The lookups do not depend on
        // each other, so their order does not matter.
        target.changePasswordRl = Utils.findRequiredViewAsType(source, R.id.change_password_rl, "field 'changePasswordRl'", RelativeLayout.class);
        target.avatarRl = Utils.findRequiredViewAsType(source, R.id.avatar_rl, "field 'avatarRl'", RelativeLayout.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.updateAvatarGiveLl = Utils.findRequiredViewAsType(source, R.id.update_avatar_give_ll, "field 'updateAvatarGiveLl'", LinearLayout.class);
        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.updateNicknameGiveLl = Utils.findRequiredViewAsType(source, R.id.update_nickname_give_ll, "field 'updateNicknameGiveLl'", LinearLayout.class);
        target.nicknameRl = Utils.findRequiredViewAsType(source, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        target.sexRl = Utils.findRequiredViewAsType(source, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
        target.useIdTv = Utils.findRequiredViewAsType(source, R.id.use_id_tv, "field 'useIdTv'", TextView.class);
        target.inputPhoneIv = Utils.findRequiredViewAsType(source, R.id.input_phone_iv, "field 'inputPhoneIv'", ImageView.class);
        target.updatePhoneGiveLl = Utils.findRequiredViewAsType(source, R.id.update_phone_give_ll, "field 'updatePhoneGiveLl'", LinearLayout.class);
        target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
        target.phoneNumRl = Utils.findRequiredViewAsType(source, R.id.phone_num_rl, "field 'phoneNumRl'", RelativeLayout.class);
        target.avatarActivityTv = Utils.findRequiredViewAsType(source, R.id.avatar_activity_tv, "field 'avatarActivityTv'", TextView.class);
        target.nicknameActivityTv = Utils.findRequiredViewAsType(source, R.id.nickname_activity_tv, "field 'nicknameActivityTv'", TextView.class);
        target.phoneActivityTv = Utils.findRequiredViewAsType(source, R.id.phone_activity_tv, "field 'phoneActivityTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second unbind throws, because the first one already cleared target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means this binding no longer holds the activity, even
        // though the fields are cleared afterwards.
        this.target = null;

        // Once these are null the activity no longer holds its views, and it must not use any of
        // these fields after unbind.
        target.changePasswordRl = null;
        target.avatarRl = null;
        target.avatarIv = null;
        target.updateAvatarGiveLl = null;
        target.nicknameTv = null;
        target.updateNicknameGiveLl = null;
        target.nicknameRl = null;
        target.sexTv = null;
        target.sexRl = null;
        target.useIdTv = null;
        target.inputPhoneIv = null;
        target.updatePhoneGiveLl = null;
        target.phoneNumTv = null;
        target.phoneNumRl = null;
        target.avatarActivityTv = null;
        target.nicknameActivityTv = null;
        target.phoneActivityTv = null;
    }
}
