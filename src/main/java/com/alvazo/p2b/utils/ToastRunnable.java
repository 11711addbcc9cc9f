package com.alvazo.p2b.utils;

import android.content.Context;
import android.os.Handler;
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
		// A toast needs a Looper: on a worker thread it is handed to the main thread, so the
		// worker ends at once instead of looping for ever.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(this);
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
