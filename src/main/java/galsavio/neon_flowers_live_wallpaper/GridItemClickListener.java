/*
 * Maps a tapped grid cell to a store listing and opens it. The position picks one of seventeen
 * fixed links and stores it on the grid activity's uri field. A view intent built from that field
 * is then started from the same activity.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The grid screen whose uri field receives the chosen link and which starts the intent.
	 */
	final GridViewExampleActivity activity;

	GridItemClickListener(GridViewExampleActivity activity) {
		this.activity = activity;
	}

	/**
	 * The id argument is not read, so the link depends only on position.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is the tapped item's index in the grid's adapter, so the adapter's item
		// order must match these cases. For example, tapping the item at index 2 opens the link in
		// case 2.
		switch (position) {
		default:
			break;

		case 0:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.hungry_monkey_game");
			break;

		case 1:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.aquarium_live_wallpaper");
			break;

		case 2:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.my_photo_aquarium_wallpaper");
			break;

		case 3:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.analog_clock_live_wallpaper");
			break;

		case 4:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.feather_live_wallpaper");
			break;

		case 5:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.woodpecker_3d_live_wallpaper");
			break;

		case 6:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.christmas_magic_touch");
			break;

		case 7:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.love_photos_live_wallpaper");
			break;

		case 8:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.bubbles_live_wallpaper");
			break;

		case 9:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.flowers_3d_live_wallpaper");
			break;

		case 10:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.photo_hoardings_wallpaper");
			break;

		case 11:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.love_wallpaper");
			break;

		case 12:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.my_photo_clock_wallpaper");
			break;

		case 13:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.galaxy_s6_live_wallpaper");
			break;

		case 14:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.new_year_2015_fireworks");
			break;

		case 15:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.christmas_fireworks_wallpaper");
			break;

		case 16:
			activity.uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.butterfly_3d_live_wallpaper");
			break;
		}
		// The system picks the app that handles the store link.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The intent reads activity.uri, the field the matching case has just written.
		intent.setData(activity.uri);
		// If no installed app can handle the view intent, startActivity throws
		// ActivityNotFoundException, and this method does not catch it.
		activity.startActivity(intent);
	}
}
