package com.http;

import com.sansheng.model.AchList;

import java.util.List;

/**
 * The periods in which the user has statements (achievement action 1005).
 */
public class Bill {
	private final List<AchList> achLists;

	public Bill(List<AchList> achLists) {
		this.achLists = achLists;
	}

	public List<AchList> getAchLists() {
		return achLists;
	}
}
