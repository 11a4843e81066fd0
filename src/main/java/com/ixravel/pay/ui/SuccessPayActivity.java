/*
 * Shows the outcome of a payment and reports it back to the host. The title comes from the
 * "result" extra, "suceessdetail" fills the main line, "SORF" picks the smile or cry icon, and
 * "detail" is shown only on failure. The back icon, the submit area and the hardware back key each
 * run finishPay and then finish, and the phone link opens the dialer.
 */
package com.ixravel.pay.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.response.MiscInfo;

public class SuccessPayActivity extends ExActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backImage;

    private TextView successView;
    private TextView detailView;
    private LinearLayout submitLayout;
    private TextView telView;
    private ImageView iconView;
    private String result;
    private String successDetail;
    private boolean success;
    private String detail;
    private Bundle extras;

    /**
     * Defaults used when the SORF or detail extras are absent: success, with empty detail.
     */
    public SuccessPayActivity() {
        success = true;
        detail = "";
    }

    /**
     * Passes the return code, order number, serial number, member id, price, note and user id from
     * the environment's pay params to its pay listener; both must be set before this screen
     * closes.
     */
    private static void finishPay() {
        PostaoppayEnvionment environment = PostaoppayEnvionment.getInstance();
        MiscInfo info = environment.getPayParams();
        environment.getPayListener().finishPayListener(info.getRetCode(), info.getOrderNo(), info.getSerialNo(), info.getMemberId(), info.getPrice(), info.getNote(), info.getUserId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finishPay();
            finish();
        } else if (id == R.id.lin_submit) {
            finishPay();
            finish();
        } else if (id == R.id.tv_tel) {
            String demandTel = this.getResources().getString(
                    R.string.demand_tel1_postaoppay).replaceAll("-", "");
            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + demandTel));
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.successpay_postaoppay);

        Intent intent = getIntent();
        result = intent.getStringExtra("result");

        titleView = (TextView)findViewById(R.id.tv_title);
        backImage = (ImageView)findViewById(R.id.img_back);
        backImage.setOnClickListener(this);

        submitLayout = (LinearLayout)findViewById(R.id.lin_submit);
        submitLayout.setOnClickListener(this);

        telView = (TextView)findViewById(R.id.tv_tel);
        // The underline flag makes the number look like a link.
        telView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        telView.setOnClickListener(this);
        
        successView = (TextView) findViewById(R.id.tv_successpay);
        detailView = (TextView) findViewById(R.id.tv_detail); 
        iconView = (ImageView) findViewById(R.id.ivIcon);
        extras = intent.getExtras();
        // Each key is read only if present, so missing extras keep the field defaults.
        if (extras.containsKey("suceessdetail")) {
        	successDetail = extras.getString("suceessdetail");
        }
        if (extras.containsKey("SORF")) {
        	success = extras.getBoolean("SORF");
        }
        if (extras.containsKey("detail")) {
        	detail = extras.getString("detail");
        }
        titleView.setText(result);
        successView.setText(successDetail);
        // On success the detail view keeps whatever the layout holds.
        if(success){
        	iconView.setImageResource(R.drawable.image_smileface_postaoppay);
        }else {
        	iconView.setImageResource(R.drawable.image_cryface_postaoppay);
        	detailView.setText(detail);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reports the result, and every key still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPay();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
