/*
 * Reacts to interstitial ad events on the settings screen. A failed load builds a fresh request
 * and loads again at once, and a closed ad bumps the shared show count, starts the exit timer and
 * preloads the next ad.
 */
package galsavio.neon_flowers_live_wallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdRetryListener extends AdListener {
	final LunchSettings lunchSettings;

	AdRetryListener(LunchSettings lunchSettings) {
		this.lunchSettings = lunchSettings;
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
		lunchSettings.adRequest = new AdRequest.Builder().addTestDevice("7C668136EEFB627D9D7F5B17BE000D76").build();
		LunchSettings.interstitialAd.loadAd(lunchSettings.adRequest);
	}

	public void onAdClosed() {
		LunchSettings.adShowCount++;
		LunchSettings.exitTimer.start();
		lunchSettings.adRequest = new AdRequest.Builder().addTestDevice("7C668136EEFB627D9D7F5B17BE000D76").build();
		LunchSettings.interstitialAd.loadAd(lunchSettings.adRequest);
	}
}
