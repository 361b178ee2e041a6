/*
 * Darkens the exit button while it is pressed and, when the finger lifts, sends the user to the
 * home screen and finishes the activity.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener{

	final CloseActivity activity;	
	HomeTouchListener(CloseActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// A translucent black filter in SRC_ATOP mode darkens only the drawable's own pixels
			// while the finger is down.
			activity.exitButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
			break;
		case MotionEvent.ACTION_UP:
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			activity.finish();
			activity.exitButton.invalidate();
			// falls through to clear the pressed tint
		case MotionEvent.ACTION_CANCEL:
			activity.exitButton.getDrawable().clearColorFilter();
			activity.exitButton.invalidate();
			break;
		}
		// Returning true consumes every event, so the view's own touch handling never runs for
		// this button.
		return true;
	}

}
