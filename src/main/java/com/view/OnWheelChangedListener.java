package com.view;

/**
 * Told when a WheelView's selected item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
