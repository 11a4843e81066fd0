/*
 * Sends a click on any attached view to RootActivity.navigateNext, the same step
 * DelayedStartRunnable runs.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class RootClickListener
        implements View.OnClickListener {
    RootClickListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RootActivity.navigateNext(activity);
    }

    final RootActivity activity;
}
