/*
 * Supplies pages to a ViewPager, one page per inner list of Jplist entries, and each page shows up
 * to three of those entries as images. setBrands stores the nested list. instantiateItem inflates
 * a page, fills it through bindView and adds it to the pager, and destroyItem removes it. Tapping
 * an image opens ShopDetailActivity with a Brand that carries only that entry's id. The image
 * loader, display options and inflater all come from the CommonActivity passed to the constructor.
 */
package com.activity.shop.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.CommonActivity;
import com.activity.shop.detail.ShopDetailActivity;
import com.talvarel.sansheng.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sansheng.model.Brand;
import com.sansheng.model.Jplist;
import com.util.AnimateFirstDisplayListener;

import java.util.List;

public class BrandItemAdapter extends PagerAdapter {
	private List<List<Jplist>> brands;
	private LayoutInflater inflater;
	private Context context;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	private CommonActivity activity;

	private View currentView;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * The activity's imageLoader and options references are read once here, so reassigning those
	 * activity fields later does not reach this adapter.
	 */
	public BrandItemAdapter(CommonActivity activity) {
		this.activity = activity;
		this.imageLoader = activity.imageLoader;
		this.options = activity.options;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// There are zero pages until setBrands supplies a non-null list.
		return brands == null ? 0 : brands.size();
	}

	/**
	 * Fills one page from brands.get(position). Entry 0 sets the first image from its bimg, along
	 * with the title and description. Entries 1 and 2 set the second and third images from img,
	 * and entries after index 2 are ignored. A null entry is skipped, so its slot keeps its
	 * inflated state. Any exception is printed and stops binding for the rest of the page.
	 */
	public void bindView(View view, int position) {
		try {
			List<Jplist> listJp = brands.get(position);
			TextView tvTopBrand = (TextView) view
					.findViewById(R.id.Tv_Top_Brand);

			ImageView imgOne = (ImageView) view.findViewById(R.id.Img_Row_1);
			ImageView imgTwo = (ImageView) view.findViewById(R.id.Img_Row_2);
			ImageView imgThree = (ImageView) view.findViewById(R.id.Img_Row_3);

			View layoutTwo = view.findViewById(R.id.Layout_Two);

			TextView tvIntroduce = (TextView) view
					.findViewById(R.id.Tv_Introduce);
			TextView tvDetail = (TextView) view
					.findViewById(R.id.Tv_Introduce_Detail);
			for (int i = 0; i < listJp.size(); i++) {

				final Jplist jpList = listJp.get(i);
				if (jpList == null) {
					continue;
				}

				if (i == 0) {
					if (jpList.getBimg() != null) {
						try {
							imageLoader.displayImage(jpList.getBimg(), imgOne,
									options, animateFirstListener);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					if (jpList.getTitle() != null) {
						String strTitle = jpList.getTitle();
						// A title whose trimmed length is over 12 is cut to its first 12
						// characters plus an ellipsis, so a 20-character title shows 12 characters
						// and "...". Descriptions follow the same rule at 40.
						if (strTitle.trim().length() > 12) {
							strTitle = strTitle.substring(0, 12) + "...";
						}
						tvIntroduce.setText(strTitle);

						// The description is set only when the title is non-null, because this
						// code sits inside the title check.
						String strInfo = jpList.getInfo();
						if (strInfo != null) {
							if (strInfo.trim().length() > 40) {
								strInfo = strInfo.substring(0, 40) + "...";
							}
							tvDetail.setText(strInfo);
						}
					}

					// jpList is final, so each listener captures its own entry. The detail screen
					// gets a Brand holding just that id under the key "brand".
					imgOne.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity,
									ShopDetailActivity.class);
							Bundle bundle = new Bundle();
							Brand brand = new Brand();
							brand.setId(jpList.getId());
							bundle.putSerializable("brand", brand);
							intent.putExtras(bundle);
							Log.e("debug", "" + brand);
							activity.startActivity(intent);

						}
					});

				}
				if (i == 1) {
					if (jpList.getImg() != null) {
						imageLoader.displayImage(jpList.getImg(), imgTwo,
								options, animateFirstListener);
					}
					imgTwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity,
									ShopDetailActivity.class);
							Bundle bundle = new Bundle();
							Brand brand = new Brand();
							brand.setId(jpList.getId());
							bundle.putSerializable("brand", brand);
							intent.putExtras(bundle);
							Log.e("debug", "" + brand);
							activity.startActivity(intent);

						}
					});
				}
				if (i == 2) {
					if (jpList.getImg() != null) {
						imageLoader.displayImage(jpList.getImg(), imgThree,
								options, animateFirstListener);
					}

					imgThree.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity,
									ShopDetailActivity.class);
							Bundle bundle = new Bundle();
							Brand brand = new Brand();
							brand.setId(jpList.getId());
							bundle.putSerializable("brand", brand);
							intent.putExtras(bundle);
							Log.e("debug", "" + brand);
							activity.startActivity(intent);

						}
					});
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public List<List<Jplist>> getBrands() {
		return brands;
	}

	public void setBrands(List<List<Jplist>> brands) {
		this.brands = brands;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Stores the object last passed in. instantiateItem returns the page view itself as the
		// key, so a page matches its key by equals.
		currentView = (View) object;
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = null;
		try {
			// A fresh layout is inflated for every page, with no recycling. It is bound before
			// being added at index 0 of the pager.
			convertView = inflater.inflate(R.layout.layout_shop_series_item,
					null);

			bindView(convertView, position);

			((ViewPager) container).addView(convertView, 0);

		} catch (OutOfMemoryError e) {
		}

		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged and
		// rebuild it through instantiateItem, so data given to setBrands reaches pages already
		// shown.
		return POSITION_NONE;
	}

}
