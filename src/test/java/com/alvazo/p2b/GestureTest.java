/*
 * Exercises the gesture lock: setting, modifying and turning off the pattern, the lock shown when
 * the app returns after more than a minute, and signing in with the pattern. Each test signs the
 * seeded user in first and keeps its id in userId, because the gesture flags, pattern and trace
 * setting in AgentSharedPreferences are stored per user. setPattern writes the enabled flag and
 * the pattern digest directly instead of drawing it. draw feeds one-finger touch events to a
 * LocusPassWordView. giveResult passes a finished screen's result back to its caller, which
 * Robolectric does not do by itself. Patterns are compared as the MD5 of the drawn point indices
 * written as digits.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.GestureCheckActivity;
import com.alvazo.p2b.activity.GestureInputActivity;
import com.alvazo.p2b.activity.GestureLoginActivity;
import com.alvazo.p2b.activity.GestureSettingActivity;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.MD5;
import com.alvazo.p2b.views.gesture.LocusPassWordView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

/** J22: set, modify, turn off the gesture lock, the lock on return, sign in with the pattern. */
public class GestureTest extends AppTestBase {

	/**
	 * Set by signInTheSeededUser at the start of each test and used as the key for every gesture
	 * setting.
	 */
	private String userId;

	@Test
	public void setPatternTwiceAfterTooShortAndMismatch() {
		signInTheSeededUser();
		GestureSettingActivity setting = start(GestureSettingActivity.class);
		CheckBox gestureBox = setting.findViewById(R.id.activity_gesture_setting_check_gesture);

		// leaving the drawing screen turns the switch back off
		click(setting, R.id.activity_gesture_setting_check_gesture);
		// Ticking the switch while no pattern is set opens the drawing screen.
		Intent started = nextStarted(setting);
		assertEquals(GestureInputActivity.class.getName(), started.getComponent().getClassName());
		GestureInputActivity input = start(GestureInputActivity.class, started);
		click(input, R.id.activity_gesture_input_btn_back);
		// Backing out of the drawing screen hands back a result that turns the switch off again
		// and leaves the lock disabled.
		giveResult(setting, started, input);
		assertFalse(gestureBox.isChecked());
		assertFalse(AgentSharedPreferences.doLoadGestureEnabled(setting, userId));

		click(setting, R.id.activity_gesture_setting_check_gesture);
		started = nextStarted(setting);
		input = start(GestureInputActivity.class, started);
		LocusPassWordView view = input.findViewById(R.id.activity_gesture_input_password);

		// Three points are refused as too short, so the drawing starts over.
		draw(view, 0, 1, 2);
		waitForToast("密码太短,请重新输入!");
		draw(view, 0, 1, 2, 5);
		// A second drawing that differs from the first four-point one is refused. Afterwards both
		// drawings have to be repeated.
		draw(view, 0, 1, 2, 4);
		waitForToast("两次密码不一致，请重新输入");
		draw(view, 0, 1, 2, 5);
		draw(view, 0, 1, 2, 5);
		waitForToast("密码设置成功,请记住密码。");
		assertTrue(input.isFinishing());
		// The pattern is stored as the MD5 of its point digits, here "0125".
		assertEquals(MD5.encryptToMD5("0125"), AgentSharedPreferences.doLoadGesturePassword(input, userId));

		// Only after the result reaches the setting screen does it tick the switch, enable the
		// lock and show the modify row.
		giveResult(setting, started, input);
		assertTrue(gestureBox.isChecked());
		assertTrue(AgentSharedPreferences.doLoadGestureEnabled(setting, userId));
		assertEquals(View.VISIBLE, setting.findViewById(R.id.activity_gesture_setting_llyt_modify).getVisibility());
	}

	@Test
	public void lockOnReturnAfterAMinuteAndRightPatternLetsIn() {
		signInTheSeededUser();
		setPattern("0125");
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup().visible();

		// back within a minute: no lock
		home.pause().stop();
		// After pause and stop the app counts as being in the background.
		assertFalse(AgentApplication.get().isRunningForeground(home.get()));
		// Thirty seconds is under the minute, so resuming starts no lock screen.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		home.restart().resume();
		assertNull(shadowOf(home.get()).getNextStartedActivity());

		// back after more than a minute: the pattern is asked
		Intent lock = leaveAndReturnAfterAMinute(home);
		// The lock is started with isLogin "check", and its back button is hidden, so the lock
		// cannot be dismissed.
		assertEquals("check", lock.getStringExtra("isLogin"));
		GestureLoginActivity gesture = start(GestureLoginActivity.class, lock);
		assertEquals(View.GONE, gesture.findViewById(R.id.activity_gesture_login_btn_back).getVisibility());
		// The right pattern finishes the lock at once with success and keeps the same user signed
		// in.
		draw(gesture.findViewById(R.id.activity_gesture_login_password), 0, 1, 2, 5);
		assertTrue(gesture.isFinishing());
		assertEquals("success", shadowOf(gesture).getResultIntent().getStringExtra("backValue"));
		assertEquals(userId, AgentSharedPreferences.getUserInfo(gesture).getUser_id());
	}

