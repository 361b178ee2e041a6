/*
 * Animates a live wallpaper of drifting flower bitmaps, twinkling stars and touch-spawned sparkle
 * particles over a scrollable background image. Messages with code 0 on a FlowerRedrawHandler
 * drive the loop: drawFrame spawns new items, draws the background, flowers, stars and particles,
 * then posts the next message after frameDelay milliseconds. onSurfaceCreated and
 * onVisibilityChanged start that chain, and onSurfaceDestroyed, onDestroy and hiding stop it.
 * Settings are read from the default SharedPreferences in onCreate and updated live through
 * onSharedPreferenceChanged. Touches feed onTouchEvent, which spawns particles along the finger
 * path, and a GestureDetector whose onDown makes nearby flowers head for the touch point, while
 * screen size and scroll offset live in static FlowerMovingService fields.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Random;

class FlowerWallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener,
        GestureDetector.OnGestureListener {

    /**
     * Set to true in the constructor and never changed; drawFrame passes it to every Petal.advance
     * call.
     */
    private final boolean ready;

    /**
     * Live flowers in spawn order; drawFrame grows it to at most 25, but only the first
     * flowerCount entries are moved, drawn and hit-tested.
     */
    private ArrayList<Petal> flowers;
    private ArrayList<Star> stars;
    /**
     * Touch sparkles still on screen. Faded ones move to deadParticles, and onTouchEvent spawns
     * fewer new ones while that list is not empty.
     */
    private ArrayList<Particle> particles = new ArrayList<Particle>();
    private ArrayList<Particle> deadParticles = new ArrayList<Particle>();

    private Random random;

    private Paint flowerPaint;
    private Bitmap flowerBitmap1;
    private Bitmap flowerBitmap2;
    private Bitmap flowerBitmap3;
    private Bitmap flowerBitmap4;
    private Bitmap flowerBitmap5;
    private Bitmap flowerBitmap6;
    private Bitmap flowerBitmap7;
    private Bitmap flowerBitmap8;
    private Bitmap flowerBitmap9;
    private Bitmap flowerBitmap10;
    private Bitmap flowerBitmap11;
    private Bitmap flowerBitmap12;
    private Bitmap flowerBitmap13;
    /**
     * Sparkle images indexed by Particle.speedLevel, so that value has to stay within 0 to 3.
     */
    private Bitmap[] starBitmaps = new Bitmap[4];

    private Bitmap background;

    private Paint particlePaint;
    /**
     * Last sparkle spawn position; ACTION_MOVE interpolates from it toward the new event position
     * and then stores the event position here.
     */
    Point touchPoint = new Point();

    /**
     * Advanced by drawFrame and again by drawParticles, wrapping back to 0 once it reaches 10000.
     */
    private int frameCounter;
    private String flowerType;
    private String backgroundType;
    /**
     * Milliseconds between frames: 5, 15 or 25 for speed settings 10, 20 and 50. Any other setting
     * leaves the previous value, which is 0 before the first match.
     */
    private int frameDelay;
    /**
     * Caps how many flowers from the list are animated; it does not limit how many drawFrame
     * spawns.
     */
    int flowerCount;

    boolean starsEnabled;
    boolean touchStarsEnabled;

    private boolean visible, scrollEnabled;

    /**
     * Canvas size read in onSurfaceCreated and handed to each new Star and Petal.
     */
    private int surfaceHeight, surfaceWidth;
    /**
     * Last onDown position; flowers marked done steer toward it.
     */
    private float touchX, touchY;
    private GestureDetector gestureDetector;
    final FlowerMovingService service;

    /**
     * Sets up the redraw handler and starts out visible, so the first drawFrame renders without
     * waiting for onVisibilityChanged.
     */
    FlowerWallpaperEngine(final FlowerMovingService service) {
        service.super();
        this.service = service;
        ready = true;
        handler = new FlowerRedrawHandler(this);
        visible = true;
        // Display metrics seed the shared screen size before any surface exists; onSurfaceChanged
        // later replaces it with the surface's size in portrait order.
        DisplayMetrics dm = service.getResources().getDisplayMetrics();
        FlowerMovingService.screenWidth = dm.widthPixels;
        FlowerMovingService.screenHeight = dm.heightPixels;
        FlowerMovingService.appContext = service.getApplicationContext();
    }

    // Scale to the screen height, but make the bitmap at least two screens wide.
    private float computeScale(BitmapFactory.Options options, int width, int height) {
        // Example on a 720 x 1280 screen with a 1000 x 1000 image: the height ratio 1.28 gives a
        // width of 1280, under 1440, so the scale becomes 1440 / 1000 = 1.44 and the image becomes
        // 1440 x 1440.
        float heightRatio = (float) FlowerMovingService.screenHeight / height;
        if (width * heightRatio < FlowerMovingService.screenWidth * 2)
            return (float) (FlowerMovingService.screenWidth * 2) / width;
        return heightRatio;
    }

    /**
     * The star images have to be loaded before drawParticles indexes them; onSurfaceDestroyed
     * recycles and nulls them and onSurfaceCreated loads them again.
     */
    private void loadStarBitmaps() {
        starBitmaps[0] = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.white_star_1);
        starBitmaps[1] = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.white_star_2);
        starBitmaps[2] = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.white_star_3);
        starBitmaps[3] = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.white_star_4);
    }

    /**
     * Maps the background setting "0" to "7" to one of eight images, scales it with
     * decodeScaledBitmap and then sets its height to the screen height while keeping its width.
     * Any failure, including an out-of-memory error passed up by the scaler, is swallowed, and
     * background keeps its previous value.
     */
    private void loadBackground(final String bg) {
        try {
            Bitmap sbg = null;
            if (bg.equals("0"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_1);
            else if (bg.equals("1"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_2);
            else if (bg.equals("2"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_3);
            else if (bg.equals("3"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_4);
            else if (bg.equals("4"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_5);
            else if (bg.equals("5"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_6);
            else if (bg.equals("6"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_7);
            else if (bg.equals("7"))
                sbg = decodeScaledBitmap(service.getResources(),
                        R.drawable.bg_8);
            // Continuing the 720 x 1280 example, the 1440 x 1440 image becomes 1440 x 1280, so it
            // stays two screens wide for horizontal scrolling.
            background = Bitmap.createScaledBitmap(sbg, sbg.getWidth(),
                    FlowerMovingService.screenHeight, true);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        System.gc();
    }

    /**
     * Thirteen flower images, matched to the flower type settings "1" to "13"; type "0" picks
     * among all of them at random.
     */
    private void loadFlowerBitmaps() {

        flowerBitmap1 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_1);
        flowerBitmap2 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_2);
        flowerBitmap3 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_3);
        flowerBitmap4 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_4);
        flowerBitmap5 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_5);
        flowerBitmap6 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_6);
        flowerBitmap7 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_7);
        flowerBitmap8 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_8);
        flowerBitmap9 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_9);
        flowerBitmap10 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_10);
        flowerBitmap11 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_11);
        flowerBitmap12 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_12);
        flowerBitmap13 = BitmapFactory.decodeResource(service.getResources(),
                R.drawable.fw_13);
    }

    /**
     * Advances, fades and draws the particles. Fading happens only while a particle's age is
     * between 51 and 107, lowering alpha by 25.5 on every 5th, 4th, 3rd or 2nd age step for speed
     * levels 3, 2, 1 and 0.
     */
    private void drawParticles(final Canvas c) {
        // This second increment per frame means drawFrame's own increment lands on even values (0,
        // 2, 4, ...) while frames run through here, so its % 5 test passes on every fifth frame,
        // at 0, 10, 20.
        frameCounter++;
        if (frameCounter >= 10000) {
            frameCounter = 0;
        }
        if (touchStarsEnabled) {
            try {

                for (int i = 0; i < particles.size(); i++) {
                    Particle q = particles.get(i);

                    q.advance();
                    // Worked count: a speed level 0 particle fades at even ages 52 to 106, 28
                    // steps or 714 of alpha; a level 3 particle fades at ages 55 to 105, 11 steps
                    // or 280.5.
                    if (q.age < 108 && q.age > 50) {

                        if (q.speedLevel == 3) {
                            if ((q.age % 5 == 0)) {
                                q.alpha -= 25.5;
                            }
                        } else if (q.speedLevel == 2) {
                            if ((q.age % 4 == 0)) {
                                q.alpha -= 25.5;
                            }
                        } else if (q.speedLevel == 1) {
                            if ((q.age % 3 == 0)) {
                                q.alpha -= 25.5;
                            }
                        } else if (q.speedLevel == 0) {
                            if ((q.age % 2 == 0)) {
                                q.alpha -= 25.5;
                            }
                        }

                        // A faded particle moves to deadParticles; decrementing i after the
                        // removal keeps the loop from skipping the element that shifted into slot
                        // i.
                        if (q.alpha <= 0) {
                            try {
                                deadParticles.add(particles.remove(i));

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                --i;
                            }
                        }
                    }
                    // The image is drawn with its corner 10 pixels up and left of the particle
                    // position, at the alpha truncated to int.
                    particlePaint.setAlpha((int) q.alpha);
                    c.drawBitmap(starBitmaps[q.speedLevel], (q.x - 10),
                            (q.y - 10), particlePaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With touch sparkles off, leftover particles are dropped at once instead of fading
            // out.
            if (particles.size() > 0) {
                particles.removeAll(particles);
                System.gc();
            }
        }

    }

    /**
     * Runs one animation step on the handler's thread. While visible it may spawn a star and a
     * flower, then locks the canvas and paints black, the background, the first flowerCount
     * flowers, the stars and the particles, and schedules the next step. While hidden it draws and
     * schedules nothing, which ends the chain until onVisibilityChanged restarts it.
     */
    final void drawFrame() {
        Canvas c = null;
        ++frameCounter;
        if (frameCounter >= 10000) {
            frameCounter = 0;
        }
        if (visible) {
            // One star is added per frame until there are 40; drawStars removes dirty ones, so the
            // count refills.
            if (starsEnabled && stars.size() < 40) {
                stars.add(new Star(surfaceHeight, surfaceWidth));
            }

            // A flower is added on counter values divisible by 5 until the list holds 25.
            if (frameCounter % 5 == 0 && flowers.size() < 25) {
                Bitmap flowerBitmap = flowerBitmap1;
                // Type "0" picks a random image among the thirteen; nextInt(13) + 1 yields 1 to
                // 13, so one of the cases always matches.
                if (flowerType.equals("0")) {
                    switch (random.nextInt(13) + 1) {
                        case 1:
                            flowerBitmap = flowerBitmap1;
                            break;
                        case 2:
                            flowerBitmap = flowerBitmap2;
                            break;
                        case 3:
                            flowerBitmap = flowerBitmap3;
                            break;
                        case 4:
                            flowerBitmap = flowerBitmap4;
                            break;
                        case 5:
                            flowerBitmap = flowerBitmap5;
                            break;
                        case 6:
                            flowerBitmap = flowerBitmap6;
                            break;
                        case 7:
                            flowerBitmap = flowerBitmap7;
                            break;
                        case 8:
                            flowerBitmap = flowerBitmap8;
                            break;
                        case 9:
                            flowerBitmap = flowerBitmap9;
                            break;
                        case 10:
                            flowerBitmap = flowerBitmap10;
                            break;
                        case 11:
                            flowerBitmap = flowerBitmap11;
                            break;
                        case 12:
                            flowerBitmap = flowerBitmap12;
                            break;
                        case 13:
                            flowerBitmap = flowerBitmap13;
                            break;
                    }
                }
                // Types "1" to "13" pick a fixed image; "0" matches none of these tests and keeps
                // the random choice, and any other value keeps flowerBitmap1.
                if (flowerType.equals("1")) {
                    flowerBitmap = flowerBitmap1;
                } else if (flowerType.equals("2")) {
                    flowerBitmap = flowerBitmap2;
                } else if (flowerType.equals("3")) {
                    flowerBitmap = flowerBitmap3;
                } else if (flowerType.equals("4")) {
                    flowerBitmap = flowerBitmap4;
                } else if (flowerType.equals("5")) {
                    flowerBitmap = flowerBitmap5;
                } else if (flowerType.equals("6")) {
                    flowerBitmap = flowerBitmap6;
                } else if (flowerType.equals("7")) {
                    flowerBitmap = flowerBitmap7;
                } else if (flowerType.equals("8")) {
                    flowerBitmap = flowerBitmap8;
                } else if (flowerType.equals("9")) {
                    flowerBitmap = flowerBitmap9;
                } else if (flowerType.equals("10")) {
                    flowerBitmap = flowerBitmap10;
                } else if (flowerType.equals("11")) {
                    flowerBitmap = flowerBitmap11;
                } else if (flowerType.equals("12")) {
                    flowerBitmap = flowerBitmap12;
                } else if (flowerType.equals("13")) {
                    flowerBitmap = flowerBitmap13;
                }
                Petal p = new Petal(flowerBitmap, surfaceHeight, surfaceWidth,
                        FlowerMovingService.screenWidth);
                flowers.add(p);
            }

            final SurfaceHolder holder = getSurfaceHolder();
            try {
                c = holder.lockCanvas();
                // Painting black first covers any area the background does not reach, including
                // when no background is loaded.
                c.drawRGB(0, 0, 0);

                if (background != null) {
                    c.save();
                    if (scrollEnabled) {
                        // As a wallpaper x offset, scrollOffset runs from 0 to 1, so on a 720
                        // pixel wide screen an offset of 0.5 shifts the background 360 pixels
                        // left; the two-screen-wide background keeps the shifted view covered.
                        c.translate(-FlowerMovingService.screenWidth
                                * FlowerMovingService.scrollOffset, 0.0f);
                    }
                    c.drawBitmap(background, 0.0f, 0.0f, null);
                    c.restore();
                }

                // Flowers past flowerCount stay in the list but are neither moved nor drawn, so
                // lowering the setting hides them without removing them.
                int count = Math.min(flowerCount, flowers.size());
                for (int i = 0; i < count; i++) {
                    Petal p = flowers.get(i);
                    // A flower marked done by onDown heads for the last touch point instead of
                    // following its own motion.
                    if (p.isDone()) {
                        p.moveToward(touchX, touchY);
                    } else {
                        p.advance(ready);
                    }
                    p.draw(c, flowerPaint);
                }

                // Particles are drawn last, so sparkles appear above stars and flowers.
                drawStars(c);
                drawParticles(c);

            } catch (Exception e) {
            } finally {
                // Posting in finally releases the surface and keeps the frame chain going, even
                // when drawing threw or the surface gave no canvas.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
                handler.sendEmptyMessageDelayed(0, frameDelay);
            }
        }
    }

    private void collectGarbage() {
        System.gc();
    }

    /**
     * Decodes a resource at the size computeScale chooses. A bounds-only pass reads the
     * dimensions, a full decode loads the pixels, and a scaling step that retries after
     * out-of-memory errors produces the result.
     */
    public Bitmap decodeScaledBitmap(Resources res, int id) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);

        int height = options.outHeight;
        int width = options.outWidth;
        // The scaled dimensions are truncated to int, for example 1000 * 1.44 becomes 1440.
        float scale = computeScale(options, width, height);
        width = (int) (width * scale);
        height = (int) (height * scale);

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inDither = false;

        options2.inPurgeable = true;
        options2.inInputShareable = true;

        Bitmap bmp = BitmapFactory.decodeResource(res, id, options2);

        // Retry scaling until enough memory is free.
        boolean succeeded = false;
        // Each OutOfMemoryError costs a 500 ms sleep on the caller's thread. The third one goes
        // to the caller.
        int attempts = 0;
        while (!succeeded) {
            try {
                bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
                succeeded = true;
            } catch (OutOfMemoryError e) {
                if (++attempts == 3)
                    throw e;
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e1) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * Draws the stars that are not dirty and removes the dirty ones in the same pass. When stars
     * are off it returns before touching the list, so the kept stars reappear when the setting is
     * turned back on.
     */
    void drawStars(Canvas c) {
        System.gc();
        if (!starsEnabled)
            return;
        for (int i = 0; i < stars.size(); i++) {
            Star s = stars.get(i);
            if (!s.dirty) {
                s.draw(c);
            } else {
                try {
                    // The post-decrement removes the star at i and then steps back, so the next
                    // star, now shifted into slot i, is still visited.
                    stars.remove(i--);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Receives the code-0 messages that drive drawFrame; removeMessages(0) on it stops the
     * animation.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;

    /**
     * Builds the lists, paints and gesture detector and reads the settings before any surface
     * exists, so drawFrame and onTouchEvent can rely on them.
     */
    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        FlowerMovingService.animation = AnimationUtils.loadAnimation(
                service, R.anim.scale);

        flowers = new ArrayList<Petal>();
        stars = new ArrayList<Star>();
        loadFlowerBitmaps();
        loadStarBitmaps();
        flowerPaint = new Paint();
        flowerPaint.setAntiAlias(true);
        // Starting at -1 makes the first drawFrame step see 0 and spawn a flower straight away.
        frameCounter = -1;
        random = new Random();
        gestureDetector = new GestureDetector(this);
        // -1 marks that no touch has happened yet.
        touchX = -1;
        touchY = -1;

        SharedPreferences p = PreferenceManager
                .getDefaultSharedPreferences(service);
        // Registered here and unregistered in onDestroy, so setting changes reach this engine for
        // its whole life.
        p.registerOnSharedPreferenceChangeListener(this);

        String speed = p.getString("flower_moving_speed", "10");
        // These list settings are stored as strings and parsed here; a non-numeric value would
        // throw NumberFormatException.
        flowerCount = Integer.parseInt(p.getString("flower_number", "15"));
        if (Integer.parseInt(speed) == 10) {
            frameDelay = 5;
        } else if (Integer.parseInt(speed) == 20) {
            frameDelay = 15;
        } else if (Integer.parseInt(speed) == 50) {
            frameDelay = 25;
        }

        scrollEnabled = p.getBoolean("scroll", true);
        starsEnabled = p.getBoolean("stars", true);
        touchStarsEnabled = p.getBoolean("touchstars", true);
        flowerType = p.getString("flower_type", "0");
        backgroundType = p.getString("flower_background", "0");

        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        setTouchEventsEnabled(true);
    }

    /**
     * Drops any pending frame message and stops listening for setting changes before the engine is
     * torn down.
     */
    @Override
    public void onDestroy() {
        handler.removeMessages(0);
        SharedPreferences p = PreferenceManager
                .getDefaultSharedPreferences(service);
        p.unregisterOnSharedPreferenceChangeListener(this);
        System.gc();
        super.onDestroy();

    }

    /**
     * Hit-tests the first flowerCount flowers against the touch: a flower not yet done is marked
     * done when its bitmap centre lies within 80 pixels of the touch on both axes, and drawFrame
     * then moves it toward this point. Returning true lets the GestureDetector keep tracking the
     * gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        touchX = e.getX();
        touchY = e.getY();

        int count = Math.min(flowerCount, flowers.size());
        for (int i = 0; i < count; i++) {
            Petal p = flowers.get(i);
            // Example: a flower at (100, 200) with a 60 x 40 bitmap has its centre at (130, 220);
            // a touch at (190, 250) is 60 and 30 pixels away, so it is caught.
            float flowerX = p.getX() + p.getBitmap().getWidth() / 2.0f;
            float flowerY = p.getY() + p.getBitmap().getHeight() / 2.0f;

            // The last test skips a flower whose centre x equals the touch x exactly.
            if (!p.isDone()
                    && Math.abs(flowerX - touchX) <= 80.0F
                    && Math.abs(flowerY - touchY) <= 80.0F
                    && flowerX != touchX) {
                p.setDone(true);
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Saves the launcher's horizontal offset for drawFrame's background shift, or pins it to 0
     * when scrolling is off.
     */
    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        if (scrollEnabled) {
            FlowerMovingService.scrollOffset = xOffset;
        } else {
            FlowerMovingService.scrollOffset = 0.0f;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    /**
     * Applies one changed setting at a time. A new speed or flower type clears the flowers so
     * drawFrame respawns them with the new delay or image; a new flower count takes effect on the
     * next frame without clearing.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("flower_moving_speed")) {
            String speed = prefs.getString(key, "10");
            if (Integer.parseInt(speed) == 10) {
                frameDelay = 5;
            } else if (Integer.parseInt(speed) == 20) {
                frameDelay = 15;
            } else if (Integer.parseInt(speed) == 50) {
                frameDelay = 25;
            }

            flowers.removeAll(flowers);
        } else if (key.equals("flower_number")) {
            String number = prefs.getString(key, "15");

            flowerCount = Integer.parseInt(number);
        } else if (key.equals("flower_type")) {

            flowerType = prefs.getString(key, "0");

            flowers.removeAll(flowers);
        } else if (key.equals("flower_background")) {
            backgroundType = prefs.getString(key, "0");
            // Decodes and scales the new image synchronously; if that fails, the old background
            // stays.
            loadBackground(backgroundType);
        } else if (key.equals("scroll")) {
            scrollEnabled = prefs.getBoolean(key, true);
            // Resetting the shared offset puts the background back at its left edge.
            if (!scrollEnabled) {
                FlowerMovingService.scrollOffset = 0.0f;
            }
        } else if (key.equals("stars")) {
            starsEnabled = prefs.getBoolean("stars", true);
        } else if (key.equals("touchstars")) {
            touchStarsEnabled = prefs.getBoolean("touchstars", true);
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Stores the shorter side as width and the longer side as height whatever the orientation, so
     * a 1280 x 720 surface is recorded as 720 wide and 1280 high.
     */
    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                 int height) {
        super.onSurfaceChanged(holder, format, width, height);
        if (width < height) {
            FlowerMovingService.screenHeight = height;
            FlowerMovingService.screenWidth = width;
        } else {
            FlowerMovingService.screenHeight = width;
            FlowerMovingService.screenWidth = height;
        }
        System.gc();
    }

    /**
     * Reads the canvas size, loads the background, flower and star images, and starts the frame
     * chain. The images are loaded again here because onSurfaceDestroyed recycles them. The first
     * frame message is sent from finally, so animation starts even when a load failed.
     */
    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        System.out.println("onSurfaceCreated");
        super.onSurfaceCreated(holder);
        Canvas c = null;
        try {
            c = holder.lockCanvas();
            // The canvas is locked here just to learn the surface size, which is passed to each
            // new Star and Petal.
            surfaceHeight = c.getHeight();
            surfaceWidth = c.getWidth();
            loadBackground(backgroundType);
            loadFlowerBitmaps();
            loadStarBitmaps();
            collectGarbage();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                holder.unlockCanvasAndPost(c);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Frees the bitmaps and stops the frame chain. The flower and star lists are emptied before
     * the images are recycled; each Petal holds one of the flower images.
     */
    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        if (background != null) {
            background.recycle();
            background = null;
        }

        if (flowers.size() > 0)
            try {
                flowers.removeAll(flowers);
            } catch (Exception e) {
            }

        if (stars.size() > 0)
            try {
                stars.removeAll(stars);
            } catch (Exception e) {
            }

        if (flowerBitmap1 != null) {
            flowerBitmap1.recycle();
            flowerBitmap1 = null;
        }
        if (flowerBitmap2 != null) {
            flowerBitmap2.recycle();
            flowerBitmap2 = null;
        }
        if (flowerBitmap3 != null) {
            flowerBitmap3.recycle();
            flowerBitmap3 = null;
        }
        if (flowerBitmap4 != null) {
            flowerBitmap4.recycle();
            flowerBitmap4 = null;
        }
        if (flowerBitmap5 != null) {
            flowerBitmap5.recycle();
            flowerBitmap5 = null;
        }
        if (flowerBitmap6 != null) {
            flowerBitmap6.recycle();
            flowerBitmap6 = null;
        }
        if (flowerBitmap7 != null) {
            flowerBitmap7.recycle();
            flowerBitmap7 = null;
        }
        if (flowerBitmap8 != null) {
            flowerBitmap8.recycle();
            flowerBitmap8 = null;
        }
        if (flowerBitmap9 != null) {
            flowerBitmap9.recycle();
            flowerBitmap9 = null;
        }
        if (flowerBitmap10 != null) {
            flowerBitmap10.recycle();
            flowerBitmap10 = null;
        }
        if (flowerBitmap11 != null) {
            flowerBitmap11.recycle();
            flowerBitmap11 = null;
        }
        if (flowerBitmap12 != null) {
            flowerBitmap12.recycle();
            flowerBitmap12 = null;
        }
        if (flowerBitmap13 != null) {
            flowerBitmap13.recycle();
            flowerBitmap13 = null;
        }

        if (starBitmaps[0] != null) {
            starBitmaps[0].recycle();
            starBitmaps[0] = null;
        }
        if (starBitmaps[1] != null) {
            starBitmaps[1].recycle();
            starBitmaps[1] = null;
        }
        if (starBitmaps[2] != null) {
            starBitmaps[2].recycle();
            starBitmaps[2] = null;
        }
        if (starBitmaps[3] != null) {
            starBitmaps[3].recycle();
            starBitmaps[3] = null;
        }
        // Cancels the queued frame, so no drawFrame step runs until onSurfaceCreated or
        // onVisibilityChanged sends a new message.
        handler.removeMessages(0);
        System.gc();
    }

    /**
     * Trims up to two dead particles per event. trimmed becomes 0, 1 or 2, and each spawn point
     * then adds 4 - trimmed particles.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        if (touchStarsEnabled) {
            int trimmed = 0;
            // With five dead particles trimmed is 2, so each move spawn point adds 2 particles and
            // a move event adds 8 instead of 16.
            if (deadParticles.size() > 1) {
                trimmed = 2;
            } else {
                trimmed = deadParticles.size();
            }

            for (int j = 0; j < trimmed; j++) {
                // Removing index 0 drops the oldest dead particles first.
                deadParticles.remove(0);
            }

            switch (event.getAction()) {
                // A press spawns 4 particles at the touch no matter how many were trimmed, and
                // sets the start point for later moves.
                case MotionEvent.ACTION_DOWN:
                    touchPoint.x = (int) event.getX();
                    touchPoint.y = (int) event.getY();
                    for (int u = 0; u < 4; u++) {
                        particles.add(new Particle(touchPoint.x, touchPoint.y));
                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Spawn particles at points interpolated between the last and the current touch position.
                    int oldX = touchPoint.x;
                    int oldY = touchPoint.y;
                    // Both branches spawn at four points between the previous point and the event.
                    // Example in the second branch with previous (0, 0) and event (100, 40): a
                    // quarter of the way gives (25, 10); from the restored start, half gives (50,
                    // 20); three quarters of the rest from there gives (87, 35), about 7/8 of the
                    // way; then the event itself, (100, 40). Integer division truncates each step.
                    if (touchPoint.x >= (int) event.getX()) {
                        touchPoint.x -= (((touchPoint.x - (int) event.getX())) * 1) / 4;
                        if (touchPoint.y >= (int) event.getY()) {
                            touchPoint.y -= (((touchPoint.y - (int) event
                                    .getY())) * 1) / 4;
                        } else {
                            touchPoint.y += ((((int) event.getY() - touchPoint.y)) * 1) / 4;
                        }
                        for (int u = 0; u < 4 - trimmed; u++) {

                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }
                        // Restoring the saved start makes the half-way point measured from the
                        // previous position, not from the quarter point.
                        touchPoint.x = oldX;
                        touchPoint.y = oldY;

                        touchPoint.x -= (((touchPoint.x - (int) event.getX())) / 2);
                        if (touchPoint.y >= (int) event.getY()) {
                            touchPoint.y -= ((touchPoint.y - (int) event.getY()) / 2);

                        } else {

                            touchPoint.y += (((int) event.getY() - touchPoint.y) / 2);
                        }
                        for (int u = 0; u < 4 - trimmed; u++) {
                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }

                        // Measured from the half-way point, so this lands about 7/8 of the way to
                        // the event.
                        touchPoint.x -= ((((touchPoint.x - (int) event.getX())) * 3) / 4);
                        if (touchPoint.y >= (int) event.getY()) {
                            touchPoint.y -= ((((touchPoint.y - (int) event
                                    .getY())) * 3) / 4);
                        } else {

                            touchPoint.y += (((((int) event.getY() - touchPoint.y)) * 3) / 4);
                        }
                        for (int u = 0; u < 4 - trimmed; u++) {
                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }

                        // The event position becomes the start point for the next move event.
                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();
                        for (int u = 0; u < 4 - trimmed; u++) {
                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }
                        break;
                    } else {
                        // Mirror of the branch above for movement to the right; y uses the same
                        // split between upward and downward movement.
                        touchPoint.x += ((((int) event.getX() - touchPoint.x)) * 1) / 4;
                        if (touchPoint.y >= (int) event.getY()) {
                            touchPoint.y -= (((touchPoint.y - (int) event
                                    .getY())) * 1) / 4;
                        } else {
                            touchPoint.y += ((((int) event.getY() - touchPoint.y)) * 1) / 4;
                        }
                        for (int u = 0; u < 4 - trimmed; u++) {

                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }
                        touchPoint.x = oldX;
                        touchPoint.y = oldY;
                        touchPoint.x += (((int) event.getX() - touchPoint.x) / 2);
                        if (touchPoint.y >= (int) event.getY()) {
                            touchPoint.y -= ((touchPoint.y - (int) event.getY()) / 2);

                        } else {

                            touchPoint.y += (((int) event.getY() - touchPoint.y) / 2);
                        }
                        for (int u = 0; u < 4 - trimmed; u++) {
                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }

                        touchPoint.x += ((((int) event.getX() - touchPoint.x) * 3) / 4);
                        if (touchPoint.y >= (int) event.getY()) {
                            touchPoint.y -= ((((touchPoint.y - (int) event
                                    .getY())) * 3) / 4);
                        } else {

                            touchPoint.y += (((((int) event.getY() - touchPoint.y)) * 3) / 4);
                        }
                        for (int u = 0; u < 4 - trimmed; u++) {
                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }

                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();
                        for (int u = 0; u < 4 - trimmed; u++) {
                            particles.add(new Particle(touchPoint.x,
                                    touchPoint.y));
                        }
                        break;
                    }

            }
        } else {
            // With touch sparkles off, a touch only clears the live particles still on screen.
            try {
                if (particles.size() > 0) {
                    particles.removeAll(particles);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The gesture detector receives the event whether or not sparkles are on, so onDown still
        // catches flowers.
        gestureDetector.onTouchEvent(event);
    }

    /**
     * Becoming visible cancels any queued frame before sending one, so a single frame chain runs.
     * Hiding drops the particles and cancels the chain, and drawFrame also skips drawing and
     * rescheduling while visible is false.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        this.visible = visible;
        if (visible) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            System.gc();
            try {
                particles.removeAll(particles);
                deadParticles.removeAll(deadParticles);
            } catch (Exception ex) {
            }
            handler.removeMessages(0);
        }
    }
}
