/*
 * Screen that adds nothing to CommonActivity beyond calling its onCreate, and sets no layout of
 * its own.
 */
package com.activity.achievements;

import android.os.Bundle;

import com.activity.CommonActivity;

/**
 * 业绩查询主界面
 */
public class AchrivementIndexActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
