/*
 * Receipt screen for a finished card payment: it fills in the order number, masked card number,
 * current time, price, signature image, terminal id and member id. These come from the extras and
 * from AppManager's current user. The back, finish and go listeners are given the activity.
 * captureView turns a view, such as signPicLayout, into a Bitmap.
 */
package com.ixravel.pay.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravel.pay.R;
import com.ixravel.pay.response.CardDataResponse;
import com.ixravel.pay.util.AppManager;

public class SignrequisitionsActivity extends ExActivity {

	private TextView orderNoText;
	private TextView cardNoText;
	private TextView timeText;
	private TextView priceText;
	private ImageView signImage;
	private TextView finishButton;
	private TextView posIdText;
	private TextView phoneText;
	private TextView goButton;

	private String price;

	String tradeNo;// 订单号码
	CardDataResponse cardInfo;// 刷卡返回的BEAN对象

	LinearLayout signPicLayout;// 签购单Layout
	/**
	 * Holds a captured receipt image for the listeners; nothing in this class assigns it.
	 */
	Bitmap signBitmap;

	// 获得视图对应Bitmap，视图尺寸为0时返回null
	public static Bitmap captureView(View view) {
		// A zero size with UNSPECIFIED lets the view report its natural size. getWidth and
		// getHeight below still come from the last layout pass, not from this measure.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// If the drawing cache is unavailable, the view is drawn by hand into a new ARGB_8888
		// bitmap of its laid-out size.
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap == null) {
			if (view.getWidth() > 0 && view.getHeight() > 0) {
				bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);

				// The background is painted first, or white if there is none, so that areas the
				// view leaves transparent are filled.
				Drawable bgDrawable = view.getBackground();
				if (bgDrawable != null) {
					bgDrawable.draw(canvas);
				} else {
					canvas.drawColor(Color.WHITE);
				}
				view.draw(canvas);
			} else {
				bitmap = null;
			}
		}

		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signrequisitions_postaoppay);

		// 显示标题
		((TextView) findViewById(R.id.tv_title)).setText(R.string.qgd_postaoppay);

		// 左上角的箭头
		ImageView imageViewBack = (ImageView) findViewById(R.id.img_back);
		imageViewBack.setOnClickListener(new SignrequisitionsFinishListener(
				this));

		// 订单号
		orderNoText = (TextView) findViewById(R.id.tv_orderno);
		// 卡号
		cardNoText = (TextView) findViewById(R.id.tv_card_no);
		// 时间
		timeText = (TextView) findViewById(R.id.tv_time);
		// 金额
		priceText = (TextView) findViewById(R.id.tv_price);
		// 签名照片
		signImage = (ImageView) findViewById(R.id.img_sign);
		// 完成
		finishButton = (TextView) findViewById(R.id.btnfinish);

		signPicLayout = (LinearLayout) findViewById(R.id.lin_signPic);
		// 终端ID
		posIdText = (TextView) findViewById(R.id.tv_posId);
		// 手机号
		phoneText = (TextView) findViewById(R.id.tv_phone);
		finishButton
				.setOnClickListener(new SignrequisitionsBackListener(this));
		goButton = (TextView) findViewById(R.id.btnGo);
		goButton.setOnClickListener(new OrderClickListener(this));

		// 获取传入参数
		Bundle b = getIntent().getExtras();
		if (b.containsKey("pric")) {
			price = b.getString("pric");
		}
		if (b.containsKey("trade_no")) {
			tradeNo = b.getString("trade_no");
		}
		if (b.containsKey("cardinfo")) {
			cardInfo = (CardDataResponse) b.getSerializable("cardinfo");
		}

		// 将数据Load到UI中
		orderNoText.setText(tradeNo);
		cardNoText.setText(AppManager.INSTANCE.maskMiddle(cardInfo
				.getMaskedPAN()));
		// The time shown is taken when this screen is created.
		timeText.setText(AppManager.INSTANCE.getCurrentTimeString());
		priceText.setText(price + "元");
		// The signature image is fetched from AppManager using the trade number as its key.
		signImage.setImageBitmap(AppManager.INSTANCE.getImageBitmap(tradeNo));
		posIdText.setText(AppManager.INSTANCE.getUser().getPosId());
		// Appending "" makes the numeric id text, because setText with an int would be taken as a
		// resource id.
		phoneText.setText(AppManager.INSTANCE.getUser().getMemberId() + "");
	}
}
