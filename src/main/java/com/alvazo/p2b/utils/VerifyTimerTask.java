/*
 * Timer task that sends empty message 0 to app.verifyHandler on each run.
 */
package com.alvazo.p2b.utils;

import java.util.TimerTask;

class VerifyTimerTask extends TimerTask {
	final AgentApplication app;

	VerifyTimerTask(AgentApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.verifyHandler.sendEmptyMessage(0);
	}
}
