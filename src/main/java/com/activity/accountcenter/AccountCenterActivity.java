/*
 * Shows the account center menu, whose one entry opens the statement list screen
 * AccountDZDActivity with a plain intent and no extras. The header's right button is set to empty,
 * and its back button, like the entry row, reports to this activity's onClick, which finishes the
 * activity.
 */
package com.activity.accountcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.activity.CommonActivity;
import com.talvarel.sansheng.R;
import com.view.HeadBar;

/**
 * 账户中心
 * 1、对账单
 *
 */

public class AccountCenterActivity extends CommonActivity implements View.OnClickListener {


    HeadBar headBar;
    RelativeLayout layoutDZD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_center);

        layoutDZD = (RelativeLayout) findViewById(R.id.layout_DZD);
        layoutDZD.setOnClickListener(this);

        headBar = (HeadBar) findViewById(R.id.headBar);
        headBar.setWidgetClickListener(this);
        headBar.setRightType(HeadBar.BtnType.empty);
        headBar.setTitle("账户中心");

    }

    @Override
    public void onClick(View v) {
        // The header back button and the statement row share this listener, so each case is chosen
        // by view id.
        switch (v.getId()) {
            case R.id.Btn_Back:
                finish();
                break;
            case R.id.layout_DZD:
                Intent intent = new Intent(this, AccountDZDActivity.class);
                startActivity(intent);
                break;
        }

    }


}
