package com.alvazo.p2b.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {
	private final Context context;
	private final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		// A toast needs a Looper on the calling thread. loop() blocks from then on, so this
		// runnable never returns and holds its thread.
		Looper.prepare();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
