/*
 * Tints the settings icon on press and opens the flower settings screen on release. Every event is
 * consumed, so the whole gesture keeps arriving here.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class FlowerSettingsTouchListener implements View.OnTouchListener {
    final LunchSettings lunchSettings;

    FlowerSettingsTouchListener(LunchSettings lunchSettings) {
        this.lunchSettings = lunchSettings;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
	        default:
	            return true;
	
	        case MotionEvent.ACTION_DOWN:
	        	lunchSettings.settingsImage.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
	            return true;
	
	        case MotionEvent.ACTION_UP:
	            // The intent names the activity class directly and uses the application context
	            // only to build it; the launch itself goes through the settings activity.
	            Intent intent = new Intent(lunchSettings.getApplicationContext(), FlowerSettingsActivity.class);
               	lunchSettings.startActivity(intent);
              	lunchSettings.settingsImage.invalidate();
	            // fall through
	
	        case MotionEvent.ACTION_CANCEL:
	            break;
        }
        // Only up and cancel reach this point, because the other actions return inside the switch.
        lunchSettings.settingsImage.getDrawable().clearColorFilter();
        lunchSettings.settingsImage.invalidate();
        return true;
    }
}
