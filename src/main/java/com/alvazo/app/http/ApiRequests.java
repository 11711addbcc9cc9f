/*
 * Sends JSON-bodied POSTs and GETs through the application's shared async client, and offers
 * helpers that read values out of the org.json replies. Both request methods put the access token
 * held by the application object into an "accesstoken" header before sending. The string readers
 * log and return null when a key is missing. The parse helpers either send the object's text
 * through JsonModelMap or fill a bean's String fields by reflection.
 */
package com.alvazo.app.http;

import com.alvazo.p2b.common.model.JsonModelMap;
import com.alvazo.p2b.form.BaseForm;
import com.alvazo.p2b.utils.AgentApplication;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

	/**
	 * 使用body 的方式
	 *
	 * @param url
	 * @param form
	 * @param responseHandler
	 */
	public static void postJson(String url, BaseForm form, AsyncHttpResponseHandler responseHandler) {
		// addHeader stores the header on the shared client rather than on this one request, so
		// later calls through that client carry the same token until it is set again.
		getClient().addHeader("accesstoken", AgentApplication.get().getAccess_token());
		// Gson serializes the form into a UTF-8 entity sent as application/json, and the
		// application object is passed as the request's Context.
		getClient().post(AgentApplication.get(), url, toJsonEntity(form), "application/json", responseHandler);
	}

	/**
	 * 携带accesstoken请求头的GET请求
	 *
	 * @param url
	 * @param responseHandler
	 */
	public static void getWithToken(String url, AsyncHttpResponseHandler responseHandler) {
		ApiRequests.getClient().addHeader("accesstoken", AgentApplication.get().getAccess_token());
		ApiRequests.getClient().get(url, responseHandler);
	}

	/**
	 * 转换为Json实体
	 *
	 * @param form
	 * @return
	 */
	private static StringEntity toJsonEntity(BaseForm form) {
		// UTF-8 support is guaranteed on every Java platform, so the catch should not fire; if it
		// did, null would be returned.
		StringEntity entity = null;
		try {
			Gson gson = new Gson();
			entity = new StringEntity(gson.toJson(form), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	public static AsyncHttpClient getClient() {
		return AgentApplication.get().getHttpClient();
	}

	/**
	 * 从Json中获取状态码
	 *
	 * @param jsonObject
	 * @return
	 */
	public static String getResultCode(JSONObject jsonObject) {
		// getString throws when the key is absent, which is logged and turned into null. A numeric
		// value is coerced to text, so a result_code of 401 comes back as "401".
		String result_code = null;
		try {
			result_code = jsonObject.getString("result_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result_code;
	}

	/**
	 * 消息提示提取
	 *
	 * @param jsonObject
	 * @return
	 */
	public static String getMessage(JSONObject jsonObject) {
		String message = null;
		try {
			message = jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 获取Json中的字段数据
	 *
	 * @param jsonObject
	 * @param field
	 * @return
	 */
	public static String getStringField(JSONObject jsonObject, String field) {
		String value = null;
		try {
			value = jsonObject.getString(field);
			// getString reads a JSON null as the text "null", and that is mapped to an empty
			// string; a missing key still gives null.
			if ("null".equals(value)) {
				value = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取Json中的属性
	 *
	 * @param jsonObject
	 * @param clazz
	 * @param field
	 * @return
	 */
	public static <T> T parseDataField(JSONObject jsonObject, Class<T> clazz, String field) {
		// The object is written back to text and parsed again by JsonModelMap, then the value
		// under field is fetched as clazz; the cast is unchecked.
		return (T) JsonModelMap.parse(jsonObject.toString()).get(field, clazz);
	}


	/**
	 * 获取对象
	 *
	 * @param jsonObject
	 * @param clazz
	 * @return
	 */
	public static <T> T parseDataInfo(JSONObject jsonObject, Class<T> clazz) {
		return (T) JsonModelMap.parse(jsonObject.toString()).get("dataInfo", clazz);
	}


	public static Object parseModelMap(JSONObject jsonObject) {
		return JsonModelMap.parse(jsonObject.toString());
	}


	/**
	 * Copies JSON string values into a new instance of clazz through its public String setters.
	 */
	public static <T> T parseStringFields(JSONObject jsonObject, Class<T> clazz) {
		Object result = null;
		String value = null;
		try {
			// newInstance needs an accessible no-argument constructor. If it fails, result stays
			// null, each setter call below throws and is caught, and null is returned.
			result = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only fields declared on clazz itself are visited, not inherited ones.
		Field[] fields = clazz.getDeclaredFields(); // 获取实体类的所有属性，返回Field数组
		for (int j = 0; j < fields.length; j++) { // 遍历所有属性
			String typeName = fields[j].getGenericType().toString();
			// Only fields whose type is exactly String qualify; their generic type prints as
			// "class java.lang.String".
			if (typeName.equals("class java.lang.String")) {
				String name = fields[j].getName(); // 获取属性的名字
				try {
					// A key missing from the JSON leaves value null, so that field is skipped.
					value = jsonObject.getString(name);
				} catch (JSONException e) {
					e.printStackTrace();
					value = null;
				}
				if (value != null) {
					// The first letter is capitalised: field userName calls setUserName(String),
					// which must be public because getMethod finds only public methods.
					String methodName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
					try {
						Method method = clazz.getMethod(methodName, new Class[]{String.class});
						method.invoke(result, value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return (T) result;
	}


}
