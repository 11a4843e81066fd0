/*
 * Shows the login screen, stores the screen width and a hashed device identifier in static fields
 * of AppManager, and starts an InitTask as soon as the screen is created. The "fromAct" extra from
 * the previous screen is kept in sourceAct and later decides what the back key does and where
 * navigateOnStart sends the user. A login click checks that both fields are non-empty before
 * starting a LoginTask. The other controls open screens through AppManager or a browser. The
 * device-type label is set from GlobalState.deviceType on creation and again when request 274
 * returns.
 */
package com.ixravel.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.GlobalState;

import java.util.Locale;

public class LoginUserActivity extends ExActivity implements View.OnClickListener {

	EditText phoneEdit;
	EditText passwordEdit;
	CheckBox saveUserCheckBox;// 保存用户名

	// 控件
	private ImageView backImage;
	private TextView loginButton;
	private TextView registerButton;
	private TextView forgetPwButton;
	private ImageView changeDevImage;
	/**
	 * Stays -1 when no "fromAct" extra is passed; the values 0, 8, 9 and 100 change back-key
	 * handling and navigateOnStart.
	 */
	private int sourceAct = -1; // 来源页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginuser_postaoppay);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored statically, so other code can read the width without measuring the display again.
		AppManager.widthPixels = dm.widthPixels;

