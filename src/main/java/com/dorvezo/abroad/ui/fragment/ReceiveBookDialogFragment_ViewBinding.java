/*
 * ButterKnife binder for ReceiveBookDialogFragment: the constructor finds each view id in the
 * source view and stores it in the matching field, and unbind sets those fields back to null. It
 * can be unbound only once.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class ReceiveBookDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null means the bindings are already cleared.
     */
    private ReceiveBookDialogFragment target;

    @UiThread
    public ReceiveBookDialogFragment_ViewBinding(ReceiveBookDialogFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType fail when the id is missing from the layout,
        // and the error names the field, for example 'bookImage'.
        target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
        target.blackView = Utils.findRequiredView(source, R.id.black_view, "field 'blackView'");
        target.expireImage = Utils.findRequiredViewAsType(source, R.id.expire_image, "field 'expireImage'", ImageView
                .class);
        target.receiveBookTips = Utils.findRequiredViewAsType(source, R.id.receive_book_tips, "field " +
                "'receiveBookTips'", TextView.class);
        target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'",
                ImageView.class);
        target.textClick = Utils.findRequiredViewAsType(source, R.id.text_click, "field 'textClick'", TextView.class);
        target.textShowDays = Utils.findRequiredViewAsType(source, R.id.text_show_days, "field 'textShowDays'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveBookDialogFragment target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old views after they are
        // released.
        target.bookImage = null;
        target.bookName = null;
        target.blackView = null;
        target.expireImage = null;
        target.receiveBookTips = null;
        target.closeImage = null;
        target.textClick = null;
        target.textShowDays = null;
    }
}