	@Test
	public void wrongPatternThreeTimesSendsToLogin() {
		signInTheSeededUser();
		setPattern("0125");
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
		GestureLoginActivity gesture = start(GestureLoginActivity.class, leaveAndReturnAfterAMinute(home));
		LocusPassWordView view = gesture.findViewById(R.id.activity_gesture_login_password);

		// Each wrong try counts down the remaining attempts. A two-point drawing counts as a wrong
		// try here, not as too short.
		draw(view, 0, 1, 2, 4);
		waitForToast("手势密码错误，还可以再输入2次");
		draw(view, 0, 1);
		waitForToast("手势密码错误，还可以再输入1次");
		// The third wrong try opens the login screen and clears the stored user.
		draw(view, 3, 4, 5, 8);
		Intent next = nextStarted(gesture);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(AgentSharedPreferences.getUserInfo(gesture));
	}

	@Test
	public void modifyPatternAfterTheOldOne() {
		signInTheSeededUser();
		setPattern("0125");
		GestureSettingActivity setting = start(GestureSettingActivity.class);
		click(setting, R.id.activity_gesture_setting_llyt_modify);
		Intent started = nextStarted(setting);
		// Modifying first opens GestureCheckActivity, which asks for the current pattern.
		GestureCheckActivity check = start(GestureCheckActivity.class, started);
		LocusPassWordView view = check.findViewById(R.id.activity_gesture_check_password);

		// The wrong current pattern is refused. Then the right one is drawn, followed by the new
		// pattern twice.
		draw(view, 3, 4, 5, 8);
		waitForToast("手势密码不正确，请重新输入");
		draw(view, 0, 1, 2, 5);
		draw(view, 3, 4, 5, 8);
		draw(view, 3, 4, 5, 8);
		waitForToast("密码设置成功,请记住密码。");
		assertTrue(check.isFinishing());
		// The new pattern replaces the old one under the same user id.
		assertEquals(MD5.encryptToMD5("3458"), AgentSharedPreferences.doLoadGesturePassword(check, userId));
	}

	@Test
	public void turnOffAfterThePatternAndCancelKeepsItOn() {
		signInTheSeededUser();
		setPattern("0125");
		GestureSettingActivity setting = start(GestureSettingActivity.class);
		CheckBox gestureBox = setting.findViewById(R.id.activity_gesture_setting_check_gesture);
		assertTrue(gestureBox.isChecked());
		// The trace switch is clicked directly, without the click helper's assertion, and this
		// stores the trace setting as off for this user.
		setting.findViewById(R.id.activity_gesture_setting_check_trace).performClick();
		assertFalse(AgentSharedPreferences.doLoadTraceEnabled(setting, userId));

		// cancel the check: the lock stays on
		click(setting, R.id.activity_gesture_setting_check_gesture);
		Intent started = nextStarted(setting);
		// Turning the lock off opens the pattern screen with an empty isLogin, which is neither
		// "check" nor "login".
		assertEquals("", started.getStringExtra("isLogin"));
		GestureLoginActivity gesture = start(GestureLoginActivity.class, started);
		// Backing out hands back a result that keeps the switch ticked and the lock enabled.
		gesture.onBackPressed();
		giveResult(setting, started, gesture);
		assertTrue(gestureBox.isChecked());
		assertTrue(AgentSharedPreferences.doLoadGestureEnabled(setting, userId));

		// the right pattern turns it off
		click(setting, R.id.activity_gesture_setting_check_gesture);
		started = nextStarted(setting);
		gesture = start(GestureLoginActivity.class, started);
		// The right pattern finishes the screen. Its result turns the switch off, disables the
		// lock and hides the modify row.
		draw(gesture.findViewById(R.id.activity_gesture_login_password), 0, 1, 2, 5);
		giveResult(setting, started, gesture);
		assertFalse(gestureBox.isChecked());
		assertFalse(AgentSharedPreferences.doLoadGestureEnabled(setting, userId));
		assertEquals(View.GONE, setting.findViewById(R.id.activity_gesture_setting_llyt_modify).getVisibility());
	}

