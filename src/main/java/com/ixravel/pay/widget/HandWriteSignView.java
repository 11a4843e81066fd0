/*
 * Each touch-down starts a new stroke with its own copy of the current paint, and later events
 * extend the latest stroke with straight segments. onDraw replays every stroke in order. saveImage
 * renders the strokes onto a white bitmap and writes it as a PNG. Because each stroke copies the
 * paint at touch-down, a later setPaint changes only new strokes.
 */
package com.ixravel.pay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixravel.pay.util.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Signature pad: records the finger strokes and saves them as the slip's signature image.
 */
public class HandWriteSignView extends View {
    private Paint paint;
    private final List<SignStroke> strokes = new ArrayList<SignStroke>();
    /**
     * Turns true on the first touch-down and back to false only in clearImage, so isTouch tells
     * whether anything was drawn.
     */
    private boolean touched;

    public HandWriteSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public boolean isTouch() {
        return touched;
    }

    public void clearImage() {
        strokes.clear();
        touched = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SignStroke stroke = new SignStroke(this);
            stroke.path = new Path();
            stroke.paint = new Paint(paint);
            stroke.path.moveTo(event.getX(), event.getY());
            strokes.add(stroke);
            touched = true;
        } else if (!strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (SignStroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    /**
     * Writes the signature as a PNG under the trade number, where AppManager.getImageBitmap reads
     * it back.
     */
    public void saveImage(String tradeNo) {
        // Both sides clamp to 1, so a view not yet laid out yields a 1x1 image instead of a failed
        // createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only the strokes are drawn on top of this white fill; the view's own background is not
        // part of the image.
        canvas.drawColor(Color.WHITE);
        onDraw(canvas);
        File dir = new File(AppManager.INSTANCE.DEFAULT_DATA_IMAGEPATH);
        dir.mkdirs();
        // The name is AppManager.md5 of the trade number's bytes in the platform default charset.
        // An existing file of that name is overwritten, and an IOException is only printed, so
        // callers get no failure signal.
        try (FileOutputStream out = new FileOutputStream(new File(dir, AppManager.md5(tradeNo.getBytes())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
