/*
 * Fills a ListView with product reviews from a list of Evaluate objects that the caller supplies
 * through setList. getView inflates a row only when no recycled view is given, and stores the
 * row's widget references in the view's tag. Later calls read those references back from the tag.
 * bindView then writes the review's time, content and two ratings into the row. A null list yields
 * zero rows.
 */
package com.activity.shop.comment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvarel.sansheng.R;

import java.util.List;

import model.Evaluate;

/***
 * 商品评价列表
 *
 */
public class ProductCommentAdapter extends BaseAdapter {

	List<Evaluate> list;
	LayoutInflater layoutInflater;

	public List<Evaluate> getList() {
		return list;
	}

	public void setList(List<Evaluate> list) {
		this.list = list;
	}

	public ProductCommentAdapter(Context context) {
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Because the count is 0 for a null list, getView, which dereferences the list, is not
		// called before setList.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is used only when a new row is inflated; a recycled row supplies its own
		// holder through getTag.
		ViewHodler vHodler = new ViewHodler();
		Evaluate model = list.get(position);
		View view = convertView;
		if (null == view) {
			view = layoutInflater.inflate(R.layout.layout_product_comment, null);
			vHodler.tv_ProductTitle = (TextView) view.findViewById(R.id.tv_ProductTitle);
			vHodler.tv_ProductTitme = (TextView) view.findViewById(R.id.tv_ProductTitme);
			vHodler.tv_Content = (TextView) view.findViewById(R.id.tv_Content);
			vHodler.ratBar_Nlogisticsok=(RatingBar) view.findViewById(R.id.ratBar_Nlogisticsok);
			vHodler.ratBar_Nqualityint=(RatingBar) view.findViewById(R.id.ratBar_Nqualityint);
			view.setTag(vHodler);
		}
		ViewHodler holder = (ViewHodler) view.getTag();
		bindView(model, holder);
		return view;
	}

	public class ViewHodler {
		public TextView tv_ProductTitle, tv_ProductTitme, tv_Content;
		public RatingBar ratBar_Nlogisticsok,ratBar_Nqualityint;
	}

	private void bindView(Evaluate model, ViewHodler v) {
		// The product title is hidden on every row.
		v.tv_ProductTitle.setVisibility(View.GONE);
		Log.d("bindView",model.toString());
		v.tv_ProductTitme.setText(model.getTime());
		v.tv_Content.setText(model.getContent());
		// Float.parseFloat handles fractional scores, so "3.5" shows three and a half stars. A
		// non-numeric string throws NumberFormatException, and a null string throws
		// NullPointerException.
		v.ratBar_Nlogisticsok.setRating(Float.parseFloat(model.getLogisticsok()));
		v.ratBar_Nqualityint.setRating(Float.parseFloat(model.getQualityint()));
	}
}
