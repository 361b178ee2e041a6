/*
 * Tints the rate button while it is pressed and, when the finger lifts, opens this wallpaper's
 * Play Store page without finishing the activity.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class RateTouchListener implements View.OnTouchListener{

	final CloseActivity activity;	
	RateTouchListener(CloseActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// SRC_ATOP applies the translucent black only over the drawable's visible pixels,
			// darkening the button while it is held.
			activity.rateUsButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
			break;
		case MotionEvent.ACTION_UP:
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.neon_flowers_live_wallpaper");
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(uri);
			activity.startActivity(i);
			activity.rateUsButton.invalidate();
			// falls through to clear the pressed tint
		case MotionEvent.ACTION_CANCEL:
			activity.rateUsButton.getDrawable().clearColorFilter();
			activity.rateUsButton.invalidate();
			break;
		}
		// Consuming every event keeps the view's default touch handling from running.
		return true;
	}

}
