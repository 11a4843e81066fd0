/*
 * A payment screen for one or more orders passed in as "number&amount" items, paid from the
 * account balance, one of two third-party options, or the balance plus one of those. onCreate
 * parses the orders and sends requests 1009 (balance) and 1010 (rates). The 1009 reply then
 * triggers 1013 (logistics fee). refresh handles each reply by its action code and fills the
 * shared fields yue, map and logisamtsEx, which onClick and combinorders then read. Tapping pay
 * asks for a password when the balance is used, then sends request 1012. Its reply either opens
 * another screen or starts a third-party payment, and a Handler stored on the application object
 * receives the payment result message.
 */
package com.activity.balance.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.CommonActivity;
import com.activity.balance.BalanceActivity;
import com.activity.shop.ShopActivity;
import com.application.CommonApplication;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.FormAsyncTask;
import com.talvarel.sansheng.R;
import com.ixravel.pay.PostaoppayEnvionment;
import com.sansheng.model.Combinorders;
import com.sansheng.model.Order;
import com.util.ProgressDialogUtil;
import com.view.HeadBar;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ye, cft and yft record the chosen methods; onClick keeps cft and yft mutually exclusive, while
 * ye can be combined with either.
 */
public class Payment_Fs_Activity extends CommonActivity implements View.OnClickListener {

	// 余额
	private Button btnye;
	private Button btnzf;
	private TextView tvCftJe;
	private TextView tvzfOrder;
	private TextView tvzfPrice;
	private TextView tvLogisamtsEx;
	private TextView tvOrderPrice;
	private TextView tvZhYePrice;
	private TextView tvZhYeZf;
	private TextView tvZhFsPrice;
	private TextView tvCftSxf;
	private TextView tvYftSxf;
	private TextView tvYftJe;
	ImageView imglineCft;
	private LinearLayout layoutZhYeZf;
	LinearLayout layoutZhFs;
	ImageView imglineZhFs;
	private RelativeLayout layoutCft;
	private RelativeLayout layoutYft;
	private Button rdoCft;
	private Button rdoYft;
	private Button btnRightSS;
	HeadBar headBar;
	DecimalFormat fnum;

	boolean ye = false;
	boolean yft = false;
	boolean cft = false;
	boolean ss = false;
	Dialog dialog;
	EditText edtDialog;
	/**
	 * Comma-joined order numbers built in getUIIntent and sent as runnos in requests 1010, 1013
	 * and 1012, so getUIIntent must run before any of those.
	 */
	String strRunnos = "";

	List<Order> list;
	Payment_Fs_Adapter adapter;
	/**
	 * Sum of all order amounts; yue is the balance from reply 1009, and logisamtsEx starts at 0 so
	 * any comparison made before reply 1013 treats the fee as zero.
	 */
	float totalamt;
	float yue;
	Float logisamtsEx = 0.0f;
	/**
	 * Counts the loading replies (1009, 1010, 1013), stopping at 3.
	 */
	int submitNum = 0;

	private ListView listView;
	/**
	 * Set at the end of onCreate and cleared in onDestroy only while it still points to that same
	 * instance.
	 */
	public static Payment_Fs_Activity fs_Activity;

