package com.ixravel.pay.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Signature pad: records the finger strokes and saves them as the slip's signature image.
 */
// Completed by the reader-and-payment issue.
public class HandWriteSignView extends View {
    private Paint paint;

    public HandWriteSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public boolean isTouch() {
        return false;
    }

    public void clearImage() {
    }

    public void saveImage(String tradeNo) {
    }
}
