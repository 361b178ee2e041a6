/*
 * Wallpaper service that gives the system a new FlowerWallpaperEngine on each onCreateEngine call,
 * keeps only the latest one in a field, and clears that field in onDestroy.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.animation.Animation;

public class FlowerMovingService extends WallpaperService {
	private FlowerWallpaperEngine engine;
	
	public static Context appContext;
	static Animation animation;
	static float scrollOffset=1.0f;
	
	public static int screenWidth, screenHeight;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		engine = new FlowerWallpaperEngine(this);
		return engine;
	}

	@Override
	public void onDestroy() {
		engine = null;
		super.onDestroy();
	}
}
