package com.http;

import com.sansheng.model.Brand;
import com.sansheng.model.Cityadds;
import com.sansheng.model.CustomForm;
import com.sansheng.model.Countyadds;
import com.sansheng.model.Provinceadds;
import com.sansheng.model.RoomAddres;
import com.sansheng.model.ShopCar;
import com.sansheng.model.TransOrder;

import java.util.Map;

import model.Evaluate;

import org.json.JSONObject;

/**
 * Shop calls of the cloud server: home page, brands, products, reviews, cart (收藏), orders,
 * addresses and address wheels. Calls whose reply has no model keep the reply's JSON text as data.
 */
public class ShopService {

	/** Shop home: data is the BrandAndAdverst (series pages and brands). */
	public ViewCommonResponse getSerizleProduct(Map<String, String> params) {
		return CloudService.call("getserizleproduct", params, "data", BrandAndAdverst.class);
	}

	/** All brands. */
	public ViewCommonResponse getPrbsList() {
		return CloudService.call("getprbslist", null, "list", Brand.class);
	}

	/** 品牌信息: data is the Brand of id. */
	public ViewCommonResponse getBrandInfo(Map<String, String> params) {
		return CloudService.call("getbrandinfo", params, "data", Brand.class);
	}

	/** 商品列表: the products of brandid as ShopCar lines. */
	public ViewCommonResponse getProductSimpleInfo(Map<String, String> params) {
		return CloudService.call("getproductsimpleinfo", params, "list", ShopCar.class);
	}

	/** 商品详情: data is the product pid as a ShopCar line. */
	public ViewCommonResponse getProductDetail(Map<String, String> params) {
		return CloudService.call("getproductdetail", params, "data", ShopCar.class);
	}

	/** 商品评论: the reviews of pid, with the averages as integer strings. */
	public ViewCommonResponse getProductComment(Map<String, String> params) {
		HttpCommonResponse http = HttpUtil.post(CloudService.URL + "getproductcomment", params);
		ViewCommonResponse response = JsonUtil.commonParser(http.getResponse());
		response.setHttpCode(http.getStateCode());
		response.setData(JsonUtil.json2ObList(http.getResponse(), "list", Evaluate.class));
		try {
			JSONObject json = new JSONObject(http.getResponse());
			response.setNlogisticsok(json.optString("nlogisticsok", "0"));
			response.setNqualityint(json.optString("nqualityint", "0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/** Search keywords: data is a list of texts. */
	public ViewCommonResponse getKeyWord(Map<String, String> params) {
		return CloudService.call("getkeyword", params, "list", String.class);
	}

	/** 搜索: products whose name holds keyword. */
	public ViewCommonResponse Search(Map<String, String> params) {
		return CloudService.call("search", params, "list", ShopCar.class);
	}

	/** 添加收藏: puts number of pid into the user's list. */
	public ViewCommonResponse addShop(Map<String, String> params) {
		return CloudService.call("addshop", params, null, null);
	}

	/** 查询收藏: the user's list as ShopCar lines. */
	public ViewCommonResponse quryShop(Map<String, String> params) {
		return CloudService.call("quryshop", params, "list", ShopCar.class);
	}

	public ViewCommonResponse editShop(Map<String, String> params) {
		return CloudService.call("editshop", params, null, null);
	}

	public ViewCommonResponse deleteShop(Map<String, String> params) {
		return CloudService.call("deleteshop", params, null, null);
	}

	/** 下单: data is the TransOrder made of the user's list; retmsg is its order number. */
	public ViewCommonResponse sumbitOrder(Map<String, String> params) {
		return CloudService.call("sumbitorder", params, "data", TransOrder.class);
	}

	/** 支付: pays an unpaid order from the balance. */
	public ViewCommonResponse payOrder(Map<String, String> params) {
		return CloudService.call("payorder", params, null, null);
	}

	/** 查询地址: data is the JSON text of the user's addresses. */
	public ViewCommonResponse getAddress(Map<String, String> params) {
		return CloudService.call("getaddress", params, "list", null);
	}

	public ViewCommonResponse addAddress(Map<String, String> params) {
		return CloudService.call("addaddress", params, null, null);
	}

	public ViewCommonResponse updateAddress(Map<String, String> params) {
		return CloudService.call("updateaddress", params, null, null);
	}

	public ViewCommonResponse deleteAddress(Map<String, String> params) {
		return CloudService.call("deleteaddress", params, null, null);
	}

	public ViewCommonResponse defaultAddress(Map<String, String> params) {
		return CloudService.call("defaultaddress", params, null, null);
	}

	/** 入住查询: data is the RoomAddres of shopid. */
	public ViewCommonResponse queryRoom(Map<String, String> params) {
		return CloudService.call("queryroom", params, "data", RoomAddres.class);
	}

	/** 地址省 */
	public ViewCommonResponse getProvinceadds(Map<String, String> params) {
		return CloudService.call("getprovinceadds", params, "list", Provinceadds.class);
	}

	/** The cities of province. */
	public ViewCommonResponse getCityadds(Map<String, String> params) {
		return CloudService.call("getcityadds", params, "list", Cityadds.class);
	}

	/** The counties of city. */
	public ViewCommonResponse getCountyadds(Map<String, String> params) {
		return CloudService.call("getcountyadds", params, "list", Countyadds.class);
	}

	/** Self-pickup shops as RoomAddres. */
	public ViewCommonResponse zitiUseradds(Map<String, String> params) {
		return CloudService.call("zitiuseradds", params, "list", RoomAddres.class);
	}

	/** 数量: data is the JSON text of the user's counts. */
	public ViewCommonResponse queryCount(Map<String, String> params) {
		return CloudService.call("querycount", params, "data", null);
	}

	/** 查看全部订单: all orders of the user. */
	public ViewCommonResponse getFormall(Map<String, String> params) {
		return CloudService.call("getformall", params, "list", CustomForm.class);
	}
}
