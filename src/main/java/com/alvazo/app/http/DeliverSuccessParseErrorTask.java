/*
 * Runnable posted when a successful response's body could not be parsed. The success is reported
 * through onFailureData with the parse error, status code and raw body, and no parsed object.
 */
package com.alvazo.app.http;

import org.apache.http.Header;

class DeliverSuccessParseErrorTask implements Runnable {

	final ParseSuccessTask task;
	private final int statusCode;
	private final Header[] headers;
	private final Throwable throwable;
	private final String responseBody;

	DeliverSuccessParseErrorTask(ParseSuccessTask task, int statusCode, Header[] headers, Throwable throwable, String responseBody) {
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
