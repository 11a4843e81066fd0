/*
 * Hosts the personal centre's two order lists in one container, swapping PrepaymentFragment and
 * PaymentFragment on the two tab buttons, and closes on the head bar's back button.
 */
package com.activity.balance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.activity.CommonActivity;
import com.activity.balance.payment.PaymentFragment;
import com.activity.balance.pre.PrepaymentFragment;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

/**
 * The personal centre's orders (报单): paid orders awaiting receipt and completed orders, one list
 * at a time. A purchase started here returns here (zf 1).
 */
public class BalanceActivity extends CommonActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		// The shared zf set to 1 makes a purchase started from here return to the personal centre;
		// ShopActivity sets it back to 0.
		zf = 1;
		HeadBar headBar = (HeadBar) findViewById(R.id.headBar);
		headBar.setTitle("我的报单");
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
		findViewById(R.id.btn_Prepayment).setOnClickListener(this);
		findViewById(R.id.btn_Payment).setOnClickListener(this);
		// The paid orders awaiting receipt show first.
		show(new PrepaymentFragment());
	}

	private void show(Fragment fragment) {
		// replace drops the current list, so each tap builds a fresh fragment that queries the
		// server again.
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_Balance, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Prepayment:
			show(new PrepaymentFragment());
			break;
		case R.id.btn_Payment:
			show(new PaymentFragment());
			break;
		case R.id.Btn_Back:
			finish();
			break;
		}
	}
}
