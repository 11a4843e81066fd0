/*
 * Runs RootActivity.navigateNext for the held activity, wrapped as a Runnable so the step can be
 * scheduled.
 */
package com.ixravel.pay.ui;

final class DelayedStartRunnable
        implements Runnable {
    DelayedStartRunnable(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RootActivity.navigateNext(activity);
    }

    final RootActivity activity;
}
