/*
 * Shows one order, taken from the launching intent either as a TransOrder or as a CustomForm plus
 * order code and status, and routes the user to payment, to BalanceActivity or to ShopActivity.
 * onCreate wires the views, starts a 1001 query for the user's orders and, when no TransOrder came
 * in, a 1002 query for the order's products; both answers come back through refresh. The 1001
 * answer fills form and isOrder, which the pay and summary buttons read, so those buttons refuse
 * to proceed, or skip the merge prompt, until it has arrived. One shared yes/no dialog uses
 * isBackOrSubmit to tell whether it was opened by leaving or by submitting.
 */
package com.activity.balance;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.CommonActivity;
import com.activity.balance.payment.Payment_Fs_Activity;
import com.activity.shop.ShopActivity;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.FormAsyncTask;
import com.talvarel.sansheng.R;
import com.sansheng.model.CustomForm;
import com.sansheng.model.OrderUser;
import com.sansheng.model.ShopCar;
import com.sansheng.model.TransOrder;
import com.sansheng.model.User;
import com.util.AESOperator;
import com.util.ProgressDialogUtil;
import com.view.HeadBar;
import com.view.SumaryView;
import com.view.shopListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends CommonActivity implements
		View.OnClickListener {

	String orderCode;
	CustomForm formModel;
	TransOrder order;

	private HeadBar headBar;
	private TextView tvOrderBianhao,tvOrderPrice,tvOrderFs,tvOrderR,tvOrderUserK,tvOrderShFs,tvOrderShDz,tvOrderTitle;
	private ImageView imgOrderHead;
	private Button btnToPay;
	private shopListView shopListView;
	private SumaryView sumaryView;
	RelativeLayout layoutSS;
	/**
	 * Set at the end of onCreate so other code can reach the current instance, and cleared in
	 * onDestroy.
	 */
	public static OrderDetailActivity orderDetailActivity;
	/**
	 * Null keeps the initUI layout and makes leaving ask first; "0", "1" and "2" select the
	 * unpaid, awaiting-shipment and completed layouts.
	 */
	String status;
	/**
	 * Becomes true once the 1001 answer lists an order other than the shown one, which makes the
	 * summary button ask about merging.
	 */
	boolean isOrder=false;
	
	/**
	 * Stays null until the 1001 answer arrives, and each payment path refuses to go on while it is
	 * null or empty.
	 */
	List<CustomForm> form = null;
	AlertDialog dialog;
	/**
	 * True when the dialog came from the summary button and false when it came from back; this
	 * decides what yes and no do.
	 */
	boolean isBackOrSubmit=false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		// 接受intent对象
		order = (TransOrder) this.getIntent().getExtras().get("order");
		orderCode = this.getIntent().getExtras().getString("orderCode");
		formModel = (CustomForm) this.getIntent().getExtras().get("from");
		status = this.getIntent().getExtras().getString("status");
		// initUI must run first because every later step writes to the views it looks up;
		// setStatus runs last so that its title and visibility changes apply to the already bound
		// layout.
		this.initUI();
		this.initData();
		this.bindTextView();
		this.bindShopListView();
		this.bindSumaryView();
		this.setStatus();
		orderDetailActivity=this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so destroying an older
		// instance does not wipe out a newer one's.
		if (orderDetailActivity == this) {
			orderDetailActivity = null;
		}
	}

	private void setStatus() {
		// Null, the text "null", or any value other than 0, 1 or 2 leaves the initUI layout in
		// place, including the title "提交成功".
		if (status == null || status.equals("null")) {
			return;
		}
		// The unpaid state is the only one that shows btnToPay; the summary bar is hidden in all
		// three states.
		if (status.equals("0")) {
			this.tvOrderTitle.setText("订单尚未支付");
			this.headBar.setTitle("等待付款");
			this.imgOrderHead.setVisibility(View.GONE);
			this.btnToPay.setVisibility(View.VISIBLE);
			this.sumaryView.setVisibility(View.GONE);
			this.layoutSS.setVisibility(View.GONE);
		} else if (status.equals("1")) {
			this.tvOrderTitle.setText("订单已付款，等待发货");
			this.headBar.setTitle("等待发货");
			this.imgOrderHead.setVisibility(View.GONE);
			this.sumaryView.setVisibility(View.GONE);
			this.layoutSS.setVisibility(View.GONE);
		} else if (status.equals("2")) {
			this.tvOrderTitle.setText("已完成的订单");
			this.imgOrderHead.setVisibility(View.GONE);
			this.headBar.setTitle("订单详情");
			this.sumaryView.setVisibility(View.GONE);
			this.layoutSS.setVisibility(View.GONE);
		}
	}

	// UI界面初始化
	private void initUI() {
		headBar = (HeadBar) findViewById(R.id.HeadBar);
		// This default title is replaced by setStatus for statuses 0 to 2.
		headBar.setTitle("提交成功");
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
		tvOrderBianhao = (TextView) this.findViewById(R.id.tv_OrderBianhao);
		tvOrderPrice = (TextView) this.findViewById(R.id.tv_OrderPrice);
		tvOrderFs = (TextView) this.findViewById(R.id.tv_OrderFs);
		tvOrderR = (TextView) this.findViewById(R.id.tv_OrderR);
		tvOrderUserK = (TextView) this.findViewById(R.id.tv_OrderUserK);
		tvOrderShFs = (TextView) this.findViewById(R.id.tv_OrderShFs);
		tvOrderShDz = (TextView) this.findViewById(R.id.tv_OrderShDz);
		tvOrderTitle = (TextView) this.findViewById(R.id.tv_OrderTitle);
		imgOrderHead = (ImageView) this.findViewById(R.id.img_OrderHead);
		btnToPay = (Button) this.findViewById(R.id.btnToPay);
		// One onClick, switched on view id, handles the pay button, the summary button, the header
		// and the dialog buttons.
		btnToPay.setOnClickListener(this);
		shopListView = (shopListView) this.findViewById(R.id.Shop_List);
		shopListView.setNeeedShowPrice(false);
		sumaryView = (SumaryView) this.findViewById(R.id.SS);
		sumaryView.btnSumary.setOnClickListener(this);
		layoutSS = (RelativeLayout) this.findViewById(R.id.layoutSS);
	}

	// 数据绑定界面TextView
	private void bindTextView() {
		// Fetched once and used by both branches below to fill the buyer name and id.
		OrderUser oUser = this.getOrderUserName();
		if (order != null) {
			this.tvOrderPrice.setText("￥" + order.getTotalamt());
			// Order type "2" is shown as 零售, and every other value as 复消.
			if (order.getOrdertype().equals("2")) {
				this.tvOrderFs.setText("零售");
			} else {
				this.tvOrderFs.setText("复消");
			}
			this.tvOrderR.setText(oUser.getUserName());
			if (oUser.getUserId() != null) {
				this.tvOrderUserK.setText("" + oUser.getUserId());
			}
			// Delivery type "0" shows the receiver and address joined with no separator; any other
			// value shows the pickup shop's address.
			if (order.getFhtype().equals("0")) {
				this.tvOrderShFs.setText("家居送货");
				this.tvOrderShDz.setText(order.getReceiver() + "" + order.getAddress());
			} else {
				this.tvOrderShFs.setText("自提");
				this.tvOrderShDz.setText(order.getRoomAddres().getShopadds());
			}
			this.sumaryView.tvSumamryPV.setText(order.getTotalpv() + "");
			this.sumaryView.tvSummaryPrice.setText("￥" + order.getTotalamt());
		}
		if (orderCode != null && !orderCode.equals("")) {
			this.tvOrderBianhao.setText(orderCode);
		}
		// This runs after the order branch, so if both extras were given, formModel's values
		// overwrite the order's values and orderCode.
		if (formModel != null) {
			this.tvOrderPrice.setText("￥" + formModel.getAllmoney());
			if (formModel.getOrdertype().equals("2")) {
				this.tvOrderFs.setText("零售");
			} else {
				this.tvOrderFs.setText("复消");
			}
			this.tvOrderR.setText(oUser.getUserName());
			if (oUser.getUserId() != null) {
				this.tvOrderUserK.setText("" + oUser.getUserId());
			}
			if (formModel.getFhtype().equals("0")) {
				this.tvOrderShFs.setText("家居送货");
			} else {
				this.tvOrderShFs.setText("自提");
			}
			this.tvOrderShDz.setText(formModel.getReceiptuseradds());
			this.tvOrderBianhao.setText(formModel.getBalanceno());
			this.sumaryView.tvSumamryPV.setText(formModel.getAllpv() + "");
			this.sumaryView.tvSummaryPrice.setText("￥"
					+ formModel.getAllmoney());
		}
	}

	// 绑定商品明细
	private void bindShopListView() {
		// A TransOrder brings its products with it; otherwise they are fetched with request 1002,
		// which needs formModel for the user, the order id and the order number.
		if (order != null) {
			if (order.getProductlist() != null) {
				shopListView.bindData1(order.getProductlist());
			}
		} else {
			// 调取订单内容
			BaseRequest requert = this
					.createRequestWithUserId(1002);
			requert.add("userid", AESOperator.getInstance().encrypt(
					formModel.getUserid() + ""));
			requert.add("orderid", formModel.getBalanceid());
			requert.add("balanceno", formModel.getBalanceno());
			requert.add("showid", "0");
			new FormAsyncTask(this, null).execute(requert);
			ProgressDialogUtil.show(this, "提示", "正在加载数据", true, true);
		}

	}

	private void bindSumaryView() {
		if (order != null) {
			this.sumaryView.tvSummaryPrice.setText("￥" + order.getTotalamt());
			this.sumaryView.tvSumamryPV.setText(order.getTotalpv() + "");
			// Only with a TransOrder is the summary button relabelled; the price and PV repeat
			// what bindTextView set.
			this.sumaryView.btnSumary.setText("立即支付");
		}
	}

	// 查询订单
	public void initData() {
		// With no user, isshop and shopid are left out of the request; with a user, shopid is sent
		// only when logintype is 1 and is empty otherwise.
		User user = this.getUser_2();
		BaseRequest requert = this
				.createRequestWithUserId(1001);

		requert.add("querytype", "0");
		if (user != null) {
			requert.add("isshop", user.getLogintype() + "");
			if (user.getLogintype() == 1) {
				requert.add("shopid", user.getShopId());
			} else {
				requert.add("shopid", "");
			}
		}
		requert.add("sokeys", "");
		requert.add("userid", this.getUserId_2());
		// Only the first page is requested, so isOrder is worked out from that page's orders.
		requert.add("pageno", "0");
		new FormAsyncTask(this, null).execute(requert);
		// 显示加载框
		ProgressDialogUtil.show(this, "提示", "正在加载数据", true, true);
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		int action = viewCommonResponse.getAction();
		// Non-200 answers are ignored, which leaves the loading dialog open and form unset.
		if (viewCommonResponse.getHttpCode() == 200) {
			ProgressDialogUtil.close();
			switch (action) {
			case 1001:
				// The data is cast unchecked to a list of CustomForm; an empty list shows a
				// failure toast and leaves isOrder unchanged.
				form = (List) viewCommonResponse.getData();
				if (form != null) {
					// The list holds this order too: only another unpaid order triggers the merge
					// question on submit.
					if (form.size() > 0) {
						for (CustomForm f : form)
							isOrder |= !shownOrder().startsWith(f.getBalanceno() + "&");
					} else {
						Toast.makeText(this, "订单查询失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1002:
				// Holds one ShopCar per JSON array item, keyed by row index as text: "0", "1", and
				// so on.
				Map<String, ShopCar> map = new HashMap<String, ShopCar>();
				if (viewCommonResponse.getRetmsg() != null) {
					try {
						JSONArray jsonArray = new JSONArray(
								viewCommonResponse.getRetmsg());
						for (int i = 0; i < jsonArray.length(); i++) {
							ShopCar car = new ShopCar();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// Each field is copied only when its key is present, so a missing key
							// leaves that ShopCar field unset.
							if (jsonObject.has("ordercartid")) {
								car.setCartid(jsonObject
										.getString("ordercartid"));
							}
							if (jsonObject.has("pid")) {
								car.setPid(jsonObject.getString("pid"));
							}
							if (jsonObject.has("name")) {
								car.setName(jsonObject.getString("name"));
							}
							if (jsonObject.has("number")) {
								car.setNumber(jsonObject.getString("number"));
							}
							if (jsonObject.has("mun")) {
								car.setMun(jsonObject.getString("mun"));
							}
							if (jsonObject.has("price")) {
								car.setPrice(jsonObject.getString("price"));
							}
							if (jsonObject.has("pv")) {
								car.setPv(jsonObject.getString("pv"));
							}
							if (jsonObject.has("simg")) {
								car.setSimg(jsonObject.getString("simg"));
							}
							map.put(i + "", car);
						}
						shopListView.bindData1(map);
						ProgressDialogUtil.close();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	/** "no&amount" of the order this screen shows, as the payment screen takes it. */
	private String shownOrder() {
		// Example: a formModel with balance number B7 and total 250 gives "B7&250"; formModel
		// takes priority over order and orderCode.
		return formModel != null ? formModel.getBalanceno() + "&" + formModel.getAllmoney()
				: orderCode + "&" + order.getTotalamt();
	}

	private void submitDailog(String strTitle, int type) {
		// Each call builds a fresh dialog and stores it in dialog, which the yes and no handlers
		// dismiss.
		dialog = new AlertDialog.Builder(this).create();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.layout_alertdialog, null);

		TextView tvDialog = (TextView) layout.findViewById(R.id.tv_Dialog);
		tvDialog.setText(strTitle);
		Button btnYes = (Button) layout.findViewById(R.id.btn_Yes);
		btnYes.setOnClickListener(this);
		Button btnNo = (Button) layout.findViewById(R.id.btn_No);
		btnNo.setOnClickListener(this);
		// The content is set after show because AlertDialog installs its own layout when first
		// shown, which would replace an earlier setContentView.
		dialog.show();
		dialog.setContentView(layout, params);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		// Marks the dialog as a leave prompt; only the status-null screen asks first, and every
		// other status closes at once.
		isBackOrSubmit=false;
		if(status==null){
			submitDailog("是否退出支付？", 1);
		}else{
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnToPay:
			// Needs the 1001 answer, and passes the order as "number&amount" in a bundle nested
			// under the same key.
			if(form!=null && form.size()>0){
				intent.setClass(this, Payment_Fs_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("strBalanceNo",
						shownOrder());
				intent.putExtra("strBalanceNo", bundle);
				startActivity(intent);
			}else{
				Toast.makeText(this, "订单错误，无法提交", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.Btn_Back:
			isBackOrSubmit=false;
			if(status==null){
				submitDailog("是否退出支付？", 1);
			}else{
				this.finish();
			}
			break;
		// After a submit prompt, yes opens BalanceActivity; after a leave prompt it opens
		// ShopActivity when zf is 0 and BalanceActivity otherwise. This screen is not finished.
		case R.id.btn_Yes:
			if(isBackOrSubmit){
				intent.setClass(this, BalanceActivity.class);
				startActivity(intent);
			}else{
				if(zf==0){
					intent.setClass(this, ShopActivity.class);
					startActivity(intent);
				}else{
					intent.setClass(this, BalanceActivity.class);
					startActivity(intent);
				}
			}
			dialog.dismiss();
			break;
		case R.id.btn_No:
			
			// After a submit prompt, no pays this order alone; after a leave prompt, it only
			// closes the dialog and stays on this screen.
			if(isBackOrSubmit){
				if(form!=null && form.size()>0){
					intent.setClass(this, Payment_Fs_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("strBalanceNo",
							shownOrder());
					intent.putExtra("strBalanceNo", bundle);
					startActivity(intent);
				}else{
					Toast.makeText(this, "订单错误，无法提交", Toast.LENGTH_SHORT).show();
				}
			}
			dialog.dismiss();
			break;
		case R.id.Btn_Sumary:
			isBackOrSubmit=true;
			// isOrder is set only once the 1001 answer arrives, so before that the button goes
			// straight to the form check below.
			if(isOrder){
				submitDailog("您可能存在可与本订单一起支付的未付款订单，是否需要进行合单？", 0);
			}else{
				intent.setClass(this, Payment_Fs_Activity.class);
				Bundle bundle = new Bundle();
				if(form==null){
					Toast.makeText(this, "获取信息失败，请等待...", Toast.LENGTH_SHORT).show();
				}else{
					if(form.size()<=0){
						Toast.makeText(this, "获取信息失败，请等待...", Toast.LENGTH_SHORT).show();
					}else{
						bundle.putString("strBalanceNo",
								shownOrder());
						intent.putExtra("strBalanceNo", bundle);
						startActivity(intent);
						// Unlike btnToPay, this path finishes the screen after opening payment.
						this.finish();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
