package com.activity.balance.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.activity.CommonActivity;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.FormAsyncTask;
import com.sansheng.model.ShopCar;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

import java.util.List;

/**
 * The products of a completed order with their comment state (1003), each rated and commented in
 * CommentAdapter. The adapter reads balanceno and btnSubmit, so both are set before it binds.
 */
public class CommentActivity extends CommonActivity implements View.OnClickListener {
	public static String balanceno;
	public static Button btnSubmit;
	private CommentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		HeadBar headBar = (HeadBar) findViewById(R.id.headBar);
		headBar.setTitle("发表评论");
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
		balanceno = getIntent().getStringExtra("balanceno");
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		adapter = new CommentAdapter(this);
		((ListView) findViewById(R.id.lv_Comment)).setAdapter(adapter);

		BaseRequest request = createRequestWithUserId(1003);
		request.add("userid", getIntent().getStringExtra("userid"));
		request.add("orderid", getIntent().getStringExtra("orderid"));
		request.add("balanceno", balanceno);
		new FormAsyncTask(this, null).execute(request);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		if (response != null && response.getHttpCode() == 200 && response.getData() != null) {
			adapter.setBalance((List<ShopCar>) response.getData());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Btn_Back)
			finish();
	}
}
