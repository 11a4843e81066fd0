/*
 * Supplies city names to a wheel picker. setList stores a list of Cityadds, and the returned
 * WheelAdapter reads that list's size and entries on every call.
 */
package com.activity.shop.address;

import com.sansheng.model.Cityadds;
import com.view.WheelAdapter;

import java.util.List;

public class CityaddsWheelAdapter {

	List<Cityadds> cityadds;

	public List<Cityadds> getList() {
		return cityadds;
	}

	public void setList(List<Cityadds> cityadds) {
		this.cityadds = cityadds;
	}

	public WheelAdapter AddressWheelAdapter() {
		return new WheelAdapter() {

			@Override
			public int getMaximumLength() {
				return cityadds.size();
			}

			@Override
			public int getItemsCount() {
				return cityadds.size();
			}

			@Override
			public String getItem(int index) {
				
				// Clamps an index past the end to the last entry. For example, with 3 cities,
				// index 5 reads index 2.
				index = index > cityadds.size()-1 ? cityadds.size()-1 : index ;
				Cityadds city = cityadds.get(index);
				String content = "";
				if (city.getCity() != null) {
					content = content + city.getCity();
				}

				return content;
			}
		};
	}
}
