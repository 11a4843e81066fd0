/*
 * Shows the user reviews for one product. onCreate sets up the header, two overall rating bars and
 * the list, then sends request 1006 with the intent's "pid" extra and page "0" through
 * ShopAsyncTask. When refresh receives a successful 1006 response, it parses the logistics and
 * quality scores into the rating bars and passes the returned Evaluate list to the adapter.
 */
package com.activity.shop.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.activity.company.community.CommunityActivity;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.ShopAsyncTask;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

import java.util.ArrayList;
import java.util.List;

import model.Evaluate;

/**
 * 用户点评
 * 
 */
public class ProductCommentActivity extends CommunityActivity {
	RatingBar ratBar_Nlogisticsok,ratBar_Nqualityint;
	int logisticsok,qualityint;
	List<Evaluate> evaluates=new ArrayList<Evaluate>();
	ListView listView;
	ProductCommentAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_comment);
		HeadBar headBar = (HeadBar) findViewById(R.id.Head_Bar);
		headBar.setTitle("用户评价");
		headBar.setWidgetClickListener(this);
		headBar.getBtnRight().setVisibility(View.INVISIBLE);
		
		listView=(ListView) findViewById(R.id.list);
		ratBar_Nlogisticsok=(RatingBar) findViewById(R.id.ratBar_Nlogisticsok);
		ratBar_Nqualityint=(RatingBar) findViewById(R.id.ratBar_Nqualityint);
		adapter=new ProductCommentAdapter(this);
		String strPid=getIntent().getStringExtra("pid");
		// 1006: query product evaluations
		BaseRequest requert=createRequestWithUserId(1006);
		// The adapter is attached before any data arrives; its count is 0 while its list is null,
		// so the list starts empty.
		listView.setAdapter(adapter);
		requert.add("pid", strPid);
		// Only the first page, "0", is ever requested.
		requert.add("pageno", "0");
		new ShopAsyncTask(this).execute(requert);
	}
	 
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		int action = response.getAction();
		// A response whose HTTP code is not 200 leaves the bars and the list unchanged.
		if (response.getHttpCode() == 200) {
			switch (action) {
			case 1006:
				 // Integer.parseInt accepts only whole-number strings: "4" gives a rating of 4,
				 // while "4.5" throws NumberFormatException.
				 logisticsok=Integer.parseInt(response.getNlogisticsok());
				 ratBar_Nlogisticsok.setRating(logisticsok);
				 qualityint=Integer.parseInt(response.getNqualityint());
				 ratBar_Nqualityint.setRating(qualityint);
				 evaluates=(List<Evaluate>) response.getData();
				 adapter.setList(evaluates);
				 // setList does not notify observers, so setting the adapter again is what makes
				 // the list redraw with the new rows.
				 listView.setAdapter(adapter);
				 break;
			default:
				break;
			}
		}
	}

}
