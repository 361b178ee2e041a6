// Stand-in for the ad SDK's ad listener (no ad network here): onAdLoaded on a finished load,
// onAdFailedToLoad on a failed load, onAdClosed when the shown ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
