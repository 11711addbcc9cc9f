/*
 * Runnable posted after a successful body was parsed. It passes the status code, headers, raw body
 * and parsed object to the owning handler's onSuccessData.
 */
package com.alvazo.app.http;

import org.apache.http.Header;

class DeliverSuccessTask implements Runnable {

	final ParseSuccessTask task;
	private final int statusCode;
	private final Header[] headers;
	private final String responseBody;
	/**
	 * Parsed body, null when the parser produced nothing.
	 */
	private final Object jsonResponse;

	DeliverSuccessTask(ParseSuccessTask task, int statusCode, Header[] headers, String responseBody, Object jsonResponse) {
		this.task = task;
		this.statusCode = statusCode;
		this.headers = headers;
		this.responseBody = responseBody;
		this.jsonResponse = jsonResponse;
	}

	@Override
	public void run() {
		this.task.owner.onSuccessData(statusCode, headers, responseBody, jsonResponse);
	}
}
