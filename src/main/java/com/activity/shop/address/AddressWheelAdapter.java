package com.activity.shop.address;

import com.sansheng.model.Provinceadds;
import com.view.WheelAdapter;

import java.util.List;

public class AddressWheelAdapter {

	List<Provinceadds> achLists;

	public List<Provinceadds> getAchLists() {
		return achLists;
	}

	public void setAchLists(List<Provinceadds> achLists) {
		this.achLists = achLists;
	}

	/**
	 * Each call builds a new adapter that reads the current list, so a later setAchLists shows
	 * through.
	 */
	public WheelAdapter AddressWheelAdapter() {
		WheelAdapter wheelAdapter = new WheelAdapter() {

			@Override
			public int getMaximumLength() {
				return achLists.size();
			}

			@Override
			public int getItemsCount() {
				return achLists.size();
			}

			@Override
			public String getItem(int index) {
				// No clamping here, unlike the city and county adapters: an index at or past size
				// throws.
				Provinceadds achList = achLists.get(index);
				String content = "";
				// A null province yields an empty string rather than null.
				if (achList.getProvince() != null) {
					content = content + achList.getProvince();
				}

				return content;
			}
		};

		return wheelAdapter;

	}
}
