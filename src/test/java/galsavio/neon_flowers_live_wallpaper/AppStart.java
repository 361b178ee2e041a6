/*
 * Runs the app from the host's side under Robolectric and saves what it shows. launcherAndWidget
 * opens the activity resolved from the MAIN/LAUNCHER intent and saves a screenshot. It then
 * resolves the APPWIDGET_UPDATE receiver, binds widget id 1 to it, broadcasts the update and saves
 * the 300 x 300 view the shadow AppWidgetManager holds for that id. wallpaper attaches the
 * wallpaper service through its IWallpaperService binder, runs 500 ms of the main looper and
 * prints counts read from the shadow canvas's draw history. Each lookup takes the first resolved
 * component, so class names come only from the manifest; attachWallpaper is reused by
 * FlowerWallpaperEngineTest.
 */
package galsavio.neon_flowers_live_wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start in its host: run with the README's start command, outside the normal test run.
 * It does the host's part only: it opens the launcher activity that the manifest names, attaches the
 * manifest's wallpaper service as the system does and lets its engine draw, and sends
 * APPWIDGET_UPDATE to the manifest's widget receiver. PNGs go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * A relative path, resolved against the working directory; save creates it when first needed.
	 */
	private static final File SCREENS = new File("target/screens");

	/**
	 * NATIVE graphics makes view.draw render real pixels into the bitmap, which the PNG needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launcherAndWidget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = openLauncher();
		// Runs the main-looper work posted during setup, so the decor view is laid out before it
		// is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		save(activity.getWindow().getDecorView(), "launcher.png");
		System.out.println("launcher: " + activity.getClass().getName());

		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
		// get(0) throws IndexOutOfBoundsException if the package declares no receiver for the
		// update action.
		ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(update, 0).get(0);
		ComponentName provider = new ComponentName(app, receiver.activityInfo.name);
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// Binding id 1 to the provider lets the shadow accept the provider's update for that id
		// and keep the resulting view for getViewFor.
		shadowOf(widgets).bindAppWidgetId(1, provider);
		// setComponent makes the broadcast explicit, and the id array tells the provider which
		// widget to update.
		app.sendBroadcast(update.setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
		shadowOf(Looper.getMainLooper()).idle();
		View widget = shadowOf(widgets).getViewFor(1);
		// The widget view has no parent, so it is measured and laid out by hand; left at 0 x 0,
		// save would fail because createBitmap rejects a zero size.
		widget.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		widget.layout(0, 0, 300, 300);
		save(widget, "widget.png");
		System.out.println("widget: " + provider.getClassName() + " updated widget 1");
	}

	/**
	 * LEGACY graphics makes the shadow canvas keep a text log of each draw call, which is what
	 * this test counts.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void wallpaper() throws Exception {
		FlowerWallpaperEngine engine = attachWallpaper();
		engine.onVisibilityChanged(true);
		// Locking and posting once takes the canvas from the holder so that its log can be read
		// after the engine draws.
		Canvas canvas = engine.getSurfaceHolder().lockCanvas();
		engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
		// Clears earlier draws so that only the 500 ms below are counted.
		shadowOf(canvas).resetCanvasHistory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		String drawn = shadowOf(canvas).getDescription();
		// Each frame starts with a fill of opaque black, so the split gives one piece before the
		// first frame and one per frame: 3 frames give 4 pieces, hence length - 1; the last piece
		// is the last frame's draws.
		String[] frames = drawn.split("draw color -16777216");
		System.out.println("wallpaper: " + engine.service.getClass().getName() + " runs " + engine.getClass().getName());
		System.out.println("frames drawn in 500 ms: " + (frames.length - 1) + "; bitmaps drawn: backgrounds "
				+ count(drawn, "drawable/bg_") + ", flowers " + count(drawn, "drawable/fw_") + ", stars "
				+ count(drawn, "drawable/star_"));
		System.out.println("last frame: draw color -16777216 (black)" + frames[frames.length - 1]);
	}

	/** Opens the activity that the manifest names as launcher, from the MAIN/LAUNCHER intent. */
	static Activity openLauncher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first activity that answers the launcher intent; throws if there is none.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		// setup() runs the full create, start and resume sequence with the launcher intent.
		return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();
	}

	/** Binds the manifest's wallpaper service and attaches it as the system does; returns its engine. */
	static FlowerWallpaperEngine attachWallpaper() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		List<ResolveInfo> services = app.getPackageManager().queryIntentServices(bind, 0);
		Class<? extends WallpaperService> serviceClass =
				Class.forName(services.get(0).serviceInfo.name).asSubclass(WallpaperService.class);
		// create() runs the service's onCreate before it is bound.
		WallpaperService service = Robolectric.buildService(serviceClass, bind).create().get();
		// The connection's callbacks do nothing and setWallpaper returns null; attach needs a
		// connection object, and nothing reads these callbacks.
		IWallpaperConnection connection = new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine engine, int displayId) {
			}
			public void engineShown(IWallpaperEngine engine) {
			}
			public ParcelFileDescriptor setWallpaper(String name) {
				return null;
			}
			public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
			}
			public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
			}
		};
		// Attaches as a real (not preview) TYPE_WALLPAPER window asking for 1080 x 1920, with
		// empty padding, the default display and the system wallpaper flag; the engine is created
		// through posted messages, hence the idle that follows.
		IWallpaperService.Stub.asInterface(service.onBind(bind)).attach(connection, new Binder(),
				WindowManager.LayoutParams.TYPE_WALLPAPER, false, 1080, 1920, new Rect(), Display.DEFAULT_DISPLAY,
				WallpaperManager.FLAG_SYSTEM, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the service's private engine field; this fails if the service keeps its engine
		// under another name or type.
		FlowerWallpaperEngine engine = ReflectionHelpers.getField(service, "engine");
		// Robolectric's surface hands out a 0 x 0 canvas; a real host gives the surface its size, so
		// the surface is sized and handed to the engine again.
		SurfaceHolder holder = engine.getSurfaceHolder();
		Canvas canvas = holder.lockCanvas();
		holder.unlockCanvasAndPost(canvas);
		shadowOf(canvas).setWidth(1080);
		shadowOf(canvas).setHeight(1920);
		// Destroying and recreating the surface makes the engine load its bitmaps again against
		// the sized canvas; onSurfaceChanged then passes it the 1080 x 1920 size.
		engine.onSurfaceDestroyed(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		shadowOf(Looper.getMainLooper()).idle();
		return engine;
	}

	/**
	 * Counts occurrences of part: the -1 limit keeps trailing empty pieces, so a match at the very
	 * end still counts ("a/b/" split on "/" gives 3 pieces, so 2). part is a regex; the fragments
	 * passed here contain no special characters.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	private static void save(View view, String name) throws Exception {
		// Sized to the laid-out view; a view with zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		SCREENS.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
			// PNG is lossless, so the quality of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
