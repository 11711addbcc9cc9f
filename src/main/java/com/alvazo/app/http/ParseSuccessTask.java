/*
 * Parses a successful response body, on a new thread unless the handler is in synchronous mode,
 * and posts DeliverSuccessTask with the result. If parseResponse throws, the thrown error goes to
 * DeliverSuccessParseErrorTask, so the caller sees it through onFailureData.
 */
package com.alvazo.app.http;

import org.apache.http.Header;

class ParseSuccessTask implements Runnable {

	final BaseJsonResponseHandler owner;
	private final String responseBody;
	private final int statusCode;
	private final Header[] headers;

	ParseSuccessTask(BaseJsonResponseHandler owner, String responseBody, int statusCode, Header[] headers) {
		this.owner = owner;
		this.responseBody = responseBody;
		this.statusCode = statusCode;
		this.headers = headers;
	}

	@Override
	public void run() {
		try {
			Object jsonResponse = owner.parseResponse(responseBody, false);
			owner.postRunnable(new DeliverSuccessTask(this, statusCode, headers, responseBody, jsonResponse));
		} catch (Throwable t) {
			owner.postRunnable(new DeliverSuccessParseErrorTask(this, statusCode, headers, t, responseBody));
		}
	}
}
