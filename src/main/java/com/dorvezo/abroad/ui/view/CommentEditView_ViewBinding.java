/*
 * Connects the seven annotated fields of CommentEditView to views found by id in a source view,
 * and nulls them again on unbind. The one-argument constructor uses the target as its own source
 * view.
 */
package com.dorvezo.abroad.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class CommentEditView_ViewBinding implements Unbinder {
  private CommentEditView target;

  @UiThread
  public CommentEditView_ViewBinding(CommentEditView target) {
    this(target, target);
  }

  @UiThread
  public CommentEditView_ViewBinding(CommentEditView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, and the
    // quoted field name appears in that message.
    target.tvEmoji = Utils.findRequiredViewAsType(source, R.id.tvEmoji, "field 'tvEmoji'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearBtn'", ImageView.class);
    target.faceContainer = Utils.findRequiredViewAsType(source, R.id.chat_face_container, "field 'faceContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.face_viewpager, "field 'viewPager'", ViewPager.class);
    target.faceDotsContainer = Utils.findRequiredViewAsType(source, R.id.face_dots_container, "field 'faceDotsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEditView target = this.target;
    // A second unbind fails here, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmoji = null;
    target.tvSend = null;
    target.editText = null;
    target.clearBtn = null;
    target.faceContainer = null;
    target.viewPager = null;
    target.faceDotsContainer = null;
  }
}
