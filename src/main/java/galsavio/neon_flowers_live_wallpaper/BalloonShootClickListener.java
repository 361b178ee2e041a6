/*
 * Opens a store listing when the view is clicked. It stores the parsed link in the settings
 * activity's uri field and lets the system choose which app handles the view intent.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BalloonShootClickListener implements View.OnClickListener {
	final LunchSettings lunchSettings;

	BalloonShootClickListener(LunchSettings lunchSettings) {
		this.lunchSettings = lunchSettings;
	}

	public void onClick(View view) {
		lunchSettings.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.balloon_shoot");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(lunchSettings.uri);
		lunchSettings.startActivity(intent);
	}
}
