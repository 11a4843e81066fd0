/*
 * Runs one shop request on a background thread and delivers the ShopService result to the calling
 * activity. doInBackground maps the request's action code to a ShopService method and tags the
 * response with that code. onPostExecute refreshes the activity. For action 1 it also closes the
 * progress dialog and passes the response data to the LifeFragment as a BrandAndAdverst.
 */
package com.http.task;

import android.os.AsyncTask;

import com.activity.CommonActivity;
import com.activity.shop.life.LifeFragment;
import com.http.BaseRequest;
import com.http.BrandAndAdverst;
import com.http.ShopService;
import com.http.ViewCommonResponse;
import com.util.ProgressDialogUtil;

public class ShopAsyncTask extends AsyncTask<BaseRequest, Void, ViewCommonResponse> {
	ShopService shopService = new ShopService();
	private CommonActivity activity;
	/**
	 * Set only by the two-argument constructor; onPostExecute uses it only for action 1 results.
	 */
	LifeFragment life;
	public ShopAsyncTask(CommonActivity activity) {
		this.activity = activity;
	}
	
	public ShopAsyncTask(CommonActivity activity,LifeFragment life) {
		this.activity = activity;
		this.life=life;
	}
	
	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse viewCommonResponse = null;
		// Only the first request is read, and a null one leads to a null result being passed to
		// onPostExecute.
		if (params[0] != null) {
			int action = params[0].getAction();
			switch (action) {
			// Actions 1 and 1002 both call getSerizleProduct, but only action 1 triggers the
			// fragment update in onPostExecute.
			case 1:
				viewCommonResponse =  shopService.getSerizleProduct(params[0].getParams());
				break;
			case 1001:
				// The only call here that takes no request parameters.
				viewCommonResponse =  shopService.getPrbsList();
				break;
			case 1002:
				viewCommonResponse =  shopService.getSerizleProduct(params[0].getParams());
				break;
			//品牌信息
			case 1003:
				viewCommonResponse =  shopService.getBrandInfo(params[0].getParams());
				break;
			//商品列表
			case 1004:
				viewCommonResponse =  shopService.getProductSimpleInfo(params[0].getParams());
				break;
			//商品详情
			case 1005:
				viewCommonResponse =  shopService.getProductDetail(params[0].getParams());
				break;
			//商品评论
			case 1006:
				viewCommonResponse =  shopService.getProductComment(params[0].getParams());
				break;
			case 1007:
				viewCommonResponse =  shopService.getKeyWord(params[0].getParams());
				break;
			//搜索
			case 1008:
				viewCommonResponse =  shopService.Search(params[0].getParams());
				break;
			//添加收藏
			case 1009:
				viewCommonResponse =  shopService.addShop(params[0].getParams());
				break;
			//查询收藏
			case 1010:
				// Action 2010 runs the same quryShop call, so only the stamped action code tells
				// the two results apart.
				viewCommonResponse =  shopService.quryShop(params[0].getParams());
				break;
			case 1011:
				viewCommonResponse =  shopService.editShop(params[0].getParams());
				break;
				case 1012:
					viewCommonResponse =  shopService.deleteShop(params[0].getParams());
					break;
					//下单
				case 1013:
					viewCommonResponse =  shopService.sumbitOrder(params[0].getParams());
					break;
					//支付
			case 1014:
				viewCommonResponse =  shopService.payOrder(params[0].getParams());
				break;
				//查询地址
			case 1015:
				viewCommonResponse =  shopService.getAddress(params[0].getParams());
				break;
			case 1016:
				viewCommonResponse =  shopService.addAddress(params[0].getParams());
				break;
			case 1018:
				viewCommonResponse =  shopService.updateAddress(params[0].getParams());
				break;
			case 1019:
				viewCommonResponse =  shopService.deleteAddress(params[0].getParams());
				break;
			case 1020:
				viewCommonResponse =  shopService.defaultAddress(params[0].getParams());
				break;
				//入住查询
			case 1021:
				viewCommonResponse =  shopService.queryRoom(params[0].getParams());
				break;
				
				//地址省
			case 1022:
				viewCommonResponse =  shopService.getProvinceadds(params[0].getParams());
				break;
			case 1023:
				viewCommonResponse =  shopService.getCityadds(params[0].getParams());
				break;
			case 1024:
				viewCommonResponse =  shopService.getCountyadds(params[0].getParams());
				break;
			case 1025:
				viewCommonResponse =  shopService.zitiUseradds(params[0].getParams());
				break;
				
				/*数量*/
			case 1900:
				viewCommonResponse =  shopService.queryCount(params[0].getParams());
				break; 
			case 2010:
				viewCommonResponse =  shopService.quryShop(params[0].getParams());
				break;
			/*总订单*/
			case 10000:
				viewCommonResponse =  shopService.getFormall(params[0].getParams());
				break;     //查看全部订单
			}
			// Stamping the code lets activity.refresh and the action 1 check below know which
			// request produced the response.
			viewCommonResponse.setAction(action);
		}
		return viewCommonResponse;
	}
	
	
	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// The activity is refreshed first, for every action, including 1.
		activity.refresh(result);
		// For action 1 the dialog closes and getData is cast to BrandAndAdverst, so that call's
		// data must be of that type.
		if(result.getAction()==1){
			ProgressDialogUtil.close();
		BrandAndAdverst ba=(BrandAndAdverst)result.getData();
			life.update(ba);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
