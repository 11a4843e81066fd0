package com.activity.company.community;

import android.view.View;

import com.activity.CommonActivity;
import com.talvarel.sansheng.R;

/**
 * Base of the company-community screens: their head bar's back button closes the screen. The
 * subclass sets the layout.
 */
public class CommunityActivity extends CommonActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Btn_Back)
			finish();
	}
}
