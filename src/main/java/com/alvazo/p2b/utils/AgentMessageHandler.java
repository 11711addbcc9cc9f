/*
 * Handler holding the application object; its handleMessage only defers to the base class and adds
 * no processing.
 */
package com.alvazo.p2b.utils;

import android.os.Handler;
import android.os.Message;

class AgentMessageHandler extends Handler {
	final AgentApplication app;

	AgentMessageHandler(AgentApplication app) {
		super();
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
