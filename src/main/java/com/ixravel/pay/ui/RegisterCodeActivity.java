/*
 * Second step of registration: it receives the phone, password, id and name from the previous
 * screen, shows the phone and attaches listeners for back, requesting a code and registering. A
 * CodeCountdown starts as soon as the screen is created and is cancelled in onPause. If no extras
 * are passed, the four strings stay null.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;

public class RegisterCodeActivity extends ExActivity {

	/**
	 * Held here for the listeners, which are built with this activity and so can reach these
	 * package-private fields.
	 */
	String phone;
	String password;
	String userName;
	String idNumber;

	EditText codeEdit;
	CodeCountdown codeCountdown;

	// 控件
	private ImageView backImage;
	private TextView phoneText;
	private TextView registerButton;
	TextView getCodeText;// 倒计时控制

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_code_postaoppay);

		// 获取上一页面传进来的参数
		Bundle receiver = getIntent().getExtras();
		if (receiver != null) {
			phone = receiver.getString("phone");
			password = receiver.getString("password");
			idNumber = receiver.getString("id");
			userName = receiver.getString("name");
		}

		((TextView) findViewById(R.id.tv_title)).setText("注册");

		backImage = (ImageView) findViewById(R.id.img_back);

		codeEdit = (EditText) findViewById(R.id.edCode);

		getCodeText = (TextView) findViewById(R.id.tvGet);
		// The tag starts as the Integer 0 and records the get-code control's current state.
		getCodeText.setTag(0);// 记录当前的状态

		phoneText = (TextView) findViewById(R.id.tvPhone);
		phoneText.setText(phone);

		registerButton = (TextView) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		// 返回上级页面
		backImage.setOnClickListener(new BackClickListener(this));

		// 获得手机验证码
		getCodeText.setOnClickListener(new GetCodeClickListener(this));

		// 验证码倒计时
		codeCountdown = new CodeCountdown(this);
		codeCountdown.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the countdown on pause keeps it from ticking while the screen is in the
		// background.
		if (codeCountdown != null)
			codeCountdown.cancel();
	}
}
