/*
 * Shows the terminal identifier passed in as the posid extra. A back arrow and a submit button are
 * wired to listeners that receive this activity. Back finishes the screen, and starts the login
 * screen with fromAct 9 only when none is registered.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

// 设备绑定界面
public class ActivationPhoneActivity extends ExActivity {
    private ImageView backImage;
    private TextView posidView;
    private TextView submitView;
    /**
     * Package-private, so the listeners given this activity can read it. It stays null when the
     * intent carries no extras.
     */
    String posid;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_phone_postaoppay);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            posid = bundle.getString("posid");
        }

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("设备绑定");

        backImage = findViewById(R.id.img_back);
        posidView = findViewById(R.id.tvPosid);
        posidView.setText(posid);
        submitView = findViewById(R.id.btnSubmit);

        backImage.setOnClickListener(new ActivationPhoneCloseListener(this));
        submitView.setOnClickListener(new ActivationPhoneSendListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle b = new Bundle();
            b.putInt("fromAct", 9);
            // Same registry check as the binding screen's Back handling, but the bundle carries 9
            // instead of 8.
            Activity targetActivity = (Activity) AppManager.INSTANCE.iAllActi.get(AppManager.ACTIVITY_IDX_LOGINUSER);
            if (targetActivity == null) {
                AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, b);
            }

            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
