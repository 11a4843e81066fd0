/*
 * Loads a completed order's product lines with their comment state (action 1003) into
 * CommentAdapter; submitting sends the uncommented lines (action 1015) and reloads on success.
 * Both replies come back through refresh. balanceno and btnSubmit are static for the adapter to
 * reach, so onCreate sets both before creating and binding it.
 */
package com.activity.balance.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.activity.CommonActivity;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.FormAsyncTask;
import com.sansheng.model.ShopCar;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The products of a completed order with their comment state (1003), each rated and commented in
 * CommentAdapter. The adapter reads balanceno and btnSubmit, so both are set before it binds.
 * 提交评论 sends the uncommented lines as the adapter stored them (1015), then loads them again.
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
		btnSubmit.setOnClickListener(this);
		load();
	}

	private void load() {
		BaseRequest request = createRequestWithUserId(1003);
		// The order owner's userid from the intent replaces the logged-in user's id set by
		// createRequestWithUserId, since add overwrites an existing key.
		request.add("userid", getIntent().getStringExtra("userid"));
		request.add("orderid", getIntent().getStringExtra("orderid"));
		request.add("balanceno", balanceno);
		new FormAsyncTask(this, null).execute(request);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		if (response == null || response.getHttpCode() != 200)
			return;
		if (response.getAction() == 1015) {
			Toast.makeText(this, response.getRetmsg(), Toast.LENGTH_SHORT).show();
			// The server's message is shown either way, but the list is reloaded only when retcode
			// is 0, so the submitted lines come back with their new comment state.
			if (response.getRetcode() == 0)
				load();
		} else if (response.getData() != null) {
			// Any other successful reply with data is taken as the product lines of action 1003.
			adapter.setBalance((List<ShopCar>) response.getData());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Btn_Back)
			finish();
		else if (v.getId() == R.id.btnSubmit)
			submit();
	}

	private void submit() {
		// the adapter stores a typed comment when its field loses focus
		getWindow().getDecorView().clearFocus();
		JSONArray comments = new JSONArray();
		try {
			for (ShopCar line : adapter.getBalance())
				if (line.getIscomment().equals("0"))
					comments.put(new JSONObject().put("ordercode", line.getOrdercode()).put("pid", line.getPid())
							.put("qualityint", line.getQualityint()).put("commentcon", line.getCommentcon()));
		} catch (Exception e) {
			// On a failure the lines already added are still sent below.
			e.printStackTrace();
		}
		BaseRequest request = createRequestWithUserId(1015);
		request.add("balanceno", balanceno);
		request.add("comments", comments.toString());
		new FormAsyncTask(this, null).execute(request);
	}
}
