/*
 * Supplies county names to a wheel picker. setList stores a list of Countyadds, and the returned
 * WheelAdapter counts and reads that list whenever it is asked, so the list must be set first.
 */
package com.activity.shop.address;

import com.sansheng.model.Countyadds;
import com.view.WheelAdapter;

import java.util.List;

public class CountyaddsWheelAdapter {

	List<Countyadds> countyadds;

	public List<Countyadds> getList() {
		return countyadds;
	}

	public void setList(List<Countyadds> countyadds) {
		this.countyadds = countyadds;
	}

	public WheelAdapter AddressWheelAdapter() {
		return new WheelAdapter() {

			@Override
			public int getMaximumLength() {
				return countyadds.size();
			}

			@Override
			public int getItemsCount() {
				return countyadds.size();
			}

			@Override
			public String getItem(int index) {

				// High indices fall back to the last county. For example, with 4 counties, index 7
				// reads index 3.
				index = index > countyadds.size()-1 ? countyadds.size()-1 : index ;
				
				Countyadds county = countyadds.get(index);
				// A null county name yields an empty string.
				String content = "";
				if (county.getCounty() != null) {
					content = content + county.getCounty();
				}

				return content;
			}
		};
	}
}