		// 获取终端唯一标识
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String did = tm.getDeviceId();// 取出IMEI
		String puid = tm.getSubscriberId();// 取出IMSI
		String pdid = Settings.System.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);// 取出ANDROID_ID
		// The identifier is chosen in this order: IMEI, then IMSI, then ANDROID_ID, and a value
		// that is null or only whitespace is skipped. For example, if the IMEI and IMSI are both
		// null, ANDROID_ID is used.
		if (null != did && !"".equals(did.trim())) {
			AppManager.DUID = did;
		} else {
			if (null != puid && !"".equals(puid.trim())) {
				AppManager.DUID = puid;
			} else {
				if (null != pdid && !"".equals(pdid.trim())) {
					AppManager.DUID = pdid;
				} else {
					AppManager.DUID = "";
				}
			}
		}

		// 计算DUID
		try {
			// The chosen identifier is replaced by its MD5 digest of the UTF-8 bytes. If all three
			// sources were empty, the digest of an empty identifier is taken, the same each time.
			AppManager.DUID = AppManager.md5(AppManager.DUID.getBytes("UTF-8"));
			// Builds a tag from the manufacturer upper-cased in the default locale, an underscore
			// and the model; "acme" and "X1" give "ACME_X1". These two fields are in the same try
			// as the digest, so they stay unset if the digest throws.
			AppManager.PHONE_MODEL = Build.MANUFACTURER.toUpperCase(Locale
					.getDefault()) + "_" + android.os.Build.MODEL;
			AppManager.OS_VERSION = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 获取上一页面标识
		Intent intent = getIntent();
		Bundle bundleFromThis = intent.getExtras();
		if (bundleFromThis != null
				&& bundleFromThis.containsKey("fromAct")) {
			sourceAct = bundleFromThis.getInt("fromAct");
		}

		// 初始化
		new InitTask(this, this, R.string.initing_postaoppay,
				R.string.load_fail_postaoppay).execute();

		// 已有订单号时直接跳转
		if (PostaoppayEnvionment.getInstance().getOrderNo() != null)
			navigateOnStart(true);

		((TextView) findViewById(R.id.tv_title)).setText("登陆");

		phoneEdit = (EditText) findViewById(R.id.edTel);
		passwordEdit = (EditText) findViewById(R.id.edPassword);

		// 返回
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);

		// 切换终端
		changeDevImage = (ImageView) findViewById(R.id.img_changedev);
		changeDevImage.setOnClickListener(this);

		// 登陆
		loginButton = (TextView) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(this);

		// 找回密码
		forgetPwButton = (TextView) findViewById(R.id.btnForgetPW);
		forgetPwButton.setOnClickListener(this);

		// 注册
		registerButton = (TextView) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(this);

		devTypeText = (TextView) findViewById(R.id.tv_curDevType);

		// 保存用户名
		saveUserCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);
		// With the saved flag at 1, the member id is filled in and the box is ticked. The next
		// check fills in the id whenever it is non-zero, whatever the flag says, but never ticks
		// the box.
		if (AppManager.INSTANCE.getUser().getIsSave() == 1) {
			// Appending "" makes the numeric id text, because setText with an int would look it up
			// as a string resource id.
			phoneEdit.setText(AppManager.INSTANCE.getUser().getMemberId() + "");
			saveUserCheckBox.setChecked(true);
		}

		if (AppManager.INSTANCE.getUser() != null
				&& AppManager.INSTANCE.getUser().getMemberId() != 0) {
			phoneEdit.setText(AppManager.INSTANCE.getUser().getMemberId() + "");
		}

		LinearLayout softDown = (LinearLayout) findViewById(R.id.soft_down);
		softDown.setOnClickListener(this);

		// Only types 11, 12 and 13 have a label; any other value leaves the layout's default text.
		if (GlobalState.deviceType == 11) {
			devTypeText.setText(getResources().getString(
					R.string.devtype_swiper1_postaoppay));
		} else if (GlobalState.deviceType == 12) {
			devTypeText.setText(getResources().getString(
					R.string.devtype_swiper2_postaoppay));
		} else if (GlobalState.deviceType == 13) {
			devTypeText.setText(getResources().getString(
					R.string.devtype_swiper3_postaoppay));
		}
	}

	private TextView devTypeText;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = true;
		// Coming from the splash screen (sourceAct 0), back closes this page and the event is
		// consumed. In every other case the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (sourceAct == 0) // 从闪屏页跳转过来
				finish();
			else
				retVal = super.onKeyDown(keyCode, event);
		} else {
			retVal = super.onKeyDown(keyCode, event);
		}

		return retVal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After request 274 returns, the label is rebuilt from GlobalState.deviceType with the
		// same mapping as onCreate; the result code is not checked.
		if (requestCode == 274) {
			if (GlobalState.deviceType == 11) {
				devTypeText.setText(getResources().getString(
						R.string.devtype_swiper1_postaoppay));
			} else if (GlobalState.deviceType == 12) {
				devTypeText.setText(getResources().getString(
						R.string.devtype_swiper2_postaoppay));
			} else if (GlobalState.deviceType == 13) {
				devTypeText.setText(getResources().getString(
						R.string.devtype_swiper3_postaoppay));
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// 忘记密码
		if (arg0.getId() == R.id.btnForgetPW) {
			AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_FORGET_PW, null);
		} else
		// 登陆
		if (arg0.getId() == R.id.btnLogin) {
			// Only emptiness is checked here; the format of the number is not.
			if (phoneEdit.getText().toString().length() == 0) {
				AppManager.showToast("请输入手机号码");
			} else if (passwordEdit.getText().toString().length() == 0) {
				AppManager.showToast("请输入密码");
			} else {
				// 登陆
				new LoginTask(this, this, R.string.loading_postaoppay,
						R.string.load_fail_postaoppay).execute();
			}
		} else
		// 注册
		if (arg0.getId() == R.id.btnRegister) {
			AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_REGISTEREDUSER, null);
		} else
		// 返回
		if (arg0.getId() == R.id.img_back) {
			finish();
		} else
		// 下载安装
		if (arg0.getId() == R.id.soft_down) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.paysoft.example/download.html"));
			startActivity(intent);
		} else
		// 切换终端
		if (arg0.getId() == R.id.img_changedev) {
			Bundle bundle = new Bundle();
			// fromAct 2 marks this login screen as the caller of the device-type screen.
			bundle.putInt("fromAct", 2);
			AppManager.INSTANCE.startDeviceTypeActivity(bundle);
		}
	}

	/**
	 * With sourceAct 100 it returns result 2320 and closes. Otherwise it acts when onResume is
	 * false, or when onResume is true and sourceAct is neither 8 nor 9. With a non-empty posId it
	 * then opens the CSWIPER screen (only when coming from the splash and not already in iAllActi)
	 * or returns 2320; without a posId it opens the activation screen. The page finishes in each
	 * of these cases. With onResume true and sourceAct 8 or 9, nothing happens.
	 */
	public final void navigateOnStart(boolean onResume) {
		if (sourceAct == 100) {
			setResult(2320, new Intent());
			finish();
		} else if (!onResume
				|| (onResume && sourceAct != 9 && sourceAct != 8)) {

			if (AppManager.INSTANCE.getUser().getPosId() != null
					&& AppManager.INSTANCE.getUser().getPosId().length() != 0) {
				if (sourceAct == 0) {
					if (AppManager.INSTANCE.iAllActi.get(AppManager.ACTIVITY_IDX_CSWIPER) == null) {
						AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_CSWIPER, null);
					}
				} else {
					setResult(2320, new Intent());
				}
			} else {
				AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_ACTIVATION, null);
			}

			finish();
		}
	}
}
