/*
 * On each touch of the watched view, shows the digit keyboard with freshly shuffled keys when it
 * is hidden. It then marks the keyboard as shown so later touches leave it in place.
 */
package com.ixravel.pay.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ixravel.pay.util.AnimationHelper;

final class ShuaKaTouchListener
        implements View.OnTouchListener
{

    ShuaKaTouchListener( ShuaKaPayActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent motionevent )
    {
        // Show the digital keyboard only once until it is hidden again
        if( !activity.animShown )
        {
            activity.keyboardHelper.shuffleDigitKeys();
            activity.keyboardView.startAnimation( AnimationHelper.createSlideInAnimation( activity.context, activity.keyboardAnim ) );
            activity.animShown = true;
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }

    final ShuaKaPayActivity activity;
}
