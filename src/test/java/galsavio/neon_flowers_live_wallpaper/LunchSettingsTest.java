/*
 * Robolectric tests for the launcher screen: each test gets a fresh LunchSettings, drives its
 * icons with synthetic touch events or clicks, and checks the Intent the activity starts. The
 * helpers touch and release feed a view raw MotionEvents, and release then pops the resulting
 * Intent from the activity's shadow. Some tests go further and build the started activity from
 * that Intent to check its content.
 */
package galsavio.neon_flowers_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunchSettingsTest {
	/**
	 * Store page URL prefix; a package id is appended, e.g. STORE + "galsavio.edit_photo".
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";
	private LunchSettings launcher;

	/**
	 * Runs before every test, so each test starts from a newly opened launcher and no earlier
	 * test's started activities.
	 */
	@Before
	public void openFromManifest() throws Exception {
		launcher = (LunchSettings) AppStart.openLauncher();
	}

	/**
	 * Sends the event straight to the view's dispatch, so its touch listener sees it; time,
	 * position and meta state are all 0.
	 */
	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private Intent release(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		// Popping the next started activity consumes it, so each call sees only what this press
		// started; it is null when nothing was started.
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void launcherOpensWithBannerInterstitialAndAnimatedIcons() {
		assertTrue(launcher.findViewById(R.id.adView) instanceof AdView);
		assertTrue(LunchSettings.interstitialAd.isLoaded());
		assertNotNull(launcher.editPhotoIconButton.getAnimation());
		assertNotNull(launcher.balloonShootIconButton.getAnimation());
		// isShown needs the view and all its ancestors visible, not just the icon itself.
		for (View icon : new View[] {launcher.settingsImage, launcher.rateImage, launcher.setAsImage, launcher.moreImage})
			assertTrue(icon.isShown());
	}

	@Test
	public void pressDarkensAnIconAndReleaseOrCancelClearsIt() {
		touch(launcher.settingsImage, MotionEvent.ACTION_DOWN);
		assertNotNull(launcher.settingsImage.getDrawable().getColorFilter());
		touch(launcher.settingsImage, MotionEvent.ACTION_MOVE);
		assertNotNull(launcher.settingsImage.getDrawable().getColorFilter());
		touch(launcher.settingsImage, MotionEvent.ACTION_CANCEL);
		assertNull(launcher.settingsImage.getDrawable().getColorFilter());
		// Cancel must clear the darkening without starting anything, unlike the down-then-up
		// sequence in release.
		assertNull(shadowOf(launcher).getNextStartedActivity());

		touch(launcher.rateImage, MotionEvent.ACTION_DOWN);
		assertNotNull(launcher.rateImage.getDrawable().getColorFilter());
		touch(launcher.rateImage, MotionEvent.ACTION_UP);
		assertNull(launcher.rateImage.getDrawable().getColorFilter());
	}

	@Test
	public void settingsIconOpensTheSettingsScreen() {
		Intent intent = release(launcher.settingsImage);
		assertEquals(FlowerSettingsActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the started screen from the captured Intent; setup drives it through create,
		// start and resume so its preferences exist.
		FlowerSettingsActivity settings = Robolectric.buildActivity(FlowerSettingsActivity.class, intent).setup().get();
		assertNotNull(settings.findPreference("flower_moving_speed"));
	}

	@Test
	public void setAsIconAsksForThePreviewOfTheManifestsWallpaperService() {
		Intent intent = release(launcher.setAsImage);
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		// Asks the package manager for this package's wallpaper service; get(0) requires the query
		// to find at least one.
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(launcher.getPackageName());
		ComponentName service = launcher.getPackageManager().queryIntentServices(bind, 0).get(0).getComponentInfo()
				.getComponentName();
		assertEquals(service, intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
	}

	@Test
	public void rateIconOpensTheAppsStorePage() {
		Intent intent = release(launcher.rateImage);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE + "galsavio.neon_flowers_live_wallpaper", intent.getDataString());
	}

	@Test
	public void moreIconOpensTheAppList() {
		Intent intent = release(launcher.moreImage);
		GridViewExampleActivity grid = Robolectric.buildActivity(GridViewExampleActivity.class, intent).setup().get();
		// The list on the started screen must hold 17 entries.
		assertEquals(17, ((ListView) grid.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void promoIconsAndTextsOpenTheirStorePages() {
		assertEquals(STORE + "galsavio.edit_photo", release(launcher.editPhotoIconButton).getDataString());
		assertEquals(STORE + "galsavio.balloon_shoot", release(launcher.balloonShootIconButton).getDataString());
		// The promo texts respond to clicks, not the touch sequence used for the icons.
		launcher.editPhotoText.performClick();
		assertEquals(STORE + "galsavio.edit_photo", shadowOf(launcher).getNextStartedActivity().getDataString());
		launcher.balloonShootText.performClick();
		assertEquals(STORE + "galsavio.balloon_shoot", shadowOf(launcher).getNextStartedActivity().getDataString());
	}

	@Test
	public void backOpensTheExitScreen() {
		// Back must start CloseActivity instead of just closing the launcher.
		launcher.onBackPressed();
		assertEquals(CloseActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
