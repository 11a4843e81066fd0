/*
 * Shows one brand: onCreate takes the Brand passed as "brand" and posts action 1003 with its id
 * through ShopAsyncTask; refresh fills the name, description and image from the Brand in the
 * reply.
 */
package com.activity.shop.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.CommonActivity;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.ShopAsyncTask;
import com.sansheng.model.Brand;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

/**
 * 品牌详情: receives a Brand ("brand") of which only the id is sure, loads it (1003) and shows it.
 */
public class ShopDetailActivity extends CommonActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		HeadBar headBar = (HeadBar) findViewById(R.id.Head_Bar);
		headBar.setTitle(getStr(R.string.brand_detail));
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
		Brand brand = (Brand) getIntent().getSerializableExtra("brand");
		// Only the passed brand's id is used; every shown field comes from the reply.
		BaseRequest request = createRequestWithUserId(1003);
		request.add("id", brand.getId());
		new ShopAsyncTask(this).execute(request);
	}

	@Override
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		// Only a successful 1003 reply with data is shown; after a failure the texts stay empty
		// under the base class's toast.
		if (response.getHttpCode() == 200 && response.getAction() == 1003 && response.getData() != null) {
			Brand brand = (Brand) response.getData();
			((TextView) findViewById(R.id.tv_BrandName)).setText(brand.getBrandName());
			((TextView) findViewById(R.id.tv_BrandInfo)).setText(brand.getBrandinfo());
			// The image goes through the shared loader with the memory and disk caching options
			// built in CommonActivity.
			imageLoader.displayImage(brand.getBrandImg(), (ImageView) findViewById(R.id.img_Brand), options);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Btn_Back)
			finish();
	}
}
