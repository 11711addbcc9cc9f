package com.alvazo.app.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * String-based response handler for RetryingHttpRequest: bodies are decoded with the handler's
 * charset, cached bytes go to handleBody, and a fresh response is returned for the disk cache.
 */
public abstract class ResponseHandlerBase extends AsyncHttpResponseHandler {

	/**
	 * 处理缓存中的正文
	 */
	public abstract void handleBody(String responseBody);

	public abstract void onSuccess(int statusCode, Header[] headers, String responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Byte bodies are decoded with getCharset() before reaching the String callback, so
		// subclasses only implement the String overloads.
		onSuccess(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()), error);
	}

	/**
	 * 缓存数据按正文处理
	 */
	public void handleCachedData(byte[] data) {
		// Cached bytes go only to handleBody, never to onSuccess, so a cache hit and a network
		// success take different paths.
		handleBody(TextHttpResponseHandler.getResponseString(data, getCharset()));
	}

	/**
	 * Reads the response and sends the success or failure message. Returns the body to cache on
	 * success (status below 300), otherwise null.
	 */
	public byte[] handleResponseData(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		HttpEntity entity = response.getEntity();
		// A response without an entity leaves data null, and null bytes are then passed on.
		byte[] data = entity == null ? null : EntityUtils.toByteArray(entity);
		// Any status of 300 or above, redirects included, counts as a failure and is not cached.
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), data,
					new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
			return null;
		}
		sendSuccessMessage(status.getStatusCode(), response.getAllHeaders(), data);
		// The bytes sent as success are the same ones returned for caching.
		return data;
	}

	/**
	 * Re-declared so the parse tasks of this package can post back to the handler's thread.
	 */
	@Override
	protected void postRunnable(Runnable runnable) {
		super.postRunnable(runnable);
	}
}
