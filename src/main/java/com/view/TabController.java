package com.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one of its tabs selected: a click selects that tab and tells the listener its index
 * (the order of addTab). The first tab starts selected.
 */
public class TabController {

	public interface TabListenner {
		void onTabClick(int tabIndex);
	}

	private final List<BtnTab> tabs = new ArrayList<BtnTab>();
	private TabListenner listener;

	public void addTab(final BtnTab tab) {
		tabs.add(tab);
		tab.setSelected(tabs.size() == 1);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (BtnTab t : tabs)
					t.setSelected(t == tab);
				if (listener != null)
					listener.onTabClick(tabs.indexOf(tab));
			}
		});
	}

	public void setTabListenner(TabListenner listener) {
		this.listener = listener;
	}
}
