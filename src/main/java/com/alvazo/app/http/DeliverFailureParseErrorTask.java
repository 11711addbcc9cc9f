/*
 * Runnable posted when a failure body could not be parsed. It calls the owning handler's
 * onFailureData with the status code, the headers, the request's original error and the raw body,
 * and passes a null parsed response.
 */
package com.alvazo.app.http;

import org.apache.http.Header;

class DeliverFailureParseErrorTask implements Runnable {

	final ParseFailureTask task;
	private final int statusCode;
	private final Header[] headers;
	private final Throwable throwable;
	private final String responseBody;

	DeliverFailureParseErrorTask(ParseFailureTask task, int statusCode, Header[] headers, Throwable throwable, String responseBody) {
		this.task = task;
		this.statusCode = statusCode;
		this.headers = headers;
		this.throwable = throwable;
		this.responseBody = responseBody;
	}

	@Override
	public void run() {
		this.task.owner.onFailureData(statusCode, headers, throwable, responseBody, null);
	}
}
