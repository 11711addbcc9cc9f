/*
 * Runnable posted after a body from handleBody was parsed; it passes the parsed object, possibly
 * null, to onParsedSuccess.
 */
package com.alvazo.app.http;

class DeliverParsedTask implements Runnable {

	final ParseStringTask task;
	private final Object jsonResponse;

	DeliverParsedTask(ParseStringTask task, Object jsonResponse) {
		this.task = task;
		this.jsonResponse = jsonResponse;
	}

	@Override
	public void run() {
		this.task.handler.onParsedSuccess(jsonResponse);
	}
}
