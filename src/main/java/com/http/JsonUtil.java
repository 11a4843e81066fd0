package com.http;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the cloud server's JSON replies: the envelope {"retcode", "retmsg", ...} and objects
 * mapped onto model classes by key = field name.
 */
public class JsonUtil {

	/** Never returns null; a body that is not JSON leaves retcode -1 and retmsg null. */
	public static ViewCommonResponse commonParser(String json) {
		ViewCommonResponse response = new ViewCommonResponse();
		try {
			JSONObject obj = new JSONObject(json);
			response.setRetcode(obj.optInt("retcode", -1));
			if (obj.has("retmsg"))
				response.setRetmsg(obj.getString("retmsg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Maps each object of the array under key (a JSON array, or a string holding one) to a new
	 * instance of type. Returns an ArrayList, empty when the key is missing or not a list.
	 */
	public static List json2ObList(String json, String key, Class<?> type) {
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key))
				return (List) convert(new JSONArray(obj.getString(key)), type, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<Object>();
	}

	/**
	 * Converts a JSON value to type: String (any value as text), int, a List or Map of such types,
	 * Map.class (a Map of texts) or a class with a no-arg constructor whose fields take the keys of
	 * the same name. With list set, a JSON array becomes a List of type.
	 */
	static Object convert(Object value, Type type, boolean list) throws Exception {
		if (value == null || value == JSONObject.NULL)
			return null;
		if (list || type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class) {
			Type element = list ? type : ((ParameterizedType) type).getActualTypeArguments()[0];
			JSONArray array = (JSONArray) value;
			List<Object> result = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
				result.add(convert(array.get(i), element, false));
			return result;
		}
		if (type == String.class)
			return value.toString();
		if (type == int.class)
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		JSONObject obj = (JSONObject) value;
		if (type == Map.class || type instanceof ParameterizedType) {
			Type element = type == Map.class ? String.class : ((ParameterizedType) type).getActualTypeArguments()[1];
			Map<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, convert(obj.get(key), element, false));
			}
			return map;
		}
		Class<?> cls = (Class<?>) type;
		Object target = cls.newInstance();
		for (Field field : cls.getDeclaredFields()) {
			if (obj.has(field.getName()) && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				field.set(target, convert(obj.get(field.getName()), field.getGenericType(), false));
			}
		}
		return target;
	}
}
