package com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A tab button: dark with white text while selected, light otherwise.
 */
public class BtnTab extends Button {

	public BtnTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelected(false);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setBackgroundColor(selected ? Color.rgb(0x1E, 0x6F, 0xB8) : Color.rgb(0xE4, 0xE4, 0xE4));
		setTextColor(selected ? Color.WHITE : Color.DKGRAY);
	}
}
