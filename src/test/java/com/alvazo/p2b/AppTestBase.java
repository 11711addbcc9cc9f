package com.alvazo.p2b;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.AppTestRunner;
import stub.server.LendingServer;

/**
 * Runs the app's real screens under Robolectric against the replacement server (fresh state for
 * every test).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

	protected LendingServer server;

	@Before
	public void startServer() {
		server = LendingServer.start();
		// Puts back the seeded state so no test sees what an earlier one changed.
		server.reset();
		// Sends the app's log output to the console.
		org.robolectric.shadows.ShadowLog.stream = System.out;
	}

	/** Lets app time run (timers, the server's answers on the main looper) until done holds. */
	protected static void waitUntil(String what, BooleanSupplier done) {
		// Twenty seconds of real time. Each pass runs 50 ms of app time, then sleeps 20 ms so
		// answers made on other threads can reach the main looper.
		long deadline = System.nanoTime() + 20_000_000_000L;
		boolean ok;
		// ok keeps the last check, so a condition first met on the final pass still passes the
		// assertion.
		while (!(ok = done.getAsBoolean()) && System.nanoTime() < deadline) {
			idle(50);
			sleep(20);
		}
		assertTrue("timed out waiting for " + what, ok);
	}

	/** Lets ms of app time run. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Turns the checked exception into a test failure, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	/** The activity that from started last, waiting for it; null-safe assertion included. */
	protected static Intent nextStarted(Activity from) {
		// An array cell, because the lambda can only write through an effectively final reference.
		Intent[] next = new Intent[1];
		waitUntil("an activity started by " + from.getClass().getSimpleName(),
				() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	/** Signs a seeded user (password 123456) in through the login screen, which then closes. */
	protected static LoginActivity signIn(String phone) {
		return signIn(phone, "123456");
	}

	/** Signs a user in through the login screen, which then closes and is destroyed. */
	protected static LoginActivity signIn(String phone, String password) {
		// The controller is kept so the screen can be taken through pause, stop and destroy once
		// it finishes.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup().visible();
		LoginActivity login = controller.get();
		type(login, R.id.activity_login_edit_username, phone);
		type(login, R.id.activity_login_edit_password, password);
		click(login, R.id.activity_login_btn_login);
		waitUntil("signed in", login::isFinishing);
		// Finishing alone does not destroy the activity under Robolectric; this walks it to
		// destroyed, as the javadoc says.
		controller.pause().stop().destroy();
		return login;
	}

	/** The code the server sent to this phone, once the app has taken its answer (the code id). */
	protected String sentCode(String phone) {
		// The code exists on the server before the app has read the answer, so this wait alone is
		// not enough.
		waitUntil("code sent", () -> server.lastCode(phone) != null);
		// the request's loading dialog, queued before the request went out, shows; the answer closes it
		idle(0);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil("code answer", () -> !loading.isShowing());
		return server.lastCode(phone);
	}

	/** Waits for a toast with this text. */
	protected static void waitForToast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
