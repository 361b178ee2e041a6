/*
 * Lists other titles, each with an icon, beneath a banner ad. populateItems fills two parallel
 * lists, titles and icons, and ImageTextAdapter receives both. Item clicks go to
 * GridItemClickListener, which is given this activity.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class GridViewExampleActivity extends Activity   {
	private ListView listView;
	private ArrayList<String> titles;
	private ArrayList<Integer> icons;
	Uri uri;

	/**
	 * The lists are parallel: entry i of titles belongs with entry i of icons, so both hold 17
	 * items in the same order, and any addition or reordering must be made in both. The xmas_icon
	 * resource serves both the seventh and the sixteenth title.
	 */
	public void populateItems() {
		titles = new ArrayList<>();
		titles.add("Hungry Monkey Game");
		titles.add("Aquarium Live Wallpaper");
		titles.add("My Photo Aquarium Wallpaper");
		titles.add("Analog Clock Live Wallpaper");
		titles.add("Feather Live Wallpaper");
		titles.add("3D Woodpecker Live Wallpaper");
		titles.add("Christmas Magic Touch");
		titles.add("Love Photos Live Wallpaper");
		titles.add("Bubbles Live Wallpaper");
		titles.add("3D Flowers Touch Wallpaper");
		titles.add("Add Photo in Hoardings");
		titles.add("I Love You Touch Wallpaper");
		titles.add("My photo Clock Wallpaper");
		titles.add("Real Autumn Live Wallpaper");
		titles.add("Diwali FireWorks");
		titles.add("Christmas FireWorks Wallpaper");
		titles.add("3D Butterfly Live Wallpaper");

		icons = new ArrayList<>();
		icons.add(R.mipmap.hungry_icon);
		icons.add(R.mipmap.aquarium_icon);
		icons.add(R.mipmap.myphotoaquriumicon);
		icons.add(R.mipmap.analog_clock_live_wallpaper);
		icons.add(R.mipmap.feather_live_wallpaper_icon);  
		icons.add(R.mipmap.wood_pecker_icon);
		icons.add(R.mipmap.xmas_icon);
		icons.add(R.mipmap.love_photos_live_wallpaper_project_icon);
		icons.add(R.mipmap.bubble_icon);
		icons.add(R.mipmap.flower_3d);
		icons.add(R.mipmap.add_photo_in_hoardings_project_icon);
		icons.add(R.mipmap.valentines_day_2015_icon);
		icons.add(R.mipmap.my_photo_clock_live_wallpaper_icon);
		icons.add(R.mipmap.real_autumn_live_wallpaper_icon);
		icons.add(R.mipmap.fireworks_live_wallpaper_icon);
		icons.add(R.mipmap.xmas_icon);
		icons.add(R.mipmap.butterfly_icon_1);

	}

	ImageTextAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);  
		AdView adView =(AdView)findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder()
		.addTestDevice("7CB5682DAF1DA8204AA07640F7A99904")
		.build();
		adView.loadAd(request);
		// populateItems must run before the adapter is built, since the adapter is handed the
		// titles and icons fields that it fills.
		populateItems();

		adapter = new ImageTextAdapter(this,titles, icons);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(adapter);
		listView.setSelector(R.drawable.listselector);
		listView.setOnItemClickListener(new GridItemClickListener(this));

	}
}
