/*
 * Sends the user to set this app's live wallpaper when the set-as icon is released, and tints the
 * icon while it is pressed. On Jelly Bean and later, the intent names the wallpaper service so the
 * system opens its preview directly. Older versions get the general live wallpaper chooser.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class WallpaperChooserTouchListener implements View.OnTouchListener {
	final LunchSettings lunchSettings;

	WallpaperChooserTouchListener(LunchSettings lunchSettings) {
		this.lunchSettings = lunchSettings;
	}

	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			lunchSettings.setAsImage.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
			break;

		case MotionEvent.ACTION_UP:
			Intent intent = new Intent();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				// The component is taken from the class itself rather than written as strings, so
				// a rename of the class carries over to the intent.
				String packageName = FlowerMovingService.class.getPackage().getName();
				String className = FlowerMovingService.class.getCanonicalName();
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));
			} else {
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			}
			lunchSettings.startActivityForResult(intent, 0);
			lunchSettings.setAsImage.invalidate();
			// fall through

		case MotionEvent.ACTION_CANCEL:
			lunchSettings.setAsImage.getDrawable().clearColorFilter();
			lunchSettings.setAsImage.invalidate();
			break;
		}
		return true;
	}
}
