/*
 * Darkens the edit-photo icon while it is pressed and, on release, opens its store listing through
 * a view intent. Up falls through to cancel, so both reach the code after the switch that clears
 * the tint. Other actions return early and leave the tint as it is.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class EditPhotoTouchListener implements View.OnTouchListener {
    final LunchSettings lunchSettings;

    EditPhotoTouchListener(LunchSettings lunchSettings) {
        this.lunchSettings = lunchSettings;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
	        default:
	            return true;
	
	        case MotionEvent.ACTION_DOWN:
	        	// 0x77000000 is black with alpha 119 of 255, and SRC_ATOP paints it only over the
	        	// icon's opaque pixels.
	        	lunchSettings.editPhotoIconButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
	            return true;
	
	        case MotionEvent.ACTION_UP:
	        	lunchSettings.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.edit_photo");
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	    		intent.setData(lunchSettings.uri);
	    		lunchSettings.startActivity(intent);
	    		lunchSettings.editPhotoIconButton.invalidate();
	            // fall through
	
	        case MotionEvent.ACTION_CANCEL:
	            break;
        }
        lunchSettings.editPhotoIconButton.getDrawable().clearColorFilter();
        lunchSettings.editPhotoIconButton.invalidate();
        return true;
    }
}
