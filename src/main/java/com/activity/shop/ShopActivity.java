/*
 * Opens the shop home: sets zf to 0 so a purchase returns to the shop, and places LifeFragment in
 * its container.
 */
package com.activity.shop;

import android.os.Bundle;
import android.view.View;

import com.activity.CommonActivity;
import com.activity.shop.life.LifeFragment;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

/**
 * 商城首页: hosts LifeFragment, the series pages and the brand list.
 */
public class ShopActivity extends CommonActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		zf = 0;
		HeadBar headBar = (HeadBar) findViewById(R.id.Head_Bar);
		headBar.setTitle(getStr(R.string.shop_home));
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
		// Only on a fresh start: after recreation the fragment manager restores LifeFragment
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.layout_Life, new LifeFragment()).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Btn_Back)
			finish();
	}
}
