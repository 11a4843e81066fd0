/*
 * Backs a list view with one row per Brand, showing its image, trimmed name and trimmed
 * description. getView reuses a recycled row when one is given, toggles the header section so only
 * the first row shows it, then fills the row through bindView. The image loader and display
 * options come from the CommonActivity given to the constructor. setBrands supplies the list, and
 * the count stays zero until then.
 */
package com.activity.shop.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.CommonActivity;
import com.talvarel.sansheng.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sansheng.model.Brand;
import com.util.AnimateFirstDisplayListener;

import java.util.List;

public class newBrandAdapter extends BaseAdapter {
	private List<Brand> brands;
	private LayoutInflater inflater;
	private Context context;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	private CommonActivity activity;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public newBrandAdapter(CommonActivity activity) {
		this.activity = activity;
		this.imageLoader = activity.imageLoader;
		this.options = activity.options;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return brands == null ? 0 : brands.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list offers no recycled one. A reused row still shows
		// the previous brand until bindView overwrites it.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.linear_layout_shop_type, null);
		}

		// The header is hidden explicitly at other positions because a recycled row may come from
		// position 0 with its header visible.
		if (position == 0) {
			convertView.findViewById(R.id.Layout_item_Head).setVisibility(
					View.VISIBLE);
		} else {
			convertView.findViewById(R.id.Layout_item_Head).setVisibility(
					View.GONE);
		}
		bindView(convertView, position);
		return convertView;
	}

	public void bindView(View view, int position) {
		final Brand brand = brands.get(position);
		ImageView imgBrandLeft = (ImageView) view
				.findViewById(R.id.Img_brand_left);
		// The image is requested on every bind, which replaces whatever a reused row was showing.
		imageLoader.displayImage(brand.getBrandImg(), imgBrandLeft, options,
				animateFirstListener);

		TextView tvBrandTitle = (TextView) view
				.findViewById(R.id.tv_BrandTitle);
		TextView tvDes = (TextView) view.findViewById(R.id.tv_Des);
		// A null name or info empties that text view, so a reused row keeps no other brand's
		// text. Non-null values are trimmed before display.
		if (brand.getBrandName() != null) {
			tvBrandTitle.setText(brand.getBrandName().trim());
		} else {
			tvBrandTitle.setText("");
		}
		String strBrandInfo = brand.getBrandinfo();

		if (strBrandInfo != null) {
			tvDes.setText(strBrandInfo.trim());
		} else {
			tvDes.setText("");
		}

	}

	public List<Brand> getBrands() {
		return brands;
	}

	public void setBrands(List<Brand> brands) {
		this.brands = brands;
	}

}
