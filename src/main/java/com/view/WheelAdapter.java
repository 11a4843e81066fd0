package com.view;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
