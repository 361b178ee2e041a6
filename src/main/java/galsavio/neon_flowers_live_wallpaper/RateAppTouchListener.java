/*
 * Lets the user rate this app: the icon darkens on press, and release opens the app's own store
 * listing in whatever app handles the view intent. Up falls through to cancel, so both clear the
 * tint after the switch. Other actions return before reaching that code.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class RateAppTouchListener implements View.OnTouchListener {
    final LunchSettings lunchSettings;

    RateAppTouchListener(LunchSettings lunchSettings) {
        this.lunchSettings = lunchSettings;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        default:
            return true;

        case MotionEvent.ACTION_DOWN:
            lunchSettings.rateImage.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
            return true;

        case MotionEvent.ACTION_UP:
            // The link goes straight into the intent here, so lunchSettings.uri is left untouched,
            // unlike the other store listeners.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=galsavio.neon_flowers_live_wallpaper"));
            lunchSettings.startActivity(intent);
            lunchSettings.settingsImage.invalidate();
            // fall through

        case MotionEvent.ACTION_CANCEL:
            break;
        }
        lunchSettings.rateImage.getDrawable().clearColorFilter();
        lunchSettings.rateImage.invalidate();
        return true;
    }
}
