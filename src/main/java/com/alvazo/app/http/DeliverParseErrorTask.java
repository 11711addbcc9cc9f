/*
 * Runnable posted when a body from handleBody failed to parse; it calls onParseError.
 */
package com.alvazo.app.http;

class DeliverParseErrorTask implements Runnable {

	final ParseStringTask task;

	DeliverParseErrorTask(ParseStringTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.handler.onParseError();
	}
}
