package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvarel.sansheng.R;

/**
 * Title bar of the host screens: back button (Btn_Back), title, and a right slot that shows a
 * text button (the default), an image button (Img_Right) or nothing.
 */
public class HeadBar extends RelativeLayout {

	public enum BtnType {
		empty, image
	}

	private final Button btnBack, btnRight;
	private final ImageButton imgRight;
	private final TextView tvTitle;

	public HeadBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_head_bar, this, true);
		btnBack = (Button) findViewById(R.id.Btn_Back);
		btnRight = (Button) findViewById(R.id.Btn_Right);
		imgRight = (ImageButton) findViewById(R.id.Img_Right);
		tvTitle = (TextView) findViewById(R.id.Tv_Title);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setRightType(BtnType type) {
		btnRight.setVisibility(View.GONE);
		imgRight.setVisibility(type == BtnType.image ? View.VISIBLE : View.GONE);
	}

	public void setRightImg(int resId) {
		imgRight.setImageResource(resId);
	}

	public Button getBtnRight() {
		return btnRight;
	}

	/** Clicks on the bar's buttons go to listener with the buttons' own ids. */
	public void setWidgetClickListener(View.OnClickListener listener) {
		btnBack.setOnClickListener(listener);
		btnRight.setOnClickListener(listener);
		imgRight.setOnClickListener(listener);
	}
}
