/*
 * Change-password form with three password fields, a submit button handled by
 * ChangePWSubmitListener and a back arrow handled by ChangePWCancelListener. Each listener is
 * given this activity.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;

// 修改登录密码界面
public class ChangePWActivity extends ExActivity {
    /**
     * Package-private, so the listeners built with this activity can read the old, new and
     * confirmation entries.
     */
    EditText oldPwEdit;
    EditText newPwEdit;
    EditText confirmPwEdit;

    private ImageView backImage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pw_postaoppay);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("修改登录密码");

        backImage = findViewById(R.id.img_back);
        oldPwEdit = findViewById(R.id.edOldPW);
        newPwEdit = findViewById(R.id.edPW);
        confirmPwEdit = findViewById(R.id.edPW2);

        TextView textView = findViewById(R.id.btnSubmit);
        textView.setOnClickListener(new ChangePWSubmitListener(this));

        backImage.setOnClickListener(new ChangePWCancelListener(this));
    }
}
