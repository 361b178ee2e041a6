/*
 * Tests FlowerSettingsActivity, opened the way the app opens it. setUp resets LunchSettings'
 * static ad counter and flag, builds the launcher and takes the default preferences. open releases
 * the launcher's settings icon and builds the activity from the intent that this starts. click
 * finds a preference's row in the list adapter by identity and clicks it; dialogList clicks a
 * ListPreference and returns its dialog's list. The tests cover summaries, the image picker,
 * checkboxes, the share and recommended rows, interstitial timing and the retry after a failed ad
 * load.
 */
package galsavio.neon_flowers_live_wallpaper;

import static galsavio.neon_flowers_live_wallpaper.LunchSettingsTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlowerSettingsActivityTest {
	private LunchSettings launcher;
	private FlowerSettingsActivity settings;
	private SharedPreferences prefs;

	@Before
	public void openTheLauncher() {
		// These are static, so without the reset a show counted in one test would carry into the
		// next.
		LunchSettings.adShowCount = 0;
		LunchSettings.interstitialShown = false;
		launcher = Robolectric.buildActivity(LunchSettings.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
	}

	/** Opens the settings as the app does: a release on the launcher's settings icon. */
	private FlowerSettingsActivity open() {
		// Down then up, because the icon acts only on release.
		touch(launcher.settingsImage, MotionEvent.ACTION_DOWN);
		touch(launcher.settingsImage, MotionEvent.ACTION_UP);
		settings = Robolectric.buildActivity(FlowerSettingsActivity.class, shadowOf(launcher).getNextStartedActivity())
				.setup().get();
		// Runs the work posted while the activity was set up, before any test reads its state.
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	private String summary(String key) {
		return settings.findPreference(key).getSummary().toString();
	}

	private View click(String key) {
		Preference preference = settings.findPreference(key);
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		// Rows are matched by object identity with the Preference; if none matches, an
		// AssertionError naming the key is thrown.
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == preference) {
				// A fresh row view from the adapter is clicked at its own position with id equal
				// to the position.
				View row = adapter.getView(i, null, list);
				list.performItemClick(row, i, i);
				return row;
			}
		throw new AssertionError(key);
	}

	private ListView dialogList(String key) {
		click(key);
		// The dialog exists only after the click, so getDialog must come after it.
		return ((AlertDialog) ((ListPreference) settings.findPreference(key)).getDialog()).getListView();
	}

	@Test
	public void summariesShowTheStoredLabelsOrDefaultsAndFollowChanges() {
		open();
		// Nothing is stored yet, so each summary shows its default label.
		assertEquals("Flower speed: Fast", summary("flower_moving_speed"));
		assertEquals("Number of flowers: Normal", summary("flower_number"));
		assertEquals("Flower type: Random", summary("flower_type"));
		assertEquals("Background: Background 1", summary("flower_background"));
		((ListPreference) settings.findPreference("flower_moving_speed")).setValue("50");
		((ListPreference) settings.findPreference("flower_number")).setValue("25");
		// The summaries follow setValue at once: "50" gives Slow and "25" gives Many.
		assertEquals("Flower speed: Slow", summary("flower_moving_speed"));
		assertEquals("Number of flowers: Many", summary("flower_number"));
	}

	@Test
	public void anUnlabelledStoredValueShowsThePrefixAlone() {
		// Neither "30" nor "14" matches an entry value, so these summaries end with the prefix and
		// an empty label; commit runs before open so the activity reads the values.
		prefs.edit().putString("flower_number", "30").putString("flower_type", "14").commit();
		open();
		assertEquals("Number of flowers: ", summary("flower_number"));
		assertEquals("Flower type: ", summary("flower_type"));
	}

	@Test
	public void imagePickerListsEachEntryWithItsImageChecksTheStoredChoiceAndStoresAPick() {
		prefs.edit().putString("flower_type", "3").commit();
		open();
		ListView list = dialogList("flower_type");
		// The picker lists 14 entries; row 3 holds the stored "3", so row index and value coincide
		// here.
		assertEquals(14, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertTrue(((CheckedTextView) row.findViewById(R.id.check)).isChecked());
		assertEquals("Flower 3", ((CheckedTextView) row.findViewById(R.id.check)).getText().toString());
		assertEquals(R.drawable.fw_3, shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		assertFalse(((CheckedTextView) list.getAdapter().getView(0, null, list).findViewById(R.id.check)).isChecked());
		// Clicking position 5 stores "5" once the dismissal below is processed.
		list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
		// The preference posts its dismissal on the dialog's view, which Robolectric leaves waiting.
		((ListPreference) settings.findPreference("flower_type")).getDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", prefs.getString("flower_type", null));
		assertEquals("Flower type: Flower 5", summary("flower_type"));
	}

	@Test
	public void imagePathsResolveToDrawablesAndAnUnknownStoredValueChecksNoRow() {
		// "9" matches none of the 8 background values, so no row is checked.
		prefs.edit().putString("flower_background", "9").commit();
		open();
		int[] backgrounds = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5,
				R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8};
		// imageResIds holds the drawable resolved for each entry's image, in entry order: bg_1 to
		// bg_8 for backgrounds, and fw_13 at index 13 for types.
		assertArrayEquals(backgrounds, ReflectionHelpers.getField(settings.findPreference("flower_background"), "imageResIds"));
		int[] types = ReflectionHelpers.getField(settings.findPreference("flower_type"), "imageResIds");
		assertEquals(R.drawable.fw_13, types[13]);
		ListView list = dialogList("flower_background");
		for (int i = 0; i < 8; i++)
			assertFalse(((CheckedTextView) list.getAdapter().getView(i, null, list).findViewById(R.id.check)).isChecked());
	}

	@Test
	public void checkboxesStoreTheirValues() {
		open();
		// Each box starts checked: the first click stores false and the second stores true.
		for (String key : new String[] {"scroll", "stars", "touchstars"}) {
			click(key);
			assertFalse(prefs.getBoolean(key, true));
			click(key);
			assertTrue(prefs.getBoolean(key, false));
		}
	}

	@Test
	public void shareRowOpensAChooserAndTopNewRowsShowTheirAppAndOpenItsPage() {
		open();
		click("sharing");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT; its subject and text come from
		// string resources.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(settings.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(settings.getString(R.string.share_text_prefix) + settings.getString(R.string.share_text_content),
				share.getStringExtra(Intent.EXTRA_TEXT));

		String[] keys = {"top_new1", "top_new2"};
		String[] titles = {"Photo Effects PIP", "Photo Album Maker"};
		int[] images = {R.mipmap.photo_effects_pip_project_icon, R.mipmap.photo_album_maker_project_icon};
		String[] apps = {"photo_effects_pip", "photo_album_maker"};
		for (int i = 0; i < 2; i++) {
			View row = click(keys[i]);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.recommend_text)).getText().toString());
			assertEquals(images[i], shadowOf(((ImageView) row.findViewById(R.id.recommend_image)).getDrawable())
					.getCreatedFromResId());
			// Each recommended row opens a page whose data ends in id=com.example. followed by
			// that app's name.
			assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("id=com.example." + apps[i]));
		}
	}

	@Test
	public void interstitialShowsOnTheFirstVisitNotWhileTheExitTimerRunsAndAgainAfterIt() {
		open();
		// Timeline: the first open shows the ad (1); at 30 s it does not; at 61 s it shows again
		// (2). Destroying a CloseActivity resets the count, and the next open shows the ad again
		// (1).
		assertEquals(1, LunchSettings.adShowCount);
		assertTrue(LunchSettings.interstitialAd.isLoaded());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		open();
		assertEquals(1, LunchSettings.adShowCount);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		open();
		assertEquals(2, LunchSettings.adShowCount);

		Robolectric.buildActivity(CloseActivity.class).setup().destroy();
		assertEquals(0, LunchSettings.adShowCount);
		open();
		assertEquals(1, LunchSettings.adShowCount);
	}

	@Test
	public void aFailedLoadLoadsAgainWithANewRequest() {
		// The new ad has not been loaded; after onAdFailedToLoad it must report loaded, and
		// launcher.adRequest must be a different object from the failed request.
		InterstitialAd unloaded = new InterstitialAd(launcher);
		LunchSettings.interstitialAd = unloaded;
		AdRequest failed = launcher.adRequest;
		new AdRetryListener(launcher).onAdFailedToLoad(3);
		assertTrue(unloaded.isLoaded());
		assertNotSame(failed, launcher.adRequest);
	}
}
