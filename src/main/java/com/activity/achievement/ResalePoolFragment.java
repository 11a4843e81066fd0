package com.activity.achievement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvarel.sansheng.R;

/**
 * Tab 复消业绩 of AchievementActivity: shows the tab and the period given as its "qsid" argument.
 */
public class ResalePoolFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return MyAchievement.show(this, inflater, container, R.string.resale_pool);
	}
}
