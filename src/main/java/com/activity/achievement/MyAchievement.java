package com.activity.achievement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sansheng.model.AchList;
import com.talvarel.sansheng.R;

/**
 * Tab 我的业绩 of AchievementActivity: shows the tab and the period given as its "qsid" argument.
 */
public class MyAchievement extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return show(this, inflater, container, R.string.my_results);
	}

	/** The pane of an achievement tab: its name and the period of "qsid" (none without one). */
	static View show(Fragment fragment, LayoutInflater inflater, ViewGroup container, int tab) {
		View view = inflater.inflate(R.layout.fragment_achievement, container, false);
		String qsid = fragment.getArguments() == null ? null : fragment.getArguments().getString("qsid");
		String period = qsid == null ? fragment.getString(R.string.no_period) : qsid;
		if (qsid != null && AchievementActivity.achLists != null)
			for (AchList ach : AchievementActivity.achLists)
				if (qsid.equals(ach.getPeriodsid()))
					period = ach.getTitle() + ach.getTimes();
		((TextView) view.findViewById(R.id.tv_AchTab)).setText(tab);
		((TextView) view.findViewById(R.id.tv_AchPeriod)).setText(fragment.getString(R.string.period_of, period));
		return view;
	}
}
