/*
 * Dialog that, once shown, widens its window to the full width of the default display and notifies
 * an optional listener on dismiss.
 */
package com.quavozo.freshmall.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.quavozo.freshmall.R;

public class FullScreenDialog extends Dialog {

    private Context context;

    private DismissListener dismissListener;

    /**
     * Uses FullScreenDialogTheme when no theme is given.
     */
    public FullScreenDialog(Context context) {
        this(context, R.style.FullScreenDialogTheme);
    }

    public FullScreenDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void show() {
        super.show();
        // The context must be an Activity, or this cast throws ClassCastException. The width is
        // applied after super.show() so the window attributes already exist.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void dismiss() {
        // The listener runs after the base dismiss, on every call to dismiss.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
