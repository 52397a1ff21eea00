/*
 * A dialog with no title that holds only a ProgressBar on a transparent window.
 */
package com.quavozo.freshmall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Modal spinner shown while a request or a sign-in runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background means only the spinner shows, not the dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside does not close it, but the back key still can.
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(context));
    }
}
