/*
 * Fetches entries from a fixed URL and turns the JSON reply into LocalInfo objects typed as
 * culture. getCulture posts with no parameters and passes the reply body to toLocalInfo.
 * toLocalInfo reads the "list" array and copies title, content and bimg into each item.
 */
package com.http.company;

import android.util.Log;

import com.http.HttpUtilOld;
import com.http.response.CommonResponse;
import com.sansheng.model.LocalInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文化接口
 * 
 */
public class CultureApi {
	private static String url = "http://cloud.example/index.php?gr=Oauthserver&mr=shwuczbzf&ar=company&comid=12";

	public static List<LocalInfo> getCulture() {
		CommonResponse response = HttpUtilOld.postReq(url, null);
		return toLocalInfo(response.getResponse());
	}

	public static List<LocalInfo> toLocalInfo(String body) {
		List<LocalInfo> localInfos = null;
		String resCode;
		String resMsg;
		try {
			// The list is created before parsing. If the body itself fails to parse, the error is
			// only printed and an empty list is returned. If a later item lacks a key, the items
			// added before it are returned.
			localInfos = new ArrayList<LocalInfo>();
			JSONObject jsonObject = new JSONObject(body);

			resCode = jsonObject.getString("retcode");
			resMsg = jsonObject.getString("retmsg");
			String list = jsonObject.getString("list");
			JSONArray jList = new JSONArray(list);
			for (int i = 0; i < jList.length(); i++) {

				LocalInfo localInfo = new LocalInfo();

				JSONObject jObj = jList.getJSONObject(i);
				String newsTitle = jObj.getString("title");
				String newsInfo = jObj.getString("content");
				String bimg = jObj.getString("bimg");

				localInfo.setType(LocalInfo.InfoType.culture);
				localInfo.setTitle(newsTitle);
				localInfo.setContent(newsInfo);
				localInfo.setbImg(bimg);

				localInfos.add(localInfo);

				Log.e("debug", "index:" + i + "  " + "localInfo:" + localInfo);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		return localInfos;

	}
}
