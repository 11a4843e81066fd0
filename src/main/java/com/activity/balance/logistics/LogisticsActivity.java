/*
 * Shows shipping details for one order: the title bar gets a title and an empty right button, and
 * the company and tracking number are read from the intent's "logistice" bundle. They are copied
 * into the views only when the bundle and both of its strings are present. The back button closes
 * the screen.
 */
package com.activity.balance.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.activity.CommonActivity;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

public class LogisticsActivity extends CommonActivity implements View.OnClickListener {
	TextView tv_LogGs;
	TextView tv_LogNo;
	TextView tv_Logistics;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HeadBar headBar;
		this.setContentView(R.layout.layout_balance_logistics);
		headBar = (HeadBar) findViewById(R.id.headBar);
		headBar.setTitle("物流详情");
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
		
		tv_LogGs= (TextView) findViewById(R.id.tv_LogGs);
		tv_LogNo= (TextView) findViewById(R.id.tv_LogNo);
		tv_Logistics= (TextView) findViewById(R.id.tv_Logistics);
		
		Intent intent=getIntent();
		Bundle bl=intent.getBundleExtra("logistice");
		// If either string is missing, all three views keep their layout defaults.
		if(bl!=null&&bl.getString("logistics")!=null&&bl.getString("logiscode")!=null){
			tv_LogGs.setText(bl.getString("logistics"));
			tv_LogNo.setText(bl.getString("logiscode"));
			tv_Logistics.setText("物流相关");
		}
	}
	@Override
	public void onClick(View v) {

		// Only the back button is handled; clicks from other views are ignored.
		switch (v.getId()) {
		case R.id.Btn_Back:
			finish();
			break;

		default:
			break;
		}
	}
}
