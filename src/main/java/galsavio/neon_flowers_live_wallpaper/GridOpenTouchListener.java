/*
 * Darkens the more icon while it is pressed and opens the grid screen on release. Each case breaks
 * instead of returning early, and the method returns true once at the end, so every action is
 * consumed.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class GridOpenTouchListener implements View.OnTouchListener {
	final LunchSettings lunchSettings;

	GridOpenTouchListener(LunchSettings lunchSettings) {
		this.lunchSettings = lunchSettings;
	}

	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			lunchSettings.moreImage.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
			break;

		case MotionEvent.ACTION_UP:
			// Up opens the grid, then falls through to clear the tint as cancel does.
			Intent intent = new Intent(lunchSettings.getApplicationContext(), GridViewExampleActivity.class);
			lunchSettings.startActivity(intent);
			lunchSettings.moreImage.invalidate();
			// fall through

		case MotionEvent.ACTION_CANCEL:
			// The tint is cleared inside the cancel case, so only up and cancel remove it, and
			// moves leave it on.
			lunchSettings.moreImage.getDrawable().clearColorFilter();
			lunchSettings.moreImage.invalidate();
			break;
		}
		return true;
	}
}
