/*
 * Animation listener that, at the end of each animation, alternates the view's margins between all
 * zero and a bottom margin of minus the view's height.
 */
package com.ixravel.pay.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

public final class MarginSlideListener implements AnimationListener {

    private View view;

    /**
     * Starts true and flips at each animation end; it picks which margins the next end applies.
     */
    private boolean shown;

    public MarginSlideListener(View view) {

        this.view = view;

        shown = true;

    }

    @Override
    public void onAnimationStart(Animation animation) {


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * E.g. a view 120 px high gets all margins 0 at the first end and a bottom margin of -120 at
     * the second, then repeats. The view's LayoutParams must be MarginLayoutParams, or the cast
     * throws ClassCastException.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (shown) {
            LayoutParams lParams = view.getLayoutParams();
            ((MarginLayoutParams) lParams).setMargins(0, 0, 0, 0);
            view.setLayoutParams(lParams);
            shown = false;
        } else {
            LayoutParams lParams = view.getLayoutParams();
            ((MarginLayoutParams) lParams)
                    .setMargins(0, 0, 0, -view.getHeight());
            view.setLayoutParams(lParams);
            shown = true;
        }

    }

}
