/*
 * Runs the app's start-up screens under Robolectric against the stub lending server that
 * AppTestBase holds as server. The tests cover the welcome screen's routing to the guide or the
 * home page, the guide's pages, the home tab's targets, advert carousel and tab highlights, and
 * the update offered at start. Routing is checked by reading the next Intent a screen started,
 * without running the started screen. Where a screen fills in from the server, a test waits with
 * waitUntil before asserting, and idle advances the carousel's timed steps.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.GuideActivity;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.WebAdpageActivity;
import com.alvazo.p2b.activity.WelcomeActivity;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.LendingServer;

/** The start: welcome (advert, update check, route), the guide on a first run, the home tab. */
public class StartTest extends AppTestBase {

	@Test
	public void firstStartGoesToTheGuideAndKeepsTheServersAdvert() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// With fresh preferences this is a first run, so the welcome screen's next Intent is
		// expected to name GuideActivity.
		Intent next = nextStarted(welcome);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The advert URL kept in preferences starts with the stub server's address, so it came
		// from the server's answer.
		assertTrue(AgentSharedPreferences.getAdvertisement(welcome).startsWith("https://app.lending.example:9004/"));
	}

	@Test
	public void guideLeadsHomeOnceAndIsSkippedAfterwards() {
		GuideActivity guide = start(GuideActivity.class);
		ViewPager pager = guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Page index 3 is the last of the four, the page whose tips button leads on.
		pager.setCurrentItem(3);
		click(guide, R.id.activity_guide_btn_tips);
		assertEquals(HomePageActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

		// This is the same test, so the guide's run is still in preferences and the welcome screen
		// is expected to skip the guide.
		WelcomeActivity welcome = start(WelcomeActivity.class);
		assertEquals(HomePageActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
	}

	@Test
	public void homeTabShowsTheServersTargetsAndAdverts() {
		HomePageActivity home = start(HomePageActivity.class);
		ViewPager recommend = home.findViewById(R.id.home_page_recommend_area);
		waitUntil("recommended targets", () -> recommend.getAdapter() != null && recommend.getAdapter().getCount() > 0);
		assertEquals(3, recommend.getAdapter().getCount());
		// each page is a target the server has in course, with its title
		for (int i = 0; i < recommend.getChildCount(); i++) {
			String title = ((TextView) recommend.getChildAt(i).findViewById(R.id.fragment_home_page_target_title)).getText().toString();
			// A target's id is taken as B plus the title's digits (a title containing 1001 gives
			// B1001) and is then looked up on the stub server.
			String id = "B" + title.replaceAll("\\D", "");
			assertEquals(title, server.target(id).title);
			assertEquals(1, server.target(id).status);
		}
		ViewGroup carousel = home.findViewById(R.id.frament_homepage_icv);
		// one indicator dot per advert of the server
		assertEquals(2, ((ViewGroup) carousel.getChildAt(1)).getChildCount());
		// and their pages, though the cache was empty when the tab first showed
		ViewPager adverts = (ViewPager) carousel.getChildAt(0);
		// Child 0 of the carousel is its pager and child 1 its row of dots, as the casts assume.
		assertTrue(adverts.getChildCount() > 0);
		// an advert opens the server's page
		assertTrue(adverts.getChildAt(0).performClick());
		Intent page = nextStarted(home);
		assertEquals(WebAdpageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://app.lending.example:9004/appServ/static/experience.html", page.getStringExtra("ad_url"));
	}

	@Test
	public void homeTabWithoutAdvertsAndAfterRecreationShowsItsTargets() {
		// An empty JSON array gives the home tab no adverts, so the targets must load without any
		// carousel pages.
		server.seed("adverts", "[]");
		ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
		ViewPager recommend = controller.get().findViewById(R.id.home_page_recommend_area);
		waitUntil("recommended targets", () -> recommend.getAdapter() != null && recommend.getAdapter().getCount() == 3);
		// the system makes the screen anew (e.g. on rotation): its fragments are restored and load again
		controller.recreate();
		// recreate builds a new activity instance, so the pager is looked up again from
		// controller.get().
		ViewPager again = controller.get().findViewById(R.id.home_page_recommend_area);
		waitUntil("recommended targets again", () -> again.getAdapter() != null && again.getAdapter().getCount() == 3);
	}

	@Test
	public void onlyTheTabOfTheShownPageIsHighlighted() {
		HomePageActivity home = start(HomePageActivity.class);
		ViewGroup tabs = home.findViewById(R.id.id_indicator);
		// from the home tab to the invest tab: the home tab loses its highlight
		assertTrue(tabs.getChildAt(1).performClick());
		for (int i = 0; i < tabs.getChildCount(); i++) {
			assertEquals(i == 1, ((CheckBox) tabs.getChildAt(i).findViewById(R.id.view_menu_item_chx)).isChecked());
		}
	}

	/** The home page's advert carousel, once it shows the server's adverts. */
	private static ViewPager adverts(HomePageActivity home) {
		ViewPager adverts = (ViewPager) ((ViewGroup) home.findViewById(R.id.frament_homepage_icv)).getChildAt(0);
		waitUntil("adverts", () -> adverts.getChildCount() > 0);
		return adverts;
	}

	@Test
	public void eachAdvertCarouselTurnsItsOwnPages() {
		ViewPager adverts = adverts(start(HomePageActivity.class));
		int first = adverts.getCurrentItem();
		// a second home page, with a carousel of its own
		start(HomePageActivity.class);
		idle(3500);
		// Exactly one step is expected, so the second page's carousel must not also turn this
		// pager.
		assertEquals(first + 1, adverts.getCurrentItem());
	}

	@Test
	public void aClosedHomePageTurnsItsAdvertsNoMore() {
		ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
		ViewPager adverts = adverts(controller.get());
		int first = adverts.getCurrentItem();
		// the carousel stops with its screen
		controller.pause().stop().destroy();
		idle(3500);
		assertEquals(first, adverts.getCurrentItem());
	}

	@Test
	public void anOfferedUpdateIsDownloadedAndHandedToTheInstaller() {
		// an installed version older than the server's
		Context app = RuntimeEnvironment.getApplication();
		// Version code 0 makes the server's version newer, so the welcome screen offers an update
		// dialog with an update_now button.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		WelcomeActivity welcome = start(WelcomeActivity.class);
		waitUntil("update offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_now) != null);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.update_now).performClick());
		Intent install = nextStarted(welcome);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install Intent's data points at the downloaded package file, which must not be
		// empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void aFailedUpdateDownloadIsToldAndTheStartGoesOn() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		WelcomeActivity welcome = start(WelcomeActivity.class);
		waitUntil("update offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_now) != null);
		// Waiting until the advert is kept lets the start's advert call finish before the server
		// stops, so only the download fails.
		waitUntil("advert kept", () -> AgentSharedPreferences.getAdvertisement(welcome).startsWith("https://"));
		// the network is lost before the download
		LendingServer.stop();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.update_now).performClick());
		waitForToast(welcome.getString(R.string.common_network_unreachable));
		assertEquals(HomePageActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
	}
}
