package com.http;

import com.sansheng.model.Combinorders;
import com.sansheng.model.CustomForm;
import com.sansheng.model.Order;
import com.sansheng.model.ShopCar;

import java.util.Map;

/**
 * 报单 (order) calls of the cloud server: order lists, product lines, comments, confirm receipt,
 * balance, fee rates, freight and the combined payment.
 */
public class CustomFormService {

	/** Orders of the user; querytype "0" unpaid, "1" paid awaiting receipt, "2" completed. */
	public ViewCommonResponse queryForm(Map<String, String> params) {
		return CloudService.call("queryform", params, "list", CustomForm.class);
	}

	/** Product lines of one order, as JSON array text in retmsg. */
	public ViewCommonResponse queryFormDetail(Map<String, String> params) {
		return CloudService.call("queryformdetail", params, null, null);
	}

	/** The product lines of one order as JSON array text, fetched in the calling thread. */
	public String tihuoFormDetail(Map<String, String> params) {
		return CloudService.call("queryformdetail", params, null, null).getRetmsg();
	}

	/** Product lines of a completed order with their comment state. */
	public ViewCommonResponse queryFormComment(Map<String, String> params) {
		return CloudService.call("queryformcomment", params, "list", ShopCar.class);
	}

	/** 提交评论: comments is a JSON array of the rated lines (ordercode, pid, qualityint, commentcon). */
	public ViewCommonResponse addFormComment(Map<String, String> params) {
		return CloudService.call("addformcomment", params, null, null);
	}

	public ViewCommonResponse deleteFrom(Map<String, String> params) {
		return CloudService.call("deleteform", params, null, null);
	}

	/** 确认收货: confirm receipt of a paid order. */
	public ViewCommonResponse SureFrom(Map<String, String> params) {
		return CloudService.call("sureform", params, null, null);
	}

	/** A shop owner pays orders from the shop's balance. */
	public ViewCommonResponse ShoperPay(Map<String, String> params) {
		return CloudService.call("shoperpay", params, null, null);
	}

	/** Payment notice of a third-party payment (payno). */
	public ViewCommonResponse notify(Map<String, String> params) {
		return CloudService.call("notify", params, null, null);
	}

	/** 获取人的余额: data is an Order whose totalamt is the balance. */
	public ViewCommonResponse memberyesEx(Map<String, String> params) {
		return CloudService.call("memberyesex", params, "data", Order.class);
	}

	/** 第三方扣点: data is a Map of fee rates and fees. */
	public ViewCommonResponse toolRates(Map<String, String> params) {
		return CloudService.call("toolrates", params, "data", Map.class);
	}

	/** 订单合并付款: data is the Combinorders of the payment. */
	public ViewCommonResponse combinorders(Map<String, String> params) {
		return CloudService.call("combinorders", params, "data", Combinorders.class);
	}

	/** 获取物流费: data is the logistics fee text. */
	public ViewCommonResponse logisamtsEx(Map<String, String> params) {
		return CloudService.call("logisamtsex", params, "data", String.class);
	}
}
