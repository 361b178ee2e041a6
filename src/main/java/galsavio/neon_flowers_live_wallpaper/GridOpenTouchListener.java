package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class GridOpenTouchListener implements View.OnTouchListener {
	final LunchSettings lunchSettings;

	GridOpenTouchListener(LunchSettings lunchsettings) {
		super();
		lunchSettings = lunchsettings;
	}

	/**
	 * Returning true for every event, including down, keeps the later up and cancel events coming
	 * here.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		default:
			break;

		case 0:
			// 1996488704 is 0x77000000: black at alpha 119 of 255 over the icon.
			lunchSettings.moreImage.getDrawable().setColorFilter(1996488704, PorterDuff.Mode.SRC_ATOP);
			break;

		case 1:
			// Up (1) opens the grid, then falls through to clear the tint as cancel (3) does.
			Intent intent = new Intent(lunchSettings.getApplicationContext(), GridViewExampleActivity.class);
			lunchSettings.startActivity(intent);
			lunchSettings.moreImage.invalidate();
			// fall through

		case 3:
			lunchSettings.moreImage.getDrawable().clearColorFilter();
			lunchSettings.moreImage.invalidate();
			break;
		}
		return true;
	}
}
