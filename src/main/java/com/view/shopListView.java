/*
 * Rebuilds all rows on each bindData1 call. The map's string keys are parsed as integers and
 * sorted, so key "10" comes after "2". One inflated row per product is then added in that order.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sansheng.model.ShopCar;
import com.talvarel.sansheng.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * The product lines of an order, one row each (image, name, number, PV and, if wanted, price), in
 * the order of their keys "0", "1", ...
 */
public class shopListView extends LinearLayout {
	/**
	 * Price shows by default; setNeeedShowPrice only affects rows built by later bindData1 calls.
	 */
	private boolean showPrice = true;

	public shopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setNeeedShowPrice(boolean show) {
		showPrice = show;
	}

	public void bindData1(Map<String, ShopCar> cars) {
		removeAllViews();
		// Every key must be an integer string, or Integer.valueOf throws NumberFormatException.
		// Two keys that parse to the same number, such as "1" and "01", leave only one row.
		TreeMap<Integer, ShopCar> sorted = new TreeMap<Integer, ShopCar>();
		for (Map.Entry<String, ShopCar> e : cars.entrySet())
			sorted.put(Integer.valueOf(e.getKey()), e.getValue());
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (ShopCar car : sorted.values()) {
			// Inflated without attaching, so addView below places it last.
			View row = inflater.inflate(R.layout.layout_shop_list_item, this, false);
			((TextView) row.findViewById(R.id.tv_ShopName)).setText(car.getName());
			((TextView) row.findViewById(R.id.tv_ShopNumber)).setText("x" + car.getNumber());
			((TextView) row.findViewById(R.id.tv_ShopPv)).setText("PV " + car.getPv());
			TextView price = (TextView) row.findViewById(R.id.tv_ShopPrice);
			price.setText("￥" + car.getPrice());
			price.setVisibility(showPrice ? VISIBLE : GONE);
			// A row without a small image is left without a load request.
			if (car.getSimg() != null)
				ImageLoader.getInstance().displayImage(car.getSimg(), (ImageView) row.findViewById(R.id.img_Shop));
			addView(row);
		}
	}
}
