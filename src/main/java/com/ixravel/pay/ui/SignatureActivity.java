/*
 * Full-screen signature capture: it shows the price and masked card number passed in, and lets the
 * user draw on a HandWriteSignView with the paint set up here. On confirm, if the view reports a
 * touch, a two-button dialog asks the user to confirm. Confirm goes to SignatureSaveClickListener
 * and cancel to SignatureClearClickListener. An untouched view only shows a toast.
 */
package com.ixravel.pay.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixravel.pay.R;
import com.ixravel.pay.response.CardDataResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.HandWriteSignView;

public class SignatureActivity extends ExActivity implements View.OnClickListener {

	// CSWIPER
	String price;
	String tradeNo;
	CardDataResponse cardInfo;

	private Paint paint = null;
	HandWriteSignView signView = null;// 画板view

	private TextView priceText;
	private TextView cardNoText;
	private TextView backText;
	private TextView okText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置成全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.signature_postaoppay);

		signView = (HandWriteSignView) findViewById(R.id.myView);
		priceText = (TextView) findViewById(R.id.tv_price);
		cardNoText = (TextView) findViewById(R.id.tv_cardno);
		backText = (TextView) findViewById(R.id.tv_back);
		okText = (TextView) findViewById(R.id.tv_ok);

		backText.setOnClickListener(this);
		okText.setOnClickListener(this);

		// Round joins and caps smooth stroke corners and ends. The width of 12 is in pixels, and
		// STROKE style draws lines rather than filled shapes.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(12);
		signView.setPaint(paint);

		// 获取传入参数
		Bundle b = getIntent().getExtras();
		// The price is read under the key "pric", the same key SignrequisitionsActivity reads,
		// while ShuaKaPayActivity uses "price".
		if (b.containsKey("pric")) {
			price = b.getString("pric");
		}
		if (b.containsKey("trade_no")) {
			tradeNo = b.getString("trade_no");
		}
		if (b.containsKey("cardinfo")) {
			cardInfo = (CardDataResponse) b.getSerializable("cardinfo");
		}

		priceText.setText(price + "元");

		if (cardInfo != null && cardInfo.getMaskedPAN().length() > 10) {
			cardNoText.setText(AppManager.INSTANCE.maskMiddle(cardInfo
					.getMaskedPAN()));
		}
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.tv_back) {
			finish();
		} else if (arg0.getId() == R.id.tv_ok) {
			// isTouch guards against saving an empty pad; without any drawing, only the toast
			// appears.
			if (signView.isTouch()) {
				showTwoButtonDialog("提示", "是否确认签名", getString(R.string.confirm_postaoppay),
						new SignatureSaveClickListener(this),
						getString(R.string.cancel_postaoppay),
						new SignatureClearClickListener(this));
			} else {
				AppManager.showToast("请在空白区域手写签名!!!");
			}
		}
	}
}
