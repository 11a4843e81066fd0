/*
 * Shows one statement's detail for the pay number passed as the "payNo" extra. initData shows a
 * progress dialog and sends a QUERYFORMPAYNOMX request with userid and payno. On a 200 reply,
 * refresh closes the dialog, fills the six summary TextViews from the single AccountDZD, and hands
 * its orderlist JSON string to getOrderList. That method parses each array element into an Order
 * and only then binds the list to the ListView through AccountDetailAdapter.
 */
package com.activity.accountcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.CommonActivity;
import com.http.AccountService;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.AccountAsyncTask;
import com.talvarel.sansheng.R;
import com.sansheng.model.AccountDZD;
import com.sansheng.model.Order;
import com.util.ProgressDialogUtil;
import com.view.HeadBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对账单详情
 * 1、合计、服务费、物流费、
 */

public class AccountDetailActivity extends CommonActivity implements View.OnClickListener {

    HeadBar headBar;
    /**
     * Summary views filled once from the detail reply; only the money view gets a ￥ prefix.
     */
    TextView tvPayNo, tvPayTime, tvPayMoney, tvPayAmt, tvPayLogisamt, tvPayFee;
    ListView lvAccountDetail;
    List<Order> list;
    AccountDetailAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);

        initUI();
        initData();
        // The list and adapter are created here but attached to the ListView only in getOrderList.
        list=new ArrayList<>();
        adapter=new AccountDetailAdapter(this);
    }

    private void initUI() {
        headBar = (HeadBar) findViewById(R.id.headBar);
        headBar.setTitle("对账单详情");
        headBar.setWidgetClickListener(this);
        headBar.setRightType(HeadBar.BtnType.empty);

        tvPayNo = (TextView) findViewById(R.id.tvPayNo);
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvPayAmt = (TextView) findViewById(R.id.tvPayAmt);
        tvPayLogisamt = (TextView) findViewById(R.id.tvPayLogisamt);
        tvPayFee = (TextView) findViewById(R.id.tvPayFee);

        lvAccountDetail = (ListView) findViewById(R.id.lvAccountDetail);
    }

    private void initData() {
        ProgressDialogUtil.show(this, "提示", "正在加载数据", true, true);
        // The pay number comes from the list screen's item click and is sent as payno.
        String payNo = getIntent().getStringExtra("payNo");
        BaseRequest requert = createRequestWithUserId(AccountService.QUERYFORMPAYNOMX);
        requert.add("userid", getUserId_2());
        requert.add("payno", payNo);
        new AccountAsyncTask(this).execute(requert);
    }

    @Override
    public void refresh(ViewCommonResponse viewCommonResponse) {
        super.refresh(viewCommonResponse);
        // Only QUERYFORMPAYNOMX with HTTP 200 is handled; other replies change nothing on screen.
        int action = viewCommonResponse.getAction();
        if (viewCommonResponse.getHttpCode() == 200) {
            switch (action) {
                case AccountService.QUERYFORMPAYNOMX:
                    ProgressDialogUtil.close();
                    AccountDZD accountModel = (AccountDZD) viewCommonResponse.getData();
                    // no statement when the reply could not be read
                    if (accountModel == null) {
                        showDataLoadingErrToast("数据加载失败");
                        break;
                    }
                    // For QUERYFORMPAYNOMX the response data is a single AccountDZD; the time shown
                    // here is paydate, not the paytime used on the list screen.
                    tvPayNo.setText(accountModel.getPayno());
                    tvPayTime.setText(accountModel.getPaydate());
                    tvPayMoney.setText("￥" + accountModel.getPaymoney());
                    tvPayAmt.setText(accountModel.getPayamt());
                    tvPayLogisamt.setText(accountModel.getPaylogisamt());
                    tvPayFee.setText(accountModel.getPayfee());
                    // A statement without an order list leaves the ListView without an adapter, so
                    // it shows no rows.
                    if (accountModel.getOrderlist() != null)
                        getOrderList(accountModel.getOrderlist());
                    break;
            }
        }
    }
    private void getOrderList(String strJson) {

        try {
            // strJson must be a JSON array; an object or malformed text throws at once and goes to
            // the catch.
            JSONArray jArray = new JSONArray(strJson);
            for (int i = 0; i < jArray.length(); i++) {
                Order order = new Order();
                JSONObject jsonObject = jArray.getJSONObject(i);
                // Both keys are required, since getString throws when one is missing. For
                // [{"ordercode":"A1","totalamt":"10"}] one Order with bianhao A1 and totalamt 10
                // is added.
                order.setBianhao(jsonObject.getString("ordercode"));
                order.setTotalamt(jsonObject.getString("totalamt"));
                // Orders parsed before a failing element stay in the list but are never shown.
                list.add(order);
            }

            // The adapter is attached only after parsing; if parsing throws, the list stays
            // unattached and shows nothing, and the user is told.
            adapter.setList(list);
            lvAccountDetail.setAdapter(adapter);
        } catch (JSONException e) {
            showDataLoadingErrToast("订单数据加载失败");
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_Back:
                finish();
                break;
        }
    }
}
