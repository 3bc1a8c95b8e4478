package com.zaldavia.dev.libs.listener;

/**
 * Button callbacks of the confirm dialogs built by DialogManager.
 */
public interface OnDialogButtonClickListener {
    void onDialogConfirmClick();

    void onDialogCancelClick();
}
