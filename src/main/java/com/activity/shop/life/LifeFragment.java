/*
 * The shop home pane: onCreateView sets up a pager for the series pages and a list for the brands,
 * shows a progress dialog and posts action 1 through ShopAsyncTask with this fragment; the reply
 * arrives in update, which fills both adapters. Tapping a brand row opens ShopDetailActivity with
 * that Brand.
 */
package com.activity.shop.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.activity.CommonActivity;
import com.activity.shop.detail.ShopDetailActivity;
import com.activity.shop.home.BrandItemAdapter;
import com.activity.shop.home.newBrandAdapter;
import com.http.BrandAndAdverst;
import com.http.task.ShopAsyncTask;
import com.talvarel.sansheng.R;
import com.util.ProgressDialogUtil;

/**
 * The shop home: loads the series pages and brands (ShopAsyncTask action 1) into a pager and a
 * list; an item of either opens its brand.
 */
public class LifeFragment extends Fragment {
	private BrandItemAdapter seriesAdapter;
	private newBrandAdapter brandAdapter;
	private ViewPager pager;
	private ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Final so the click listener below can use it to start the detail screen.
		final CommonActivity activity = (CommonActivity) getActivity();
		View view = inflater.inflate(R.layout.layout_life, container, false);
		pager = (ViewPager) view.findViewById(R.id.vp_Series);
		list = (ListView) view.findViewById(R.id.lv_Brands);
		seriesAdapter = new BrandItemAdapter(activity);
		brandAdapter = new newBrandAdapter(activity);
		pager.setAdapter(seriesAdapter);
		list.setAdapter(brandAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				Intent intent = new Intent(activity, ShopDetailActivity.class);
				// The row position indexes the adapter's brand list directly, so that list must be
				// the one shown; the Brand travels as a Serializable extra, which
				// ShopDetailActivity reads back under "brand".
				intent.putExtra("brand", brandAdapter.getBrands().get(position));
				startActivity(intent);
			}
		});
		ProgressDialogUtil.show(activity, "提示", "正在加载数据", true, true);
		new ShopAsyncTask(activity, this).execute(activity.createRequestWithUserId(1));
		return view;
	}

	/** Shows the shop home of a reply; a failed reply (null) leaves the screen empty. */
	public void update(BrandAndAdverst ba) {
		if (ba == null)
			return;
		// Each adapter takes its list from the reply as it is, and notifying each makes the pager
		// and the list redraw.
		seriesAdapter.setBrands(ba.getSeries());
		seriesAdapter.notifyDataSetChanged();
		brandAdapter.setBrands(ba.getBrands());
		brandAdapter.notifyDataSetChanged();
	}
}
