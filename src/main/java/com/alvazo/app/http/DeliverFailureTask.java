/*
 * Runnable posted after a failure body was parsed. It hands the status code, headers, original
 * error, raw body and parsed error object to the owning handler's onFailureData.
 */
package com.alvazo.app.http;

import org.apache.http.Header;

class DeliverFailureTask implements Runnable {

	final ParseFailureTask task;
	private final int statusCode;
	private final Header[] headers;
	private final Throwable throwable;
	private final String responseBody;
	/**
	 * Parsed form of the failure body; it can be null.
	 */
	private final Object jsonResponse;

	DeliverFailureTask(ParseFailureTask task, int statusCode, Header[] headers, Throwable throwable, String responseBody, Object jsonResponse) {
		this.task = task;
		this.statusCode = statusCode;
		this.headers = headers;
		this.throwable = throwable;
		this.responseBody = responseBody;
		this.jsonResponse = jsonResponse;
	}

	@Override
	public void run() {
		this.task.owner.onFailureData(statusCode, headers, throwable, responseBody, jsonResponse);
	}
}
