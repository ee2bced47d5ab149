/*
 * Keeps one inflated content view for its whole life, and init sets it as the dialog content;
 * every constructor reaches init through one of the two base constructors. Button presses go
 * through onCancelPressed and onConfirmPressed, which tell both the ConfirmCallback and the
 * ConfirmCancelListener when both are set. The message, button texts, colour and enabled state are
 * all changed by looking views up by id in that content view, so each setter does nothing when a
 * custom layout lacks the id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.libcommon.R;

/**
 * Dialog with a message (or a view of the caller's) and a cancel and a confirm button. With a
 * layout of the caller's, that layout is the whole dialog and its views btn_cancel and
 * btn_confirm, where present, are the buttons. A button press dismisses the dialog and then tells
 * the callback, except that a confirm press leaves the dialog open when it was built with a
 * layout of the caller's and a callback, so that the callback can refuse to go on.
 */
public class ConfirmDialog extends Dialog {
    private final View contentView;
    /**
     * True only for the layout-id constructors; onConfirmPressed uses it to decide whether a
     * confirm press dismisses before the callback runs.
     */
    private final boolean customLayout;
    private ConfirmCallback callback;
    /**
     * Set only by the message-and-entity-id constructor, which also fills entityId; that id is
     * passed back to the listener with each button press.
     */
    private ConfirmCancelListener listener;
    private int entityId;

    public ConfirmDialog(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public ConfirmDialog(Context context, int layoutId, ConfirmCallback callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        this.customLayout = true;
        // Inflated without a parent, so the root layout params of the caller's layout are not
        // applied; init makes this view the whole dialog content.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        init();
    }

    public ConfirmDialog(Context context, ConfirmCallback callback) {
        this(context, (View) null, callback);
    }

    public ConfirmDialog(Context context, View body, ConfirmCallback callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        this.customLayout = false;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        // With a body view, the stock message text is hidden and the body is added to the frame at
        // full width and wrapped height; with no body view, the message view stays in place for
        // setMessage.
        if (body != null) {
            contentView.findViewById(R.id.tv_alert_dialog_message).setVisibility(View.GONE);
            ((FrameLayout) contentView.findViewById(R.id.layout_dialog_body)).addView(body,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        init();
    }

    /**
     * The listener gets entityId with the pressed button.
     */
    public ConfirmDialog(Context context, String message, ConfirmCancelListener listener, int entityId) {
        // The (View) cast picks the default-layout constructor; a bare pair of nulls would match
        // both it and the two-String constructor.
        this(context, (View) null, null);
        this.listener = listener;
        this.entityId = entityId;
        setMessage(message);
    }

    /**
     * Message dialog with the confirm button only.
     */
    public ConfirmDialog(Context context, String message, String confirmText) {
        this(context, (View) null, null);
        setMessage(message);
        setConfirmText(confirmText);
        // The cancel button was already wired in init by the chained constructor, so only its
        // visibility changes here.
        contentView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
    }

    public ConfirmDialog(Context context, String message, String confirmText, ConfirmCallback callback) {
        this(context, message, confirmText);
        // The callback is set after the chained call because that constructor passes a null
        // callback down; with the default layout customLayout stays false, so a confirm press
        // still dismisses first.
        this.callback = callback;
    }

    public ConfirmDialog(Context context, String message, String confirmText, Runnable onConfirm) {
        this(context, message, confirmText, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                onConfirm.run();
            }
        });
    }

    private void init() {
        setContentView(contentView);
        // A custom layout may lack either button; a missing button is simply left unwired.
        View cancel = contentView.findViewById(R.id.btn_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> onCancelPressed());
        }
        View confirm = contentView.findViewById(R.id.btn_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> onConfirmPressed());
        }
    }

    private void onCancelPressed() {
        // A cancel press always dismisses before it notifies, so the callback and the listener run
        // with the dialog already closing.
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
        if (listener != null) {
            listener.cancel(entityId);
        }
    }

    private void onConfirmPressed() {
        // With a custom layout and a callback the dialog stays open, and closing it is left to the
        // callback code; in every other case it closes first. For example, the default layout with
        // a callback is dismissed, and a layout id with a null callback is also dismissed.
        if (!customLayout || callback == null) {
            dismiss();
        }
        if (callback != null) {
            callback.onConfirm();
        }
        if (listener != null) {
            listener.confirm(entityId);
        }
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public Dialog getDialog() {
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public View findChildView(int id) {
        return contentView.findViewById(id);
    }

    public ConfirmDialog setMessage(CharSequence message) {
        // With a custom layout that has no tv_alert_dialog_message this does nothing; it returns
        // this so setters can be chained.
        TextView view = contentView.findViewById(R.id.tv_alert_dialog_message);
        if (view != null) {
            view.setText(message);
        }
        return this;
    }

    public ConfirmDialog setContent(CharSequence message) {
        return setMessage(message);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setTipText(CharSequence message) {
        setMessage(message);
    }

    public ConfirmDialog setConfirmText(CharSequence text) {
        return setViewText(R.id.btn_confirm, text);
    }

    public ConfirmDialog setCancelText(CharSequence text) {
        return setViewText(R.id.btn_cancel, text);
    }

    public void setPositiveText(CharSequence text) {
        setConfirmText(text);
    }

    public void setNegativeText(CharSequence text) {
        setCancelText(text);
    }

    private ConfirmDialog setViewText(int id, CharSequence text) {
        View view = contentView.findViewById(id);
        // The instanceof test covers both a missing id (null) and a non-text view that has the id.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public void setViewTextColor(int id, int color) {
        View view = contentView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setPositiveTextColor(int color) {
        setViewTextColor(R.id.btn_confirm, color);
    }

    /**
     * A disabled view does not receive clicks, so onConfirmPressed cannot run while confirm is
     * disabled.
     */
    public void setConfirmEnabled(boolean enabled) {
        View view = contentView.findViewById(R.id.btn_confirm);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelOnOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelableOnOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void showDialog() {
        show();
    }

    public void showCustomDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
