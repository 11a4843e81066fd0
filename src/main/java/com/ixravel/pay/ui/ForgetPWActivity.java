/*
 * First step of password recovery, with telEdit and yzmEdit fields. The button that sends a code
 * is handled by ForgetPwSendCodeListener, and submit is handled by ForgetPwNextListener; both
 * listeners are given this activity. If countdownTimer has been assigned, it is cancelled when the
 * screen is destroyed.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;

// 找回密码界面
public class ForgetPWActivity extends ExActivity {
    EditText telEdit;
    EditText yzmEdit;

    TextView getYzmView;
    TextView submitView;

    ResendCodeTimer countdownTimer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pw_postaoppay);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("找回密码");

        ImageView cancelView = findViewById(R.id.img_back);
        submitView = findViewById(R.id.btnSubmit);
        // The tag is set to 0 before the listener is attached, so the listener's first read of it
        // sees 0.
        submitView.setTag(0);

        submitView.setOnClickListener(new ForgetPwNextListener(this));

        cancelView.setOnClickListener(new ForgetPwCloseListener(this));

        telEdit = findViewById(R.id.edTel);
        yzmEdit = findViewById(R.id.edYZM);

        getYzmView = findViewById(R.id.tv_getYZM);

        getYzmView.setOnClickListener(new ForgetPwSendCodeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null until something assigns it, hence the check before cancel.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
    }
}
