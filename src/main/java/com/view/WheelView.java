/*
 * Draws a highlighted middle band and up to five adapter items centred on the current index,
 * skipping indexes outside the adapter. Touch moves build up until they cover a whole row; each
 * whole row steps the selection, clamped to the item range. Every changing listener hears the old
 * and new index before the redraw, and only when the index really changed.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the selected item of its adapter in the middle with two neighbours above
 * and below; dragging up or down by one row height moves the selection by one item.
 */
public class WheelView extends View {
	/**
	 * Draws VISIBLE / 2 = 2 rows above and 2 below the middle, and sets the preferred height to
	 * five rows.
	 */
	private static final int VISIBLE = 5;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float rowHeight;
	private WheelAdapter adapter;
	private int currentItem;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Row height is 36 dp; at a density of 2 that is 72 px, so a 72 px drag moves one item.
		rowHeight = 36 * density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter always restarts at the first item without notifying listeners.
		currentItem = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows (180 dp), but resolveSize lets an exact or smaller parent spec win.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (rowHeight * VISIBLE), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		paint.setColor(Color.rgb(0xDD, 0xEE, 0xFF));
		canvas.drawRect(0, middle - rowHeight / 2, getWidth(), middle + rowHeight / 2, paint);
		if (adapter == null)
			return;
		for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount())
				continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Shifts the baseline by half of ascent plus descent so the text sits vertically
			// centred on its row.
			canvas.drawText(adapter.getItem(index), getWidth() / 2f,
					middle + i * rowHeight - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && adapter != null) {
			// Dragging up gives positive rows; the cast truncates toward zero, so a 100 px drag
			// with 72 px rows gives 1 and a 60 px drag gives 0.
			int rows = (int) ((lastY - event.getY()) / rowHeight);
			if (rows != 0) {
				// Only the rows used are taken off lastY, so the 28 px left over count toward the
				// next step.
				lastY -= rows * rowHeight;
				int old = currentItem;
				// Clamps to 0..count-1; with an empty adapter min gives a negative value and max
				// turns it into 0.
				currentItem = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + rows));
				if (old != currentItem) {
					for (OnWheelChangedListener l : listeners)
						l.onChanged(this, old, currentItem);
					invalidate();
				}
			}
		}
		// Returns true for every event so the view keeps getting the move events of the gesture.
		return true;
	}
}
