/*
 * Handler base that parses JSON bodies into a fixed class with one shared Gson instance, whose
 * Date fields go through DateDeserializer. Successful replies reach onSuccessResult with the
 * parsed object. Failed replies, and successes whose parsing threw, reach onFailureStatus with
 * only the status code.
 */
package com.alvazo.app.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

@SuppressWarnings("JavaDoc")
public abstract class TypedJsonResponseHandler<JSON_TYPE> extends BaseJsonResponseHandler<JSON_TYPE> {
	private static final boolean debug = false;

	/**
	 * Shared by all handlers and by DateDeserializer, which sets its zone to UTC before each
	 * parse.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * Built once and shared by every instance and subclass.
	 */
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer())
													  .create();

	private final Class<JSON_TYPE> jsonType;

	public TypedJsonResponseHandler(Class<JSON_TYPE> jsonType) {
		this.jsonType = jsonType;
	}

	@Override
	public void onSuccessData(int statusCode, Header[] headers, String rawJsonData, JSON_TYPE response) {
		// response is null for a 204, an empty body or JSON that Gson rejected.
		onSuccessResult(response);
	}

	@Override
	public void onFailureData(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
									JSON_TYPE errorResponse) {
		onFailureStatus(statusCode);
	}

	@Override
	protected JSON_TYPE parseResponse(String responseBody, boolean isFailure) throws Throwable {
		JSON_TYPE result = null;
		// invalid JSON yields null
		try {

			// A null or empty body skips Gson and gives null.
			if (!TextUtils.isEmpty(responseBody)) {
				result = gson.fromJson(responseBody, jsonType);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public abstract void onSuccessResult(JSON_TYPE response);

	@Override
	public void onParseError() {
	}

	public abstract void onFailureStatus(int statusCode);

}
