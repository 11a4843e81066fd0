package com.activity.shop;

import android.os.Bundle;
import android.view.View;

import com.activity.CommonActivity;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

/**
 * The shop home; a purchase started here returns here (zf 0).
 */
public class ShopActivity extends CommonActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		zf = 0;
		HeadBar headBar = (HeadBar) findViewById(R.id.headBar);
		headBar.setTitle("商城");
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Btn_Back)
			finish();
	}
}
