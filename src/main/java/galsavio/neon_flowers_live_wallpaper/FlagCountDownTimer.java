/*
 * Counts down while holding the shared interstitialShown flag false on every tick, then sets the
 * flag true once the time runs out.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.os.CountDownTimer;

class FlagCountDownTimer extends CountDownTimer {
	final LunchSettings lunchSettings;

	FlagCountDownTimer(LunchSettings lunchSettings, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.lunchSettings = lunchSettings;
	}

	public void onFinish() {
		LunchSettings.interstitialShown = true;
	}

	public void onTick(long millisUntilFinished) {
		LunchSettings.interstitialShown = false;
	}
}
