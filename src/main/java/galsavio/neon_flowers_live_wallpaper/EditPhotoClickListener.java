/*
 * Opens the edit-photo store listing when the view is clicked. It stores the parsed link in the
 * settings activity's uri field and lets the system choose the handling app.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EditPhotoClickListener implements View.OnClickListener {
	final LunchSettings lunchSettings;

	EditPhotoClickListener(LunchSettings lunchSettings) {
		this.lunchSettings = lunchSettings;
	}

	public void onClick(View view) {
		lunchSettings.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.edit_photo");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(lunchSettings.uri);
		lunchSettings.startActivity(intent);
	}
}
