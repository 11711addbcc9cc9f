/*
 * Parses a body given to handleBody as a non-failure response. It then posts DeliverParsedTask
 * with the result, or DeliverParseErrorTask if parseResponse throws.
 */
package com.alvazo.app.http;

class ParseStringTask implements Runnable {

	final BaseJsonResponseHandler handler;
	private final String responseBody;

	ParseStringTask(BaseJsonResponseHandler handler, String responseBody) {
		this.handler = handler;
		this.responseBody = responseBody;
	}

	@Override
	public void run() {
		try {
			Object jsonResponse = this.handler.parseResponse(this.responseBody, false);
			this.handler.postRunnable(new DeliverParsedTask(this, jsonResponse));
		} catch (Throwable t) {
			this.handler.postRunnable(new DeliverParseErrorTask(this));
		}
	}
}
