/*
 * Tests FlowerWallpaperEngine as attached by AppStart.attachWallpaper under LEGACY graphics, where
 * the canvas logs each draw call as text. frames clears that log, advances the main looper by the
 * given time and returns what was drawn; each frame begins with a fill of opaque black. field
 * reads private engine fields, and flowerCentredAt builds a Petal from fw_1 centred on a point.
 * The tests cover the frame chain, the visibility and surface lifecycle, touch particles and
 * catching, scrolling, settings changes, particle ageing, petal and star motion and how the screen
 * size is stored.
 */
package galsavio.neon_flowers_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FlowerWallpaperEngineTest {
	private FlowerWallpaperEngine engine;
	private Canvas canvas;
	private SharedPreferences prefs;

	@Before
	public void attachTheServicesEngine() throws Exception {
		engine = AppStart.attachWallpaper();
		engine.onVisibilityChanged(true);
		canvas = engine.getSurfaceHolder().lockCanvas();
		engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
		// These are the service's preferences, so each commit reaches the engine at once, which
		// the settings tests check right after committing.
		prefs = PreferenceManager.getDefaultSharedPreferences(engine.service);
	}

	private String frames(long millis) {
		// An empty result means no frame was drawn in the window.
		shadowOf(canvas).resetCanvasHistory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return shadowOf(canvas).getDescription();
	}

	private <T> T field(String name) {
		return ReflectionHelpers.getField(engine, name);
	}

	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	private static MotionEvent event(int action, float x, float y) {
		// The arguments are down time, event time, action, x, y and meta state.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	private Petal flowerCentredAt(float x, float y) {
		Petal petal = new Petal(BitmapFactory.decodeResource(engine.service.getResources(), R.drawable.fw_1), 1920, 1080, 0);
		// Subtracting half the bitmap's size puts its centre at (x, y): a 100 px wide bitmap
		// centred on x = 500 starts at 450.
		ReflectionHelpers.setField(petal, "x", x - petal.getBitmap().getWidth() / 2.0f);
		ReflectionHelpers.setField(petal, "y", y - petal.getBitmap().getHeight() / 2.0f);
		return petal;
	}

	@Test
	public void framesDrawBackgroundFlowersAndStarsUntilHiddenAndReloadAfterANewSurface() {
		String drawn = frames(100);
		// Each frame starts with the black fill followed by the background, which is bg_1 by
		// default.
		assertTrue(drawn.startsWith("draw color -16777216\nBitmap for resource:galsavio.neon_flowers_live_wallpaper:drawable/bg_1 "));
		assertTrue(drawn.contains("drawable/fw_"));
		assertTrue(drawn.contains("drawable/star_"));
		List<Petal> flowers = field("flowers");
		// The list is filled to 24; during the next frames the engine itself grows it to 25, yet
		// the last frame draws only 15 fw_ bitmaps.
		while (flowers.size() < 24)
			flowers.add(flowerCentredAt(500, 500));
		drawn = frames(60);
		String lastFrame = drawn.substring(drawn.lastIndexOf("draw color -16777216"));
		assertEquals(25, flowers.size());
		assertEquals(15, count(lastFrame, "drawable/fw_"));
		assertTrue(((List<?>) field("stars")).size() <= 40);

		engine.onVisibilityChanged(false);
		// While hidden, no frame is drawn at all.
		assertEquals("", frames(100));
		engine.onVisibilityChanged(true);
		assertTrue(frames(100).contains("drawable/fw_"));

		// Destroying the surface releases the background and flower bitmaps and stops frames;
		// creating it loads them again and drawing resumes.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertNull(field("background"));
		assertNull(field("flowerBitmap1"));
		assertEquals("", frames(100));
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		assertNotNull(field("flowerBitmap1"));
		assertTrue(frames(100).contains("drawable/bg_1 "));
	}

	@Test
	public void aNewSurfaceThenShowingRunsOneFrameChain() {
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		// 21 black fills in 100 ms is the rate of a single chain; a second chain started by the
		// create and the show would draw fills of its own.
		assertEquals(21, count(frames(100), "draw color -16777216"));
	}

	@Test
	public void aSurfaceThatGivesNoCanvasSkipsFramesAndTheChainGoesOn() {
		// With the base Engine's mDrawingAllowed cleared, the surface gives no canvas and nothing
		// is drawn; drawing resumes once it is set again, so the frame chain kept rescheduling
		// meanwhile.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", false);
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		assertEquals("", frames(10));
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		assertTrue(frames(10).contains("drawable/fw_"));
	}

	@Test
	public void touchSpawnsFadingParticlesAndATapCatchesNearFlowersThatMoveTowardIt() {
		List<Petal> flowers = field("flowers");
		flowers.clear();
		Petal near = flowerCentredAt(500, 500);
		Petal far = flowerCentredAt(700, 500);
		flowers.add(near);
		flowers.add(far);
		List<Particle> particles = field("particles");

		// The tap at (570, 430) is 70 px from near on each axis, which is within the catch range,
		// and 130 px in x from far, which is not; a down spawns 4 particles.
		engine.onTouchEvent(event(MotionEvent.ACTION_DOWN, 570, 430));
		assertEquals(4, particles.size());
		assertTrue(near.isDone());
		assertFalse(far.isDone());
		float x = near.getX(), y = near.getY();
		// One frame moves the caught flower 10 px toward the tap, which lies up and to the right:
		// x + 10, y - 10.
		engine.drawFrame();
		assertEquals(x + 10, near.getX(), 0.01);
		assertEquals(y - 10, near.getY(), 0.01);

		// The move adds 4 points of 4 particles each, 16 in all, for a total of 20 with the down's
		// 4.
		engine.onTouchEvent(event(MotionEvent.ACTION_MOVE, 650, 430));
		assertEquals(20, particles.size());
		assertTrue(frames(20).contains("drawable/white_star_"));
		// 35 frames age every particle out; each one moves to deadParticles rather than vanishing,
		// so that list holds all 20.
		for (int frame = 0; frame < 35; frame++)
			engine.drawFrame();
		assertTrue(particles.isEmpty());
		assertEquals(20, ((List<?>) field("deadParticles")).size());
	}

	@Test
	public void scrollPansTheBackgroundByTheLaunchersOffsetUnlessTurnedOff() {
		// With an x offset of 0.5, the last frame's background is drawn at x = -540 on the 1080 px
		// wide surface.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertTrue(lastBackground(frames(20)).endsWith("at (-540,0)"));
		prefs.edit().putBoolean("scroll", false).commit();
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		// With scrolling off, the background line ends with the filter flag instead of a position.
		assertTrue(lastBackground(frames(20)).endsWith("with filter true"));
	}

	private static String lastBackground(String drawn) {
		String frame = drawn.substring(drawn.lastIndexOf("draw color -16777216"));
		return frame.split("\n")[1];
	}

	@Test
	public void changedSettingsChangeTheRunningEngine() {
		frames(30);
		// The preference listener applies the change at once: speed "50" gives a frame delay of
		// 25, and number "10" gives a flowerCount of 10.
		prefs.edit().putString("flower_moving_speed", "50").putString("flower_number", "10").commit();
		assertEquals(25, (int) field("frameDelay"));
		assertEquals(10, engine.flowerCount);
		prefs.edit().putString("flower_type", "3").putString("flower_background", "2")
				.putBoolean("stars", false).putBoolean("touchstars", false).commit();
		// Changing the type or background empties the flower list, and turning off touch stars
		// stops a tap from spawning particles.
		assertTrue(((List<?>) field("flowers")).isEmpty());
		assertFalse(engine.starsEnabled);
		assertFalse(engine.touchStarsEnabled);
		assertFalse(frames(60).contains("drawable/star_"));
		engine.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
		assertTrue(((List<?>) field("particles")).isEmpty());
	}

	@Test
	public void speedValuesMapToFrameDelaysAndOtherNumbersKeepTheDelay() {
		String[] speeds = {"20", "10", "50", "30"};
		// "30" has no mapping, so the delay stays at 25 from the "50" before it; the order of this
		// array matters.
		int[] delays = {15, 5, 25, 25};
		for (int i = 0; i < speeds.length; i++) {
			prefs.edit().putString("flower_moving_speed", speeds[i]).commit();
			assertEquals(delays[i], (int) field("frameDelay"));
		}
	}

	@Test
	public void backgroundAndFlowerTypeValuesChooseTheirImages() {
		for (int i = 0; i < 8; i++) {
			// Values "0" to "7" choose bg_1 to bg_8, and "9" falls back to bg_8. The trailing
			// space keeps bg_1 from matching a longer name.
			prefs.edit().putString("flower_background", "" + i).commit();
			Bitmap background = field("background");
			assertTrue(shadowOf(background).getDescription().contains("drawable/bg_" + (i + 1) + " "));
		}
		prefs.edit().putString("flower_background", "9").commit();
		assertTrue(shadowOf((Bitmap) field("background")).getDescription().contains("drawable/bg_8 "));

		for (String type : new String[] {"13", "14"}) {
			prefs.edit().putString("flower_type", type).commit();
			String drawn = frames(60);
			// Type "13" draws only fw_13 and "14" draws only fw_1; the trailing space keeps fw_1
			// from matching fw_13.
			String image = type.equals("13") ? "drawable/fw_13 " : "drawable/fw_1 ";
			assertTrue(count(drawn, "drawable/fw_") > 0);
			assertEquals(count(drawn, "drawable/fw_"), count(drawn, image));
		}
	}

	@Test
	public void particlesAgeByTheirSpeedLevelAndFadeOutBetweenAges51And107() {
		List<Particle> particles = field("particles");
		Particle[] levels = new Particle[4];
		for (int level = 0; level < 4; level++) {
			// Four particles at speed levels 0 to 3. Level 0 ages 2 per frame: 25 frames bring it
			// to age 50 at alpha 255. By then level 1 is at 25.5 and only two particles remain;
			// frame 26 drops level 0 to 229.5 and leaves one.
			levels[level] = new Particle(300, 300);
			levels[level].speedLevel = level;
			particles.add(levels[level]);
		}
		for (int frame = 0; frame < 25; frame++)
			engine.drawFrame();
		assertEquals(50, levels[0].age);
		assertEquals(255, levels[0].alpha, 0);
		assertEquals(25.5, levels[1].alpha, 1e-9);
		assertEquals(2, particles.size());
		engine.drawFrame();
		assertEquals(229.5, levels[0].alpha, 1e-9);
		assertEquals(1, particles.size());
	}

	@Test
	public void aTapCatchesFlowersWithinEightyPixelsOnBothAxes() {
		List<Petal> flowers = field("flowers");
		flowers.clear();
		// Offsets from the tap at (570, 430): (650, 350) is exactly 80 on both axes and is caught,
		// so the bound is inclusive; (489, 500) is 81 off in x and (500, 511) is 81 off in y, and
		// neither is caught.
		Petal[] petals = {flowerCentredAt(500, 500), flowerCentredAt(650, 350), flowerCentredAt(489, 500),
				flowerCentredAt(500, 511)};
		for (Petal petal : petals)
			flowers.add(petal);
		engine.onTouchEvent(event(MotionEvent.ACTION_DOWN, 570, 430));
		assertTrue(petals[0].isDone());
		assertTrue(petals[1].isDone());
		assertFalse(petals[2].isDone());
		assertFalse(petals[3].isDone());
	}

	@Test
	public void aMoveSpawnsParticlesAtFourPointsTowardTheNewPosition() {
		List<Particle> particles = field("particles");
		engine.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
		engine.onTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 80));
		engine.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0));
		int[] points = {0, 20, 40, 70, 80, 60, 40, 10, 0};
		for (int i = 0; i < particles.size(); i++) {
			assertEquals(points[i / 4], particles.get(i).x);
			assertEquals(points[i / 4], particles.get(i).y);
		}
	}

	@Test
	public void caughtFlowerStepsShrinkUntilTheCatchEndsOnTheTwentySecondStep() {
		Petal petal = flowerCentredAt(500, 500);
		// The steps shrink: first +10 and -10 toward (1000, 0), then -9 and +9 toward (0, 1000).
		// The petal stays caught through step 21 and is released on step 22, after which it moves
		// 10 px per step again.
		petal.setDone(true);
		petal.moveToward(1000, 0);
		assertEquals(510, petal.getX() + petal.getBitmap().getWidth() / 2.0f, 0.01);
		assertEquals(490, petal.getY() + petal.getBitmap().getHeight() / 2.0f, 0.01);
		petal.moveToward(0, 1000);
		assertEquals(501, petal.getX() + petal.getBitmap().getWidth() / 2.0f, 0.01);
		assertEquals(499, petal.getY() + petal.getBitmap().getHeight() / 2.0f, 0.01);
		for (int step = 3; step <= 21; step++)
			petal.moveToward(1000, 1000);
		assertTrue(petal.isDone());
		petal.moveToward(1000, 1000);
		assertFalse(petal.isDone());
		float x = petal.getX();
		petal.moveToward(1000, 1000);
		assertEquals(x + 10, petal.getX(), 0.01);
	}

	@Test
	public void flowersAndStarsWrapToTheirStartOnceFullyOffScreen() {
		Petal petal = flowerCentredAt(500, 500);
		float startX = ReflectionHelpers.getField(petal, "startX");
		int maxY = ReflectionHelpers.getField(petal, "maxY");
		// Just above maxY with a speed of 1, one advance carries the petal fully off screen, so
		// its x goes back to startX.
		ReflectionHelpers.setField(petal, "y", maxY - 0.5f);
		ReflectionHelpers.setField(petal, "speedY", 1f);
		petal.advance(true);
		assertEquals(startX, petal.getX(), 0);

		Star star = new Star(1920, 1080);
		int maxX = ReflectionHelpers.getField(star, "maxX");
		ReflectionHelpers.setField(star, "x", maxX - 0.25f);
		ReflectionHelpers.setField(star, "speedX", 0.5f);
		// Likewise a star at maxX - 0.25 with a speed of 0.5 wraps to startX and is marked dirty;
		// drawStars then removes dirty stars from the list.
		star.move(true);
		assertEquals((float) ReflectionHelpers.getField(star, "startX"), (float) ReflectionHelpers.getField(star, "x"), 0);
		assertTrue(star.dirty);
		List<Star> stars = field("stars");
		stars.clear();
		stars.add(star);
		engine.drawStars(canvas);
		assertTrue(stars.isEmpty());
	}

	@Test
	public void theShorterSideIsStoredAsWidth() {
		// A landscape 1920 x 1080 surface is stored as width 1080 and height 1920 in
		// FlowerMovingService's static fields, so the shorter side is always the width.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1920, 1080);
		assertEquals(1080, FlowerMovingService.screenWidth);
		assertEquals(1920, FlowerMovingService.screenHeight);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 720, 1280);
		assertEquals(720, FlowerMovingService.screenWidth);
	}
}
