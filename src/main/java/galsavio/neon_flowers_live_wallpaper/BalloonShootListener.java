/*
 * Opens a Play Store listing for another app when the attached view is clicked, by parsing the
 * link and starting a view intent from the shared activity.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BalloonShootListener implements View.OnClickListener{

	final CloseActivity activity;	
	BalloonShootListener(CloseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.balloon_shoot");
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(activity.uri);
		activity.startActivity(i);
	}

}
