/*
 * Darkens the balloon-shoot icon while it is pressed and opens its store listing on release. Down
 * tints the icon's drawable, and up launches the view intent and then joins cancel to clear the
 * tint. Any other action is consumed with no change.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class BalloonShootTouchListener implements View.OnTouchListener {
    final LunchSettings lunchSettings;

    BalloonShootTouchListener(LunchSettings lunchSettings) {
        this.lunchSettings = lunchSettings;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Returning true for down keeps the rest of the gesture, including up, coming to this
        // listener.
        switch (event.getAction()) {
	        default:
	            return true;
	
	        case MotionEvent.ACTION_DOWN:
	        	lunchSettings.balloonShootIconButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
	            return true;
	
	        case MotionEvent.ACTION_UP:
	        	lunchSettings.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.balloon_shoot");
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	    		intent.setData(lunchSettings.uri);
	    		lunchSettings.startActivity(intent);
	    		lunchSettings.balloonShootIconButton.invalidate();
	            // fall through
	
	        case MotionEvent.ACTION_CANCEL:
	            break;
        }
        lunchSettings.balloonShootIconButton.getDrawable().clearColorFilter();
        lunchSettings.balloonShootIconButton.invalidate();
        return true;
    }
}
