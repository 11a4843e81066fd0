/*
 * Keyboard view that slides its content vertically: startScroll starts a 500 ms Scroller
 * animation, and computeScroll, run on each draw, applies the current offset until the animation
 * ends.
 */
package com.ixravel.pay.widget;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.widget.Scroller;

/**
 * 可滑动键盘 
 * */
public class RadDigitalBoardView extends KeyboardView {

	private Scroller scroller;
	
	public RadDigitalBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public RadDigitalBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	@Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
        	scrollTo(0, scroller.getCurrY());
        	postInvalidate();
        }
    }

	public void startScroll(int status, int height) {
		if (1 == status) {
			// Status 1 moves scrollY from -height up to 0, for example from -300 to 0; any other
			// status moves it from 0 to -height.
			scroller.startScroll(0, -height, 0, height, 500);
		} else {
			scroller.startScroll(0, 0, 0, -height, 500);
		}
	}

}
