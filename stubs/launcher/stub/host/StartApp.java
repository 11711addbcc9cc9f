package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvazo.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.LendingServer;

/**
 * The start command (see README): runs the real app under Robolectric against the replacement
 * server, launches the launcher activity, follows it through its start as a user would (on the
 * guide: to the last page and its button) and saves a screenshot of each screen it reaches. It
 * runs the app twice: the second run skips the guide.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private final File dir = new File(System.getProperty("screens", "target/screenshots"));

	@Test
	public void start() throws Exception {
		LendingServer.start();
		run("run1");
		run("run2");
	}

	private void run(String run) throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent next = launch;
		for (int screen = 1; next != null && screen <= 6; screen++) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
			settle();
			save(activity, run + "-" + screen + "-" + type.getSimpleName());
			next = shadowOf(activity).getNextStartedActivity();
			if (next == null && activity.findViewById(R.id.activity_guide_btn_tips) != null) {
				// the guide waits for the user: each page in turn, then the button of the last
				ViewPager pager = activity.findViewById(R.id.viewpager);
				for (int page = 1; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page, false);
					settle();
					save(activity, run + "-" + screen + "-" + type.getSimpleName() + "-" + (page + 1));
				}
				activity.findViewById(R.id.activity_guide_btn_tips).performClick();
				settle();
				next = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	/** Lets the app's timers, the server's answers and the images run: about 10 s of app time. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	private void save(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		dir.mkdirs();
		File png = new File(dir, name + ".png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getName() + " -> " + png);
	}
}
