/*
 * First registration form: it binds the phone, password, confirmation, name and id fields and an
 * agreement checkbox. The submit and back listeners are given the activity itself. The input
 * fields are package-private, so listener classes in this package can read them.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;

public class RegisteredUserActivity extends ExActivity {

	EditText phoneEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;// 确认密码
	EditText nameEdit;
	EditText idEdit;
	CheckBox agreeCheckBox; // 同意协议

	// 控件
	private ImageView backImage;
	private TextView submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registereduser_postaoppay);

		((TextView) findViewById(R.id.tv_title)).setText("注册账户");

		backImage = (ImageView) findViewById(R.id.img_back);

		phoneEdit = (EditText) findViewById(R.id.edTel);
		passwordEdit = (EditText) findViewById(R.id.edPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.edPasswordR);
		nameEdit = (EditText) findViewById(R.id.edName);
		idEdit = (EditText) findViewById(R.id.edID);

		agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);

		submitButton = (TextView) findViewById(R.id.btnSubmit);
		// Any checks on the entered values are made in SubmitClickListener, not here.
		submitButton.setOnClickListener(new SubmitClickListener(this));

		// 返回上级页面
		backImage.setOnClickListener(new RegisteredBackListener(this));
	}
}
