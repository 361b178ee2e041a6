/*
 * On click, points the activity's uri field at a Play Store listing and hands it to whatever app
 * handles ACTION_VIEW for that link.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhotoEffectsListener implements View.OnClickListener{

	final CloseActivity activity;	
	PhotoEffectsListener(CloseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.photo_effects_pip");
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(activity.uri);
		activity.startActivity(i);
	}

}
