/*
 * JSON response handler that shows a loading dialog while a request runs and hides it in each
 * success or failure callback. For a JSON object reply it also checks the body's result_code:
 * "401" clears the stored user info. Otherwise an accesstoken response header replaces the token
 * held by the application object, which ApiRequests sends on later calls. Subclasses react through
 * onJsonSuccess and onJsonFailure, which do nothing by default.
 */
package com.alvazo.app.http;

import android.content.Context;
import android.util.Log;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.LoadingDialog;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingJsonResponseHandler extends JsonHttpResponseHandler {

	private static final String TAG = "JsonAsyncHttpResponse";

	/**
	 * Created on the first show and reused when this handler starts again.
	 */
	private LoadingDialog loadingDialog;
	private Context context = null;
	/**
	 * Defaults to true; only the boolean constructor can turn the dialog off.
	 */
	private boolean isShow = true;
	private String loadingMessage = null;

	public LoadingJsonResponseHandler(Context context, String loadingMessage) {
		this.context = context;
		this.isShow = true;
		this.loadingMessage = loadingMessage;
	}

	/**
	 * loadingMessage stays null here, so the default loading string is shown.
	 */
	public LoadingJsonResponseHandler(Context context, boolean isShow) {
		this.context = context;
		this.isShow = isShow;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart");
		showLoading();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	public void onJsonSuccess(JSONObject response) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		hideLoading();
		// getResultCode returns null for a missing key, which just fails the comparison; a numeric
		// 401 also matches because it is read as a string.
		if ("401".equals(ApiRequests.getResultCode(response))) {
			AgentSharedPreferences.clearUserInfo(AgentApplication.get());
		} else {

			// Header names are compared exactly and case-sensitively; if several match, the last
			// one wins.
			for (Header header : headers) {
				if ("accesstoken".equals(header.getName())) {
					AgentApplication.get().setAccess_token(header.getValue());
				}
			}


		}
		// The hook runs after either branch, including the 401 case.
		onJsonSuccess(response);
	}

	public void onJsonFailure(Throwable e, JSONObject errorResponse) {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		// The subclass hook runs before the dialog is dismissed.
		onJsonFailure(e, errorResponse);
		hideLoading();
	}

	/**
	 * A JSON array or a body that is not JSON (e.g. a page) ends here: the dialog is hidden too.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		hideLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		hideLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
		super.onFailure(statusCode, headers, responseString, e);
		hideLoading();
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
	}

	private void showLoading() {
		if (this.isShow) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context);
				if (loadingMessage == null) {
					loadingDialog.setLoadingText(context.getString(R.string.common_loading));
				} else {
					loadingDialog.setLoadingText(loadingMessage);
				}
			}
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		// Does nothing when no dialog was ever created, as with isShow false, or when it is
		// already dismissed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
