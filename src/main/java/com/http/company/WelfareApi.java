/*
 * Fetches entries from a fixed URL and turns the JSON reply into LocalInfo objects typed as
 * chariman. getWelfares posts with no parameters and passes the reply body to toLocalInfo.
 * toLocalInfo reads the "list" array and copies title, content and simg into each item.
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
 * 福利接口
 * 
 */
public class WelfareApi {
	private static String url = "http://cloud.example/index.php?g=appserver&m=index&cmd=company&comid=14";

	public static List<LocalInfo> getWelfares() {
		CommonResponse response = HttpUtilOld.postReq(url, null);
		return toLocalInfo(response.getResponse());
	}

	public static List<LocalInfo> toLocalInfo(String body) {
		List<LocalInfo> localInfos = null;
		String resCode;
		String resMsg;
		try {
			// Created before parsing, so the caught failure below still returns a non-null list.
			// It is empty if the reply itself fails to parse, and partial if a later item lacks a
			// key.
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
				String simg = jObj.getString("simg");

				localInfo.setTitle(newsTitle);
				localInfo.setContent(newsInfo);
				localInfo.setType(LocalInfo.InfoType.chariman);
				localInfo.setsImg(simg);

				localInfos.add(localInfo);

				Log.e("debug", "index:" + i + "  " + "localInfo:" + localInfo);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		return localInfos;

	}
}