	/**
	 * Rates and fees from reply 1010, read under the keys syyeRate1/2, syyeFee1/2, byyeRate1/2 and
	 * byyeFee1/2; while it is empty, the third-party fee labels are left as they are.
	 */
	Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment__fs_);

		// Two decimals with at least one integer digit, so 5.5 becomes "5.50" and 0.3 becomes
		// "0.30".
		this.fnum = new DecimalFormat("##0.00");

		// Stays open until a reply reaches refresh, which closes it first thing.
		ProgressDialogUtil.show(this, "提示", "正在加载数据，请稍后...", true, true);
		this.map = new HashMap<String, String>();
		adapter = new Payment_Fs_Adapter(this);
		// initUI must bind the views before getUIIntent writes to them, and getUIIntent must fill
		// strRunnos before getToolrates sends it.
		initUI();
		getUIIntent();
		getMemberyesEx();
		getToolrates();
		initHandler();
		// The static reference is set only after every request has been sent and the handler
		// installed.
		fs_Activity = this;
	}

	private void initUI() {
		this.headBar = (HeadBar) findViewById(R.id.headBar);
		headBar.setTitle("支付方式");
		this.headBar.setRightType(com.view.HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);

		tvzfOrder = (TextView) findViewById(R.id.tv_zfOrder);
		tvzfPrice = (TextView) findViewById(R.id.tv_zfPrice);
		tvLogisamtsEx = (TextView) findViewById(R.id.tv_LogisamtsEx);
		tvOrderPrice = (TextView) findViewById(R.id.tv_OrderPrice);

		btnRightSS = (Button) findViewById(R.id.btn_RightSS);
		btnRightSS.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		btnye = (Button) findViewById(R.id.btn_ye);
		btnye.setOnClickListener(this);
		tvZhYePrice = (TextView) findViewById(R.id.tv_ZhYePrice);
		tvZhYeZf = (TextView) findViewById(R.id.tv_ZhYeZf);

		tvZhFsPrice = (TextView) findViewById(R.id.tv_ZhFsPrice);
		rdoYft = (Button) findViewById(R.id.rdo_yft);
		rdoYft.setOnClickListener(this);
		rdoCft = (Button) findViewById(R.id.rdo_Cft);
		rdoCft.setOnClickListener(this);

		tvYftSxf = (TextView) findViewById(R.id.tv_YftSxf);
		tvYftJe = (TextView) findViewById(R.id.tv_YftJe);

		tvCftSxf = (TextView) findViewById(R.id.tv_CftSxf);
		tvCftJe = (TextView) findViewById(R.id.tv_CftJe);

		btnzf = (Button) findViewById(R.id.btn_zf);
		btnzf.setOnClickListener(this);
		layoutCft = (RelativeLayout) findViewById(R.id.layoutCft);
		layoutCft.setOnClickListener(this);
		layoutYft = (RelativeLayout) findViewById(R.id.layoutYft);
		layoutYft.setOnClickListener(this);
		layoutZhYeZf = (LinearLayout) findViewById(R.id.layout_ZhYeZf);
		layoutZhYeZf.setOnClickListener(this);

		// For login type "1" only balance payment is offered: the third-party rows and dividers
		// are hidden, and combinorders then checks only the balance.
		if (this.getLoginType().equals("1")) {
			layoutCft.setVisibility(View.GONE);
			layoutYft.setVisibility(View.GONE);
			findViewById(R.id.img_lineCft).setVisibility(View.GONE);
			findViewById(R.id.img_lineZhFs).setVisibility(View.GONE);
			findViewById(R.id.layout_ZhFs).setVisibility(View.GONE);
		}
	}

	/***
	 * 得到界面传过来的数据
	 **/
	private void getUIIntent() {
		this.list = new ArrayList<Order>();
		// The extra and the string inside it share the key "strBalanceNo"; both must be present,
		// or the calls below throw.
		Bundle bundle = getIntent().getBundleExtra("strBalanceNo");
		// 每项为 编号&金额，以逗号分隔
		String str = bundle.getString("strBalanceNo");
		// For "A1&10.5,B2&4" this gives two orders, totalamt 14.5 and strRunnos "A1,B2"; every
		// item needs an "&" followed by a parseable amount, otherwise split()[1] or parseFloat
		// throws.
		String[] strArrory = str.split(",");
		tvzfOrder.setText("共" + strArrory.length + "个订单");
		for (int i = 0; i < strArrory.length; i++) {
			Order order = new Order();
			order.setBianhao(strArrory[i].split("&")[0]);
			order.setTotalamt(strArrory[i].split("&")[1]);
			list.add(order);
			totalamt += Float.parseFloat(strArrory[i].split("&")[1]);
			// The first number is added without a comma, so the result never starts with a
			// separator.
			if (strRunnos.equals("")) {
				strRunnos += strArrory[i].split("&")[0];
			} else {
				strRunnos += "," + strArrory[i].split("&")[0];
			}
		}
		this.tvzfPrice.setText("￥" + fnum.format(totalamt));
		this.tvOrderPrice.setText("￥" + fnum.format(totalamt));
		adapter.setList(list);
		listView.setAdapter(adapter);
		if (list == null || list.size() == 0) {
			btnRightSS.setVisibility(View.GONE);
		}
	}

	/**
	 * * 获取人的余额 *
	 * **/
	private void getMemberyesEx() {
		// The reply arrives in refresh under case 1009; storeid is added only for login type "1".
		BaseRequest requert = this.createRequestWithUserId(1009);
		requert.add("isshop", this.getLoginType());
		requert.add("userid", this.getUserId_2());
		if (this.getLoginType().equals("1")) {
			requert.add("storeid", this.getUser_2().getShopId());
		}
		Log.i("requert", requert.toString());
		FormAsyncTask task = new FormAsyncTask(this, null);
		task.execute(requert);
	}

	/**
	 * * 第三方扣点
	 * 
	 **/
	private void getToolrates() {
		// The reply arrives in refresh under case 1010 and replaces map.
		BaseRequest requert = this.createRequestWithUserId(1010);
		requert.add("runnos", this.strRunnos);
		requert.add("userid", this.getUserId_2());
		Log.i("requert", requert.toString());
		FormAsyncTask task = new FormAsyncTask(this, null);
		task.execute(requert);
	}

	/**
	 * * 获取物流费 *
	 **/
	private void getLogisamtsEx() {
		// Called only from the 1009 branch of refresh, so yue is already known when the
		// fee-dependent labels are computed.
		BaseRequest requert = this.createRequestWithUserId(1013);
		requert.add("runnos", this.strRunnos);
		requert.add("userid", this.getUserId_2());
		FormAsyncTask task = new FormAsyncTask(this, null);
		task.execute(requert);
	}

	/***
	 * 订单合并付款 *
	 **/
	private void combinorders() {
		// Example: with totalamt 100, fee 10 and yue 50, choosing the balance alone stops here
		// with "余额不足", while balance plus either third-party option goes on; with no method chosen
		// at all, the user is asked to pick one.
		if (this.getLoginType().equals("1")) {
			if ((totalamt + logisamtsEx) > yue) {
				Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			if (cft || yft || ye) {
				if (ye && (totalamt + logisamtsEx) > yue) {
					if (!cft && !yft) {
						Toast.makeText(this, "余额不足，请选择支付方式",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		ProgressDialogUtil.show(this, "提示", "正在支付，请稍后...", true, true);
		BaseRequest requert = this.createRequestWithUserId(1012);
		requert.add("userid", this.getUserId_2());

		// With ye on and yue 50 against a total of 110 this sends "2"; with yue 120 it sends "1";
		// with ye off or a zero balance it sends "3".
		if (ye && yue > 0 && yue < (totalamt + logisamtsEx)) {
			requert.add("zhifutype", "2");
		} else if (ye && yue > 0 && yue >= (totalamt + logisamtsEx)) {
			requert.add("zhifutype", "1");
		} else {
			requert.add("zhifutype", "3");
		}
		// 使用余额时由服务器核对支付密码
		if (ye && yue > 0) {
			// edtDialog is set by ConfirmPasswordDailog, which onClick shows under this same
			// condition, so it exists whenever this line runs.
			requert.add("password", edtDialog.getText() + "");
		}

		// cft is tested first, but onClick never leaves cft and yft set together; "-1" means
		// neither was chosen.
		if (cft) {
			requert.add("paytype", "1");
		} else if (yft) {
			requert.add("paytype", "2");
		} else {
			requert.add("paytype", "-1");
		}
		requert.add("runnos", this.strRunnos);
		requert.add("isshop", this.getLoginType());
		Log.i("requert", requert.toString());

		FormAsyncTask task = new FormAsyncTask(this, null);
		task.execute(requert);
	}

	@Override
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		int action = response.getAction();
		ProgressDialogUtil.close();
		if (response.getHttpCode() == HttpURLConnection.HTTP_OK) {
			Combinorders combinorders = new Combinorders();
			Order order;
			switch (action) {
			case 1009:
				if (response.getData() != null) {
					order = (Order) response.getData();
					// The balance arrives in the Order's totalamt field, and the fee request is
					// chained only once it has been parsed.
					yue = Float.parseFloat(order.getTotalamt());
					tvZhYePrice.setText("￥" + fnum.format(yue));
					getLogisamtsEx();
				}
				if (submitNum >= 3) {
					ProgressDialogUtil.close();
				} else {
					submitNum++;
				}
				break;
			case 1010:
				if (response.getData() != null) {
					// map is replaced only when data is present, so an empty reply keeps the
					// previous map.
					map = (Map<String, String>) response.getData();
				}
				if (submitNum >= 3) {
					ProgressDialogUtil.close();
				} else {
					submitNum++;
				}
				break;
			case 1013:
				if (response.getData() != null) {
					// The data must be a numeric string; the fee label shows that raw text without
					// fnum formatting.
					logisamtsEx = Float.parseFloat(response.getData()
							.toString());
					tvLogisamtsEx.setText("￥" + response.getData());
					// The balance-paid label shows the smaller of yue and total plus fee; for
					// example, total 100, fee 10 and yue 50 gives "￥50.0", because yue is printed
					// unformatted here.
					if ((totalamt + logisamtsEx) > yue) {
						tvZhYeZf.setText("￥" + yue);
					} else {
						tvZhYeZf.setText("￥"
								+ fnum.format((totalamt + logisamtsEx)));
					}
					// With the balance selected, the remaining amount is total plus fee minus yue,
					// clamped at 0; without it, the whole total plus fee remains.
					if (ye) {
						float zhfs = (totalamt
								+ Float.parseFloat( response.getData()
								.toString()) - yue);
						if (zhfs > 0) {
							tvZhFsPrice.setText("￥"
									+ fnum.format(zhfs));
						} else {
							tvZhFsPrice.setText("￥0.00");
						}
					} else {
						tvZhFsPrice
								.setText("￥"
										+ fnum.format((totalamt + logisamtsEx)));
					}
				} else {
					// Without a fee the amounts cannot be computed, so the server message is shown
					// and the screen closes on confirmation.
					new AlertDialog.Builder(this)
							.setMessage(response.getRetmsg())
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).show();					
				}
				if (submitNum >= 3) {
					ProgressDialogUtil.close();
				} else {
					submitNum++;
				}
				break;
			case 1012:
				// Success needs both a data object and retcode 0; anything else shows the server
				// message.
				if (response.getData() != null && response.getRetcode()==0) {
					combinorders = (Combinorders) response.getData();
					if(combinorders==null){
						Toast.makeText(this, "合并付款失败！", Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(this, response.getRetmsg(),	Toast.LENGTH_SHORT).show();
					// When the balance alone covers the total, the flow opens one of two screens
					// and closes this one; otherwise it starts the selected third-party payment.
					if (ye&&yue >= (totalamt + logisamtsEx)  ) {
						Intent intent = new Intent();
						// 判断跳到店铺还是跳到个人中心
						if (zf == 0) {
							// 跳转到店铺
							intent.setClass(this, ShopActivity.class);
							startActivity(intent);
						} else {
							// 跳转到个人中心
							intent.setClass(this, BalanceActivity.class);
							startActivity(intent);
						}
						finish();
					} else if (yft) {
						// The amount passed is sum plus fee, joined as a float string; sum "100"
						// and fee "0.5" gives "100.5".
						PostaoppayEnvionment
								.startPay(
										this,
										combinorders.getPayno(),
										(Float.parseFloat(combinorders
												.getSum()) + Float
												.parseFloat(combinorders.getFee()))
												+ "",
										combinorders.getProvince());
					} else if (cft) {
						Intent intent = new Intent(this, CftActivity.class);
						intent.putExtra("token_id",
								combinorders.getToken_id());
						startActivity(intent);
					}
				} else {
					Toast.makeText(this, response.getRetmsg(),
							Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Handles the list toggle, method choices, the pay button, the back button and both
		// password dialog buttons, all routed here by view id.
		switch (v.getId()) {
		// 商品展示的下拉
		case R.id.btn_RightSS:
			// Shows or hides the order list, with the arrow text matching the new state.
			if (listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
				btnRightSS.setText("∧");
			} else {
				listView.setVisibility(View.GONE);
				btnRightSS.setText("∨");
			}
			break;
		// 余额选中
		case R.id.btn_ye:
			// Toggles the balance and recomputes the remaining amount; for example, total 100, fee
			// 10 and yue 30 gives "￥80.00" when selected, and "￥110.00" when cleared.
			if (ye) {
				this.btnye.setBackgroundResource(R.drawable.rdo_zffsunselect);
				this.tvZhFsPrice.setText("￥"
						+ fnum.format((totalamt + logisamtsEx)));
				ye = false;
			} else {
				this.btnye.setBackgroundResource(R.drawable.rdo_zffsselected);
				if ((totalamt + logisamtsEx) > yue) {
					float zhfs = (totalamt - yue + logisamtsEx);
					this.tvZhFsPrice.setText("￥" + fnum.format(zhfs));
				} else {
					this.tvZhFsPrice.setText("￥0.00");
				}
				ye = true;
			}
			break;
		// 选择点击余额布局
		case R.id.layout_ZhYeZf:
			// Does exactly the same as btn_ye, so tapping the row or its button behaves alike.
			if (ye) {
				this.btnye.setBackgroundResource(R.drawable.rdo_zffsunselect);
				this.tvZhFsPrice.setText("￥"
						+ fnum.format((totalamt + logisamtsEx)));
				ye = false;
			} else {
				this.btnye.setBackgroundResource(R.drawable.rdo_zffsselected);
				if ((totalamt + logisamtsEx) > yue) {
					float zhfs = (totalamt - yue + logisamtsEx);
					this.tvZhFsPrice.setText("￥" + fnum.format(zhfs));
				} else {
					this.tvZhFsPrice.setText("￥0.00");
				}
				ye = true;
			}
			break;
		// 选择点击财付通布局
		case R.id.rdo_Cft:
		case R.id.layoutCft:
			// Selecting shows the rate and fee under the "syye" keys when the balance is selected
			// and the "byye" keys otherwise; a rate of "0.5" is shown as 50.0%. It also clears yft
			// and hides its labels.
			if (cft) {
				this.rdoCft.setBackgroundResource(R.drawable.rdo_zffsunselect);
				this.tvCftSxf.setVisibility(View.GONE);
				this.tvCftJe.setVisibility(View.GONE);
				cft = false;
			} else {
				this.rdoCft.setBackgroundResource(R.drawable.rdo_zffsselected);
				this.tvCftSxf.setVisibility(View.VISIBLE);
				this.tvCftJe.setVisibility(View.VISIBLE);
				if (map != null && map.size() != 0) {
					if (ye) {
						tvCftSxf.setText("手续费"
								+ (Float.parseFloat(map.get("syyeRate1")) * 100)
								+ "%");
						tvCftJe.setText("￥" + map.get("syyeFee1"));
					} else {
						tvCftSxf.setText("手续费"
								+ (Float.parseFloat(map.get("byyeRate1")) * 100)
								+ "%");
						tvCftJe.setText("￥" + map.get("byyeFee1"));
					}
				}
				cft = true;
				this.rdoYft.setBackgroundResource(R.drawable.rdo_zffsunselect);
				this.tvYftSxf.setVisibility(View.GONE);
				this.tvYftJe.setVisibility(View.GONE);
				yft = false;
			}
			break;
		// 选择点击易付通布局
		case R.id.rdo_yft:
		case R.id.layoutYft:
			// Mirror of the first third-party option, using the keys ending in 2 and clearing cft.
			if (yft) {
				this.rdoYft.setBackgroundResource(R.drawable.rdo_zffsunselect);
				this.tvYftSxf.setVisibility(View.GONE);
				this.tvYftJe.setVisibility(View.GONE);
				yft = false;
			} else {
				this.rdoYft.setBackgroundResource(R.drawable.rdo_zffsselected);
				this.tvYftSxf.setVisibility(View.VISIBLE);
				this.tvYftJe.setVisibility(View.VISIBLE);
				if (map != null && map.size() != 0) {
					if (ye) {
						tvYftSxf.setText("手续费"
								+ (Float.parseFloat(map.get("syyeRate2")) * 100)
								+ "%");
						tvYftJe.setText("￥" + map.get("syyeFee2"));
					} else {
						tvYftSxf.setText("手续费"
								+ (Float.parseFloat(map.get("byyeRate2")) * 100)
								+ "%");
						tvYftJe.setText("￥" + map.get("byyeFee2"));
					}
				}
				yft = true;
				this.rdoCft.setBackgroundResource(R.drawable.rdo_zffsunselect);
				this.tvCftSxf.setVisibility(View.GONE);
				this.tvCftJe.setVisibility(View.GONE);
				cft = false;
			}
			break;
		// 点支付
		case R.id.btn_zf:
			// When the balance is used, the password dialog comes first, and its confirm button
			// then calls combinorders.
			if (ye && yue > 0) {
				ConfirmPasswordDailog();
			} else {
				combinorders();
			}
			break;
		case R.id.Btn_Back:
			finish();
			break;

		case R.id.btnCancel:
			this.dialog.dismiss();
			break;

		// combinorders runs before dismiss, reading the password from edtDialog while the dialog
		// is still open.
		case R.id.btnConfirm:
			combinorders();
			this.dialog.dismiss();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the handler only when this instance is the current one keeps a newer instance's
		// handler in place.
		if (fs_Activity == this) {
			fs_Activity = null;
			((CommonApplication) getApplication()).handler = null;
		}
	}

	/**
	 * The handler is created on the main thread in onCreate, so its messages run on the UI thread;
	 * what 0 carries ret_code_msg, and "支付成功" closes the screen, while any other text is shown as
	 * a toast.
	 */
	private void initHandler() {
		((CommonApplication) getApplication()).handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {
				case 0:
					if (data != null) {
						if (data.getString("ret_code_msg").equals("支付成功")) {
							finish();
						} else {
							Toast.makeText(Payment_Fs_Activity.this,
									data.getString("ret_code_msg"),
									Toast.LENGTH_LONG).show();
						}
					}
					break;
				case 1:
					break;
				}
			}
		};
	}
	
	/**
	 * Each pay tap builds a new dialog and replaces the dialog and edtDialog fields; its buttons
	 * route through this class's onClick by the ids btnConfirm and btnCancel.
	 */
	private void ConfirmPasswordDailog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_password, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        edtDialog = (EditText) view.findViewById(R.id.edtPassword);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        dialog.show();
        dialog.setContentView(view, layoutParams);
		dialog.setCanceledOnTouchOutside(false);
	}
}
