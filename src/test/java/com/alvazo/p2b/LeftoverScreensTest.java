/*
 * Robolectric tests for the QR scan preview, the financing shell, the community tab fragment and
 * the banner slideshow. Each test builds its screen directly and drives it with the callbacks the
 * system would send: surface creation, a camera preview frame, a back press, a tab click or the
 * lifecycle ending. It then checks toasts, dialogs, started intents, view state or live threads.
 * The nested Host activity gives fragments and custom views an activity of the app's kind to live
 * in.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.ScanExampleActivity;
import com.alvazo.p2b.activity.TargetFinancingActivity;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.BannerSlideshowView;
import com.alvazo.p2b.activity.fragment.CommunityFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshSwipeListView;
import com.alvazo.p2b.common.views.slidingtab.AbSlidingTabView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J32: the screens nothing opens: the QR scan, financing shell, community tabs, banner slideshow. */
public class LeftoverScreensTest extends AppTestBase {

	@Test
	public void scanScreenReportsTheTextOfAQrCodeInThePreview() throws Exception {
		ScanExampleActivity scan = start(ScanExampleActivity.class);
		SurfaceView preview = scan.findViewById(R.id.activity_scan_location_previewView);
		// the platform creates the preview surface: the screen then opens the camera
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		// The preview size the screen set on the camera decides the frame's size and layout.
		Camera.Size size = camera.getParameters().getPreviewSize();

		// a preview frame (NV21: luminance plane, then chroma) holding a QR code
		BitMatrix code = new QRCodeWriter().encode("BK10001", BarcodeFormat.QR_CODE, 200, 200);
		// An NV21 frame is width × height luminance bytes plus half as many chroma bytes; a 640 ×
		// 480 preview needs 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling with 0xFF gives a white picture, and only the luminance bytes of the code's set
		// modules are made black.
		Arrays.fill(frame, (byte) 0xFF);
		// Centres the code: with a 640-wide preview and a 200-wide code, left = 220.
		int left = (size.width - code.getWidth()) / 2;
		int top = (size.height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Row-major luminance index: row top + y, column left + x.
					frame[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		// Delivers the frame to the preview callback the screen installed; the decoded text must
		// come back as the latest toast.
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("BK10001", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void financingShellOpensAndAsksBeforeLeaving() {
		TargetFinancingActivity financing = start(TargetFinancingActivity.class);
		// Back shows a dialog first instead of finishing the screen.
		financing.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(financing.isFinishing());
		// its way back to the main screen is the home page
		financing.startMainPage();
		assertEquals(HomePageActivity.class.getName(), nextStarted(financing).getComponent().getClassName());
	}

	@Test
	public void communityTabsEachShowTheNotices() {
		signIn("13800000000");

		CommunityFragment community = new CommunityFragment();
		FragmentActivity host = host(community);
		AbSlidingTabView tabs = community.getSlidingTabView();
		// Child 0 of the sliding tab view is taken as the tab bar and child 1 as the pager, as the
		// casts require.
		ViewGroup tabBar = (ViewGroup) tabs.getChildAt(0);
		assertEquals(4, tabBar.getChildCount());
		assertEquals("通知公告", ((TextView) tabBar.getChildAt(1)).getText().toString());
		assertTrue(tabBar.getChildAt(1).performClick());
		ViewPager pager = (ViewPager) tabs.getChildAt(1);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabBar.getChildAt(1).isSelected());
		idle(100);
		// the page shown is a notice list with the server's notices
		waitUntil("notices on the tab", () -> {
			// Pager child 1 may not exist yet or may not hold the list, so a null counts as not
			// ready; four rows is the notice count expected.
			View page = pager.getChildAt(1) == null ? null : pager.getChildAt(1).findViewById(R.id.fragment_package_list);
			return page != null && ((PullToRefreshSwipeListView) page).getRefreshableView().getCount() == 4;
		});
	}

	@Test
	public void bannerSlideshowWrapsItsImagesAndItsThreadEndsWithItsScreen() {
		// Threads alive before the screen exists, so that at the end only threads started later
		// are checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup().visible();
		BannerSlideshowView banner = new BannerSlideshowView(screen.get());
		screen.get().setContentView(banner);
		waitUntil("the banner's pager", () -> banner.findViewById(R.id.viewPager) != null);
		ViewPager pager = banner.findViewById(R.id.viewPager);
		// swiped forward past the four images: they come round again from the first (the
		// auto-scroll may move the pager meanwhile)
		int[] images = {R.drawable.lunbo1, R.drawable.lunbo2, R.drawable.lunbo3, R.drawable.lunbo4};
		// Positions 1 to 9 cover more than two rounds of the four images.
		for (int position = 1; position <= 9; position++) {
			pager.setCurrentItem(position, false);
			idle(100);
			// each page laid out (its place: left / width) shows its image
			for (int i = 0; i < pager.getChildCount(); i++) {
				// A page's left edge divided by the pager width gives its position, so left = 5 ×
				// width gives 5, whose image is images[5 % 4] = lunbo2.
				int place = pager.getChildAt(i).getLeft() / pager.getWidth();
				assertEquals("position " + place, images[place % 4], pager.getChildAt(i).getTag());
			}
		}
		// closing the screen ends the auto-scroll thread
		screen.pause().stop().destroy();
		// Executors' default thread factory names threads pool-N-thread-M; any such new thread
		// still alive keeps the wait going.
		waitUntil("the banner's thread to end", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
	}

	/** A screen of the app's kind with nothing of its own, to show a fragment in. */
	public static class Host extends BaseFragmentActivity {
	}

	private static FragmentActivity host(Fragment fragment) {
		// setup runs create through resume, so the fragment is added to a live activity.
		FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
		FrameLayout box = new FrameLayout(host);
		// The container needs an id for the fragment transaction, and generateViewId gives one
		// that does not clash with layout ids.
		box.setId(View.generateViewId());
		host.setContentView(box);
		host.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commit();
		// Runs the commit now rather than on a later main-loop pass, so the fragment's views exist
		// when the host is returned.
		host.getSupportFragmentManager().executePendingTransactions();
		idle(100);
		return host;
	}
}
