/*
 * Background task that parses a failure body with isFailure set and posts the outcome through the
 * owning handler. A parsed result goes out in DeliverFailureTask. If parseResponse throws,
 * DeliverFailureParseErrorTask reports the request's original error instead of the parse error.
 */
package com.alvazo.app.http;

import org.apache.http.Header;

class ParseFailureTask implements Runnable {

	final BaseJsonResponseHandler owner;
	private final String responseBody;
	private final int statusCode;
	private final Header[] headers;
	private final Throwable throwable;

	ParseFailureTask(BaseJsonResponseHandler owner, String responseBody, int statusCode, Header[] headers, Throwable throwable) {
		this.owner = owner;
		this.responseBody = responseBody;
		this.statusCode = statusCode;
		this.headers = headers;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		try {
			Object jsonResponse = owner.parseResponse(responseBody, true);
			owner.postRunnable(new DeliverFailureTask(this, statusCode, headers, throwable, responseBody, jsonResponse));
		} catch (Throwable t) {
			owner.postRunnable(new DeliverFailureParseErrorTask(this, statusCode, headers, throwable, responseBody));
		}
	}
}
