/*
 * Builds the app's dialogs without showing them. These are a cancelable loading spinner driven by
 * a frame animation, and confirm/cancel prompts whose title, message and button texts come from
 * resource ids, strings or a caller's view. It is a lazily created singleton with no state, so
 * each call returns a new Dialog that the caller must show. In every prompt, each wired button
 * first dismisses the dialog and then calls the matching OnDialogButtonClickListener method; a
 * null listener is allowed.
 */
package com.zaldavia.dev.libs.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gong.libs.R;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.utils.FrameAnimation;

public class DialogManager {

    private DialogManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen only once, even across threads.
     */
    private static class DialogManagerHolder {
        private static final DialogManager instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.instance;
    }

    /**
     * Loading dialog whose image frames come from getRes, in array order.
     */
    public Dialog instance(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        ImageView img_loading = (ImageView) view.findViewById(R.id.loading_iv);
        final FrameAnimation frameAnimation = new FrameAnimation(img_loading, getRes(mContext), 30, true);
        Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Releases the animation whenever the dialog closes, including a back-key cancel, since
        // cancelling a Dialog also dismisses it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                frameAnimation.release();
            }
        });
        return dialog;
    }

    /**
     * Copies R.array.loading_images into resource ids, with -1 for any entry that is not a
     * resource. The ids are copied out before the TypedArray is recycled, since it cannot be read
     * after that.
     */
    private int[] getRes(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.loading_images);
        int len = array.length();
        int[] intArray = new int[len];
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = array.getResourceId(i, -1);
        }
        array.recycle();
        return intArray;
    }

    /**
     * Two-button prompt whose title and button texts are string resource ids; postive labels
     * tvConfirm and netive labels tvCancel. The back key closes it without calling the listener,
     * because no cancel listener is set.
     */
    public Dialog initDialog(Context mContext, int title, int postive, final int netive, final OnDialogButtonClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(mContext.getString(title));

        final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setText(mContext.getString(netive));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener runs with this dialog
                // already closed and may open another.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        final TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setText(mContext.getString(postive));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With a null listener the button only dismisses.
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });

        return dialog;
    }

    /**
     * Same as the id-based prompt, but it uses dialog_common_view2 with a visible message and is
     * not cancelable, so only a button can close it.
     */
    public Dialog initDialog(Context mContext, int title, SpannableString message, int postive, final int netive, final OnDialogButtonClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view2, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(mContext.getString(title));

        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setVisibility(View.VISIBLE);
        // LinkMovementMethod makes ClickableSpans in the message respond to taps, and the
        // transparent highlight keeps a tapped span from being tinted.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(message);

        final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setText(mContext.getString(netive));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        final TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setText(mContext.getString(postive));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });

        return dialog;
    }

    /**
     * String form of the spannable prompt, with the same layout, non-cancelable setting and button
     * wiring.
     */
    public Dialog initDialog(Context mContext, int title, String message, int postive, final int netive, final OnDialogButtonClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view2, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(mContext.getString(title));

        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(message);

        final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setText(mContext.getString(netive));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        final TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setText(mContext.getString(postive));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });

        return dialog;
    }

    /**
     * The title is a plain String and the button texts are not set here, so they keep whatever the
     * dialog_common_view layout defines.
     */
    public Dialog initDialog(Context mContext, String title, final OnDialogButtonClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });

        return dialog;
    }

    /**
     * Like the previous overload, but it also reveals tvContent with the given text; the dialog
     * remains cancelable.
     */
    public Dialog initDialog(Context mContext, String title, String content, final OnDialogButtonClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);

        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });

        return dialog;
    }

    /**
     * Wraps a caller-built view in which tvCancel and tvConfirm are optional and are wired only
     * when present. A view with neither yields a dialog that only code or the back key can close.
     */
    public Dialog initDialog(Context mContext, View view, final OnDialogButtonClickListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        View tvCancel = view.findViewById(R.id.tvCancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogCancelClick();
                    }
                }
            });
        }
        View tvConfirm = view.findViewById(R.id.tvConfirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogConfirmClick();
                }
            });
        }

        return dialog;
    }

    /**
     * Shows the view as-is with no button wiring, leaving closing to the caller or the back key.
     */
    public Dialog initDialog(Context mContext, View view) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        return dialog;
    }
}
