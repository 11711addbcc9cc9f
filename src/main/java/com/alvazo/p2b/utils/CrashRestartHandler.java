/*
 * On an uncaught exception, records device info and an error log, then sets an RTC alarm for the
 * current time that fires app.restartIntent, and finally calls app.errorExit.
 */
package com.alvazo.p2b.utils;

import android.app.AlarmManager;
import android.content.Context;

class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
	final AgentApplication app;

	CrashRestartHandler(AgentApplication app) {
		this.app = app;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		app.collectCrashDeviceInfo();
		app.saveErrorLog(ex);
		AlarmManager mgr = (AlarmManager) app
				.getSystemService(Context.ALARM_SERVICE);

		mgr.set(AlarmManager.RTC, System.currentTimeMillis(),
				app.restartIntent);

		app.errorExit();
	}

}
