/*
 * Tests CloseActivity opened the way the app reaches it: setUp presses back on LunchSettings and
 * builds CloseActivity from the intent that this starts. The tests check the fullscreen flag and
 * ad banner; that pressing the rate button tints it, and releasing it clears the tint and opens
 * the app's store page; and that each promo button opens its own store page. They also check that
 * exit and back both start the home screen and finish, and that destroying the activity resets
 * LunchSettings' static ad state. touch is shared from LunchSettingsTest.
 */
package galsavio.neon_flowers_live_wallpaper;

import static galsavio.neon_flowers_live_wallpaper.LunchSettingsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {
	private static final String STORE = "https://play.google.com/store/apps/details?id=";
	private ActivityController<CloseActivity> controller;
	private CloseActivity exit;

	@Before
	public void openFromTheLauncherBack() {
		LunchSettings launcher = Robolectric.buildActivity(LunchSettings.class).setup().get();
		launcher.onBackPressed();
		// The controller is kept so that a test can destroy the activity later.
		controller = Robolectric.buildActivity(CloseActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
		exit = controller.get();
	}

	/**
	 * Both ways out of the screen must start a MAIN/HOME intent and leave the activity finishing.
	 */
	private void assertHome(Intent intent) {
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(exit.isFinishing());
	}

	@Test
	public void opensFullScreenWithBanner() {
		assertTrue((exit.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(exit.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void rateUsOpensTheStorePageAndPromoButtonsTheirPages() {
		// A press adds a colour filter to the button's drawable and a release clears it; only the
		// release opens the store page.
		touch(exit.rateUsButton, MotionEvent.ACTION_DOWN);
		assertNotNull(exit.rateUsButton.getDrawable().getColorFilter());
		touch(exit.rateUsButton, MotionEvent.ACTION_UP);
		assertNull(exit.rateUsButton.getDrawable().getColorFilter());
		assertEquals(STORE + "galsavio.neon_flowers_live_wallpaper", shadowOf(exit).getNextStartedActivity().getDataString());
		// Parallel arrays: button i must open the store page of the galsavio package with suffix
		// apps[i].
		int[] buttons = {R.id.autom, R.id.bubbles_icon, R.id.bubble, R.id.love_live};
		String[] apps = {"edit_photo", "balloon_shoot", "photo_effects_pip", "photo_album_maker"};
		for (int i = 0; i < buttons.length; i++) {
			exit.findViewById(buttons[i]).performClick();
			assertEquals(STORE + "galsavio." + apps[i], shadowOf(exit).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void exitGoesHomeAndFinishes() {
		touch(exit.exitButton, MotionEvent.ACTION_DOWN);
		touch(exit.exitButton, MotionEvent.ACTION_UP);
		assertHome(shadowOf(exit).getNextStartedActivity());
	}

	@Test
	public void backGoesHome() {
		exit.onBackPressed();
		assertHome(shadowOf(exit).getNextStartedActivity());
	}

	@Test
	public void closingCancelsTheExitTimerAndResetsTheAdState() {
		// Showing the shared static interstitial raises adShowCount, so the zero after destroy
		// shows that the destroy reset it.
		LunchSettings.interstitialAd.show();
		assertTrue(LunchSettings.adShowCount > 0);
		controller.destroy();
		assertEquals(0, LunchSettings.adShowCount);
		assertFalse(LunchSettings.interstitialShown);
		// Idling 61 s covers the exit timer's span as timed in FlowerSettingsActivityTest; the
		// flag stays cleared after destroy.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
		assertFalse(LunchSettings.interstitialShown);
	}
}
