/*
 * Lists payment statements and lets the user filter them by period through a wheel overlay.
 * onCreate seeds the period list with a local "all" entry (empty periodsid) and sends the period
 * request with action 1001. refresh appends the returned periods, binds them to the wheel and only
 * then requests all statements with an empty qsid. One progress dialog spans both requests and is
 * closed when the statement reply arrives. Choosing a wheel row and pressing submit reloads
 * statements for that period, and tapping a statement opens AccountDetailActivity with its pay
 * number.
 */
package com.activity.accountcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.activity.CommonActivity;
import com.http.AccountService;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.AccountAsyncTask;
import com.http.task.AchivementAsyncTask;
import com.talvarel.sansheng.R;
import com.sansheng.model.AccountDZD;
import com.sansheng.model.AchList;
import com.util.ProgressDialogUtil;
import com.view.HeadBar;
import com.view.OnWheelChangedListener;
import com.view.WheelAdapter;
import com.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对帐单页面
 * 单号 时间 总价
 */

public class AccountDZDActivity extends CommonActivity implements View.OnClickListener {


    HeadBar headBar;
    ListView lvAccountDZD;

    AccountDZDAdapter adapter;
    List<AccountDZD> list;


    RelativeLayout layoutAllWheelView;
    WheelView WheelViewProvinceadds;
    Button btnWheelClose;
    Button btnWheelSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_dzd);

        headBar = (HeadBar) findViewById(R.id.headBar);
        headBar.setWidgetClickListener(this);
        headBar.setRightType(HeadBar.BtnType.image);
        headBar.setTitle("对账单");
        headBar.setRightImg(R.drawable.img_orderquery);


        lvAccountDZD = (ListView) findViewById(R.id.lvAccountDZD);
        lvAccountDZD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(AccountDZDActivity.this,AccountDetailActivity.class);
                // The field list is read at click time, so the position maps into the latest
                // statement reply, which replaced the list in refresh.
                intent.putExtra("payNo",list.get(position).getPayno());
                startActivity(intent);
            }
        });
        // The local "all" entry sits at index 0 before any reply is appended, so CurrentItem 0 and
        // a failed period request both still resolve to an empty periodsid.
        achLists = new ArrayList<>();
        AchList achListModel = new AchList();
        achListModel.setTitle("所有");
        achListModel.setPeriodsid("");
        achListModel.setTimes("");
        achLists.add(achListModel);
        layoutAllWheelView = (RelativeLayout) findViewById(R.id.layout_AllWheelView);
        btnWheelClose = (Button) findViewById(R.id.btn_WheelClose);
        btnWheelClose.setOnClickListener(this);
        btnWheelSubmit = (Button) findViewById(R.id.btn_WheelSubmit);
        btnWheelSubmit.setOnClickListener(this);
        WheelViewProvinceadds = (WheelView) findViewById(R.id.WheelViewProvinceadds);


        list = new ArrayList<>();
        adapter = new AccountDZDAdapter(this);
        adapter.setList(list);
        lvAccountDZD.setAdapter(adapter);
        initAchData();

    }

    public void initAchData() {

        // The action code 1001 given here comes back in the response and selects the branch in
        // refresh.
        BaseRequest requert = createRequestWithUserId(1001);
        new AchivementAsyncTask(this, null).execute(requert);
        // The dialog is shown here but closed only when the later statement request answers, so it
        // covers both requests.
        ProgressDialogUtil.show(this, "提示", "正在加载数据,请稍后...", true, true);

    }

    /**
     * Request QUERYFORMPAYMXLIST loads statements for one period; an empty qsid stands for all periods.
     */
    public void initDZDData(String qsid) {

        BaseRequest requert = createRequestWithUserId(AccountService.QUERYFORMPAYMXLIST);
        requert.add("userid", getUserId_2());
        requert.add("qsid", qsid);
        new AccountAsyncTask(this).execute(requert);
    }

    List<AchList> achLists;
    /**
     * Index of the wheel row last reported by the changing listener; it indexes achLists and stays
     * 0 until the wheel moves.
     */
    int CurrentItem = 0;

    /**
     * Responses are dispatched on the action code used when the request was built; after a non-200
     * period list all statements are still loaded, after a non-200 statement list the dialog is
     * closed.
     */
    @Override
    public void refresh(ViewCommonResponse viewCommonResponse) {
        super.refresh(viewCommonResponse);
        int action = viewCommonResponse.getAction();
        if (viewCommonResponse.getHttpCode() == 200) {
            switch (action) {
                case 1001:
                    // Periods from the reply are appended after the local "all" entry, so wheel
                    // row n is achLists index n; a null payload leaves only that entry.
                    if (viewCommonResponse.getData() != null)
                        achLists.addAll((List<AchList>) viewCommonResponse.getData());
                    WheelAdapter wheelAdapter = new WheelAdapter() {
                        @Override
                        public int getMaximumLength() {
                            return achLists.size();
                        }

                        @Override
                        public int getItemsCount() {
                            return achLists.size();
                        }

                        @Override
                        public String getItem(int index) {
                            // Row text is title followed by times with no separator, each skipped
                            // when null; for example title "所有" and times "" give "所有".
                            AchList achList = achLists.get(index);
                            String content = "";
                            if (achList.getTitle() != null)
                                content += achList.getTitle();
                            if (achList.getTimes() != null)
                                content += achList.getTimes();
                            return content;
                        }
                    };

                    WheelViewProvinceadds.setAdapter(wheelAdapter);
                    WheelViewProvinceadds.addChangingListener(new OnWheelChangedListener() {
                        @Override
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {
                            Log.e("de bug", "value" + newValue + " item:" + wheel.getCurrentItem());
                            // Only the current item is kept; nothing is requested until the submit
                            // button is pressed.
                            CurrentItem = wheel.getCurrentItem();
                        }
                    });
                    // The first statement load happens only after the period reply, with an empty
                    // qsid, which matches the "all" entry.
                    initDZDData("");
                    break;
                case AccountService.QUERYFORMPAYMXLIST:
                    ProgressDialogUtil.close();
                    // The field is replaced, not filled, so the item click listener follows the
                    // new data; a null payload makes the adapter report zero rows.
                    list = (List<AccountDZD>) viewCommonResponse.getData();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else if (action == 1001) {
            // On this path the wheel gets no adapter and achLists holds only the local entry.
            initDZDData("");
        } else {
            ProgressDialogUtil.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_Back:
                finish();
                break;
            case R.id.Img_Right:
                // The right header image opens the period wheel overlay; close hides it without
                // reloading.
                layoutAllWheelView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_WheelClose:
                layoutAllWheelView.setVisibility(View.GONE);
                break;
            case R.id.btn_WheelSubmit:
                ProgressDialogUtil.show(this, "提示", "正在加载数据,请稍后...", true, true);
                // With periods [all, A, B] and the wheel turned to row 2, CurrentItem is 2 and
                // statements for B's periodsid are requested.
                AchList modelAchList = achLists.get(CurrentItem);
                initDZDData(modelAchList.getPeriodsid());
                layoutAllWheelView.setVisibility(View.GONE);
                break;
        }
    }
}
