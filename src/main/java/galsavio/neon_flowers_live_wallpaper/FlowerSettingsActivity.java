/*
 * Preference screen for the wallpaper: it inflates the settings from XML, shows a banner and
 * possibly the launcher's preloaded interstitial, and keeps the summary line of four list
 * preferences matched to their stored values. Each update*Summary helper maps a stored string
 * value to a label. onCreate calls each helper once with the stored value or a default, and
 * onSharedPreferenceChanged later calls the matching helper with the preference's current value.
 * The activity registers itself as a shared-preference listener in onCreate and unregisters in
 * onDestroy, and it answers a click on the sharing row by opening a share chooser.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FlowerSettingsActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener,OnPreferenceClickListener {

	private ListPreference flowerSpeedPreference;
	private ListPreference flowerNumberPreference;
	
	private ImageListPreference flowerTypePreference;
	private ImageListPreference flowerBackgroundPreference;
	
	

	private MyImagePreference sharingPreference;
	MyImagePreference topNew1Preference, topNew2Preference;


	
	protected Uri uri;

	/**
	 * Builds a plain-text ACTION_SEND intent whose text is the prefix string followed directly by
	 * the content string, with no separator between them, and wraps it in a chooser titled with
	 * this activity's title.
	 */
	private void shareApp() {
		String title = this.getString(R.string.share_title);
		String textPrefix = this.getString(R.string.share_text_prefix);
		String textContent = this.getString(R.string.share_text_content);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, title);
		share.putExtra(Intent.EXTRA_TEXT, (textPrefix + textContent));
		startActivity(Intent.createChooser(share, this.getTitle()));
	}

	/**
	 * Any value other than "25", "15" or "10" leaves the label empty, so the summary ends in ": "
	 * with nothing after it; for example "15" gives the prefix, then ": ", then the normal-number
	 * label.
	 */
	private void updateFlowerNumberSummary(String value) {
		String entry = "";

		if (value.equals("25"))
			entry = this.getString(R.string.flower_number_many);
		else if (value.equals("15"))
			entry = this.getString(R.string.flower_number_normal);
		else if (value.equals("10"))
			entry = this.getString(R.string.flower_number_few);

		flowerNumberPreference.setSummary(this
				.getString(R.string.flower_number_summary_prefix) + ": " + entry);
	}

	/**
	 * "10" is labelled fast and "50" slow, so a smaller stored number gets a faster label; an
	 * unknown value gives an empty label.
	 */
	private void updateFlowerSpeedSummary(String value) {
		String entry = "";

		if (value.equals("10"))
			entry = this.getString(R.string.flower_speed_fast);
		else if (value.equals("20"))
			entry = this.getString(R.string.flower_speed_medium);
		else if (value.equals("50"))
			entry = this.getString(R.string.flower_speed_slow);

		flowerSpeedPreference.setSummary(this
				.getString(R.string.flower_speed_summary_prefix) + ": " + entry);
	}

	/**
	 * Each value from "0" to "13" selects its own string; any other value leaves the summary with
	 * an empty label after the prefix.
	 */
	private void updateFlowerTypeSummary(String value) {
		String entry = "";

		if (value.equals("0"))
			entry = this.getString(R.string.types_of_feather_type0);
		else if (value.equals("1"))
			entry = this.getString(R.string.types_of_feather_type1);
		else if (value.equals("2"))
			entry = this.getString(R.string.types_of_feather_type2);
		else if (value.equals("3"))
			entry = this.getString(R.string.types_of_feather_type3);
		else if (value.equals("4"))
			entry = this.getString(R.string.types_of_feather_type4);
		else if (value.equals("5"))
			entry = this.getString(R.string.types_of_feather_type5);
		else if (value.equals("6"))
			entry = this.getString(R.string.types_of_feather_type6);
		else if (value.equals("7"))
			entry = this.getString(R.string.types_of_feather_type7);
		else if (value.equals("8"))
			entry = this.getString(R.string.types_of_feather_type8);
		else if (value.equals("9"))
			entry = this.getString(R.string.types_of_feather_type9);
		else if (value.equals("10"))
			entry = this.getString(R.string.types_of_feather_type10);
		else if (value.equals("11"))
			entry = this.getString(R.string.types_of_feather_type11);
		else if (value.equals("12"))
			entry = this.getString(R.string.types_of_feather_type12);
		else if (value.equals("13"))
			entry = this.getString(R.string.types_of_feather_type13);
		
		flowerTypePreference.setSummary(this.getString(R.string.types_flower_summary_prefix) + ": " + entry);
	}

	/**
	 * Values "0" to "7" map to the background labels numbered one higher, so "3" shows
	 * flower_bg_4; any other value leaves the label empty.
	 */
	private void updateFlowerBackgroundSummary(String value) {
		String entry = "";

		if (value.equals("0"))
			entry = this.getString(R.string.flower_bg_1);
		else if (value.equals("1"))
			entry = this.getString(R.string.flower_bg_2);
		else if (value.equals("2"))
			entry = this.getString(R.string.flower_bg_3);
		else if (value.equals("3"))
			entry = this.getString(R.string.flower_bg_4);
		else if (value.equals("4"))
			entry = this.getString(R.string.flower_bg_5);
		else if (value.equals("5"))
			entry = this.getString(R.string.flower_bg_6);
		else if (value.equals("6"))
			entry = this.getString(R.string.flower_bg_7);
		else if (value.equals("7"))
			entry = this.getString(R.string.flower_bg_8);
		flowerBackgroundPreference.setSummary(this
				.getString(R.string.flower_bg_summary_prefix) + ": " + entry);
	}
	
	AdRequest adRequest;
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_main);
		
		addPreferencesFromResource(R.xml.wallpaper_setting);
		
		// Show the preloaded interstitial depending on the launcher's ad state
		if((!LunchSettings.interstitialShown && LunchSettings.adShowCount == 0) || (LunchSettings.interstitialShown && LunchSettings.adShowCount > 0))
        {
        	// Of the four combinations of the two flags, only (not shown, count 0) and (shown,
        	// count above 0) reach this line, and isLoaded keeps an ad that is still loading from
        	// being shown.
        	if(LunchSettings.interstitialAd.isLoaded())
        		LunchSettings.interstitialAd.show();
        }
		
		AdView adView =(AdView)findViewById(R.id.adView);
		adRequest = 
				new AdRequest.Builder().
				addTestDevice("7CB5682DAF1DA8204AA07640F7A99904").
				build();
		adView.loadAd(adRequest);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The listener is registered here and unregistered in onDestroy, so summaries follow edits
		// only while this activity exists.
		prefs.registerOnSharedPreferenceChangeListener(this);

		flowerNumberPreference = (ListPreference) this.findPreference("flower_number");
		flowerSpeedPreference = (ListPreference) this.findPreference("flower_moving_speed");

		flowerBackgroundPreference = (ImageListPreference) this.findPreference("flower_background");
		flowerTypePreference = (ImageListPreference) this.findPreference("flower_type");

		// These defaults (speed "10", number "15", background "0", type "0") are what the
		// summaries show when nothing has been stored yet.
		updateFlowerSpeedSummary(prefs.getString("flower_moving_speed", "10"));
		updateFlowerNumberSummary(prefs.getString("flower_number", "15"));
		updateFlowerBackgroundSummary(prefs.getString("flower_background", "0"));
		updateFlowerTypeSummary(prefs.getString("flower_type", "0"));

		// MyImagePreference reads imageResId and title whenever its row is bound, so both are set
		// right after each lookup.
		sharingPreference = (MyImagePreference) this.findPreference("sharing");
		sharingPreference.setOnPreferenceClickListener(this);
		sharingPreference.imageResId = R.mipmap.share;

		topNew1Preference = (MyImagePreference) findPreference("top_new1");
		topNew1Preference.imageResId = R.mipmap.photo_effects_pip_project_icon;
		topNew1Preference.title = "Photo Effects PIP";
		
		topNew2Preference = (MyImagePreference) findPreference("top_new2");
		topNew2Preference.imageResId = R.mipmap.photo_album_maker_project_icon;
		topNew2Preference.title = "Photo Album Maker";
		
		// The two promotional rows use their own listener classes, while the sharing row is
		// handled by this activity's onPreferenceClick.
		topNew1Preference.setOnPreferenceClickListener(new PhotoEffectsLinkListener(this));
		topNew2Preference.setOnPreferenceClickListener(new PhotoAlbumLinkListener(this));
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Only the sharing row is routed here, and returning false leaves the click unconsumed by
		// this listener.
		if (preference == sharingPreference)
			shareApp();
		
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The new value is read from the preference object, not from sharedPreferences; "stars",
		// "touchstars" and every unmatched key change nothing.
		if (key.equals("flower_number"))
			updateFlowerNumberSummary(flowerNumberPreference.getValue());
		else if (key.equals("flower_moving_speed"))
			updateFlowerSpeedSummary(flowerSpeedPreference.getValue());
		else if(key.equals("flower_background"))
			updateFlowerBackgroundSummary(flowerBackgroundPreference.getValue()); 
		else if(key.equals("flower_type")){
			String flowerTypePref = flowerTypePreference.getValue();
			updateFlowerTypeSummary(flowerTypePref);
			System.out.println("value "+flowerTypePref);
		}	
		else if (key.equals("stars"))
		{}
		else if(key.equals("touchstars"))	
		{}
	}

}
