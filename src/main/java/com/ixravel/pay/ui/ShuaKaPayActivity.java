/*
 * Card-payment password screen: it reads the price, trade number and card data from the extras and
 * shows the amount and masked card number. The password is typed on a custom keyboard with
 * shuffled digits instead of the system soft keyboard. The keyboard slides in on creation, and
 * animShown tracks whether the back key should slide it up. Pressing next sends message 256 to the
 * ShuaKaPayHandler created at the end of onCreate.
 */
package com.ixravel.pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravel.pay.R;
import com.ixravel.pay.response.CardDataResponse;
import com.ixravel.pay.util.AnimationHelper;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.MarginSlideListener;
import com.ixravel.pay.util.RandomKeyboard;
import com.ixravel.pay.widget.RadDigitalBoardView;

import java.lang.reflect.Method;

public class ShuaKaPayActivity extends ExActivity implements View.OnClickListener {

	// 键盘控件
	EditText passwordEdit;
	RadDigitalBoardView keyboardView;
	RandomKeyboard keyboardHelper;
	MarginSlideListener keyboardAnim;
	/**
	 * Starts true because the keyboard slides in during onCreate. The first back press sets it to
	 * false, so later back presses get the default handling.
	 */
	boolean animShown = true;

	// CSWIPER
	CardDataResponse cardInfo;
	Context context;
	String price;
	String tradeNo;

	// 控件
	private ImageView backImage;
	private LinearLayout nextLayout;
	private TextView moneyText;
	private TextView cardNumberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuakapay_postaoppay);
		context = this;

		// 获取传入参数
		Bundle b = getIntent().getExtras();
		// getExtras is used with no null check. A missing "price" key leaves price null, and the
		// amount then reads "￥null".
		if (b.containsKey("price")) {
			price = b.getString("price");
		}
		if (b.containsKey("trade_no")) {
			tradeNo = b.getString("trade_no");
		}
		// 获取刷卡信息
		cardInfo = (CardDataResponse) b.getSerializable("cardinfo");

		((TextView) findViewById(R.id.tv_title)).setText(R.string.cswpierpay_postaoppay);

		// 小箭头
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);

		// 控件
		moneyText = (TextView) findViewById(R.id.tv_money);
		moneyText.setText("￥" + price);
		cardNumberText = (TextView) findViewById(R.id.tv_cardnumber);
		passwordEdit = (EditText) findViewById(R.id.edPassword);
		keyboardView = (RadDigitalBoardView) findViewById(R.id.keyboard_view);
		keyboardHelper = new RandomKeyboard(this, context, passwordEdit,
				keyboardView);

		nextLayout = (LinearLayout) findViewById(R.id.lin_next);
		keyboardAnim = new MarginSlideListener(keyboardView);

		nextLayout.setOnClickListener(this);

		// Keeps the system keyboard hidden when the window gets focus, since input comes from
		// keyboardView.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 禁止系统键盘弹出
		try {
			// setShowSoftInputOnFocus is looked up and called by reflection. Where it is missing,
			// the exception is only printed and the window mode above is the only thing that
			// suppresses the system keyboard.
			Class<?> cls = passwordEdit.getClass();
			Method setShowSoftInputOnFocus;
			setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
					boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(passwordEdit, false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The digits are shuffled before the slide-in, so each opening of the screen shows a new
		// key order.
		keyboardHelper.shuffleDigitKeys();
		keyboardView
				.startAnimation(AnimationHelper.createSlideInAnimation(context,
						keyboardAnim));

		passwordEdit.setOnTouchListener(new ShuaKaTouchListener(this));

		// The card number is shown only when the masked PAN is longer than 10 characters;
		// otherwise the layout's text stays.
		if (cardInfo != null && cardInfo.getMaskedPAN().length() > 10) {
			cardNumberText.setText(AppManager.INSTANCE
					.maskMiddle(cardInfo.getMaskedPAN()));
		}

		moneyText.setText("￥" + price);
		handler = new ShuaKaPayHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = true;
		// Back only slides the keyboard up the first time; a second back press leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && animShown) {
			keyboardView.startAnimation(AnimationHelper
					.createSlideUpAnimation(keyboardAnim));
			animShown = false;
		} else {
			retVal = super.onKeyDown(keyCode, event);
		}

		return retVal;
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.img_back) {
			finish();
		} else if (arg0.getId() == R.id.lin_next) {
			handler.sendEmptyMessage(256);
		}
	}
}