	@Test
	public void signInWithThePatternInLoginMode() {
		signInTheSeededUser();
		setPattern("0125");
		// The first session's token is kept to show that signing in with the pattern issues a new
		// one.
		String oldToken = AgentSharedPreferences.getUserInfo(AgentApplication.get()).getAccess_token();
		Intent intent = new Intent().putExtra("isLogin", "login");
		GestureLoginActivity gesture = start(GestureLoginActivity.class, intent);
		// In "login" mode the screen shows the view with id activity_gesture_other.
		assertEquals(View.VISIBLE, gesture.findViewById(R.id.activity_gesture_other).getVisibility());

		draw(gesture.findViewById(R.id.activity_gesture_login_password), 0, 1, 2, 5);
		Intent next = nextStarted(gesture);
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		String newToken = AgentSharedPreferences.getUserInfo(gesture).getAccess_token();
		// The new token is stored both in the saved user and in the application object.
		assertNotEquals(oldToken, newToken);
		assertEquals(newToken, AgentApplication.get().getAccess_token());
	}

	@Test
	public void forgetPatternFromTheLockSignsInAgainAndTurnsItOff() {
		signInTheSeededUser();
		setPattern("0125");
		GestureLoginActivity gesture = start(GestureLoginActivity.class, new Intent().putExtra("isLogin", "check"));
		// The manage button on the lock opens the setting screen with call "login".
		click(gesture, R.id.activity_gesture_manage);
		Intent started = nextStarted(gesture);
		assertEquals("login", started.getStringExtra("call"));
		GestureSettingActivity setting = start(GestureSettingActivity.class, started);
		click(setting, R.id.activity_gesture_setting_llyt_forget);
		Intent loginIntent = nextStarted(setting);
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

		// Login reports success with result code 200. The setting screen then disables the lock
		// and starts the home page.
		shadowOf(setting).receiveResult(loginIntent, 200, new Intent().putExtra("backValue", "success"));
		assertFalse(AgentSharedPreferences.doLoadGestureEnabled(setting, userId));
		assertEquals(HomePageActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
	}

	private void signInTheSeededUser() {
		// The id comes from the signed-in login screen's preferences.
		userId = AgentSharedPreferences.getCurrentUser(signIn("13800000000"));
	}

	/** The lock as the setting screen leaves it: on, with this pattern. */
	private void setPattern(String pattern) {
		// Both values go through the application context under the signed-in user's id, as the
		// tests expect the setting screen to leave them.
		AgentSharedPreferences.doSetGestureEnabled(AgentApplication.get(), true, userId);
		AgentSharedPreferences.doSetGesturePassword(AgentApplication.get(), MD5.encryptToMD5(pattern), userId);
	}

	/** Sends the app to the background, lets a minute pass and comes back; returns the lock asked. */
	private static Intent leaveAndReturnAfterAMinute(ActivityController<HomePageActivity> home) {
		home.pause().stop();
		// Sixty-one seconds is past the minute, so resuming must start GestureLoginActivity for a
		// result with gestureRequestCode.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		home.restart().resume();
		ShadowActivity.IntentForResult lock = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(GestureLoginActivity.class.getName(), lock.intent.getComponent().getClassName());
		assertEquals(GestureLoginActivity.gestureRequestCode, lock.requestCode);
		return lock.intent;
	}

	/** Draws the points (0-8, row by row) in this order with one finger. */
	private static void draw(LocusPassWordView view, int... points) {
		// The grid is taken as three equal cells across a centred square on the shorter side. For
		// example, a 900x1200 view gives cell 300, left 0 and top 150, so point 5 (row 1, column
		// 2) is touched at (750, 600).
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - cell * 3) / 2;
		float top = (view.getHeight() - cell * 3) / 2;
		long time = SystemClock.uptimeMillis();
		// The loop runs one step past the last point. The first event is DOWN, the middle ones are
		// MOVE, and the extra one is UP at the last point again. All events share one timestamp.
		for (int i = 0; i <= points.length; i++) {
			int p = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < points.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			MotionEvent event = MotionEvent.obtain(time, time, action, left + cell * (p % 3) + cell / 2, top + cell * (p / 3) + cell / 2, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		// Lets the work the view posted on the main looper run before the caller checks toasts or
		// state.
		idle(10);
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void giveResult(Activity caller, Intent started, Activity finished) {
		// The result is handed over only after the screen has finished, so it is the one the
		// screen set last.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}
}
