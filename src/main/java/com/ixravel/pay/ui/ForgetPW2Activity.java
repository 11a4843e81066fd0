/*
 * Second step of password recovery. It takes the memberId and yzm extras from the intent and lets
 * ForgetPw2SubmitListener read the new and repeated password fields.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;

// 找回密码界面
public class ForgetPW2Activity extends ExActivity {
    EditText newPwEdit;
    EditText confirmPwEdit;

    String yzmCode;
    String memberId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pw2_postaoppay);

        // The extras must be present, because containsKey is called on the bundle directly. A
        // missing key only leaves its field null; for example, passing only memberId leaves
        // yzmCode null.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("memberId")) {
            memberId = bundle.getString("memberId");
        }

        if (bundle.containsKey("yzm")) {
            yzmCode = bundle.getString("yzm");
        }

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("找回密码");

        ImageView cancelView = findViewById(R.id.img_back);
        newPwEdit = findViewById(R.id.edPW);
        confirmPwEdit = findViewById(R.id.edPW2);

        TextView submitView = findViewById(R.id.btnSubmit);
        submitView.setOnClickListener(new ForgetPw2SubmitListener(this));

        cancelView.setOnClickListener(new ForgetPw2CloseListener(this));
    }
}
