/*
 * Callback handed the empty or retry view found in a MultiStateLayout so the caller can set that
 * view up.
 */
package com.quavozo.freshmall.statelayout;

import android.view.View;

public abstract class ViewHandler {

    public abstract void onViewReady(View viewInLayout);
}
