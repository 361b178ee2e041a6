/*
 * Animates one petal image: a randomly sized copy moves at a random velocity, spins, fades in and
 * out and pulses in size, and it returns to its start point when it leaves the area. draw runs the
 * per-frame animation while running is true, then draws the bitmap rotated about its centre and
 * shifted sideways by depth times FlowerMovingService.scrollOffset; advance and moveToward change
 * only the position.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Petal {

	private float step;
	private boolean done;
	private Bitmap sourceBitmap;
	private Bitmap bitmap;
	private float x;
	private float y;
	private int depth;
	private int maxY;
	private int maxX;
	private float speedY;
	private float speedX;
	float rotation = 1;
	private float alpha = 5;
	private float alphaStep = 5;
	private float scaleStep = 2;
	private float startX;
	private float startY;
	boolean running = true;
	private int width;
	private int height;
	private int scaledWidth;
	private int scaledHeight;
	private float driftX;
	
	Paint paint;

	public Petal(Bitmap bitmap, int height, int width, int depth) {

		Random random = new Random();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.sourceBitmap = bitmap;
		this.depth = depth;

		speedY = random.nextFloat() * 2 + 1f;
		if (random.nextBoolean())
			speedY *= -1;

		speedX = random.nextFloat() * 2 + 1f;
		if (random.nextBoolean())
			speedX *= -1;

		// The clamp keeps the scale factor in [0.7, 0.9); for a 350px-wide image and a factor of
		// 0.8, the copy is 350 / 1.75 * 0.8 = 160px wide.
		float seedSize = random.nextFloat() * 0.9f;

		if (seedSize <= 0.7f)
			seedSize = 0.7f;

		int newWidth = (int) (bitmap.getWidth() / 1.75f * seedSize);
		int newHeight = (int) (bitmap.getHeight() / 1.75f * seedSize);

		scaledWidth = newWidth;
		scaledHeight = newHeight;

		// width and height start 30px below the scaled size, at the low end of the size pulse in
		// animate.
		this.width = newWidth - 30;
		this.height = newHeight - 30;

		this.bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

		this.startX = random.nextFloat() * width;
		this.startY = random.nextFloat() * height;

		x = startX;
		y = startY;
		maxY = height + this.bitmap.getHeight();
		maxX = width + this.bitmap.getWidth();

		step = 10;
		done = false;
		
		// After the shift, driftX lies in [-1.5, 1.5); it is the sideways motion used when
		// advancing backwards.
		driftX = random.nextFloat() * 3;
		if (driftX >= 1.5)
			driftX -= 3;
	}

	private void animate() {

		// The check runs before the step is added, so alpha climbs 5, 10, and so on up to 255,
		// then reverses.
		if (((alpha <= 0) || (alpha >= 255))) {
			alphaStep = -1 * alphaStep;
		}
		alpha += alphaStep;

		rotation += 3;

		if (rotation >= 357) {
			rotation = 0;
		}

		// size pulses between the scaled size and 30px below it
		if ((width > scaledWidth) || (height > scaledHeight)) {
			scaleStep = -1 * scaleStep;
		}

		if ((width < scaledWidth - 30) || (height < scaledHeight - 30)) {
			scaleStep = -1 * scaleStep;
		}

		// Because the bounds are tested before the step is added, the size overshoots by one step:
		// with scaleStep 2 it reaches scaledWidth + 2 before it starts shrinking.
		width += scaleStep;
		height += scaleStep;
		
		try {
			// The bitmap is rebuilt from the source on every frame; if scaling throws, the
			// previous frame's bitmap stays in use.
			bitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height,
					true);
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}

		paint.setAlpha((int) alpha);
	}

	public float getX() {
		return this.x;
	}

	public void moveToward(float touchX, float touchY) {

		float centerX = this.x + this.bitmap.getWidth() / 2.0f;
		float centerY = this.y + this.bitmap.getHeight() / 2.0f;

		if (centerX >= touchX) {

			this.x = this.x - step;

			if (centerY >= touchY)
				this.y = this.y - step;
			else {
				this.y = this.y + step;
			}

		} else {
			this.x = this.x + step;

			if (centerY >= touchY)
				this.y = this.y - step;
			else {
				this.y = this.y + step;
			}
		}

		// step shrinks by a tenth on each call (10, 9, 8.1 and so on), and the 22nd call takes it
		// below 1, which restores it to 10.
		step *= .9;
		if (step < 1.0) {
			step = 10;
			done = false;
		}
	}

	public void draw(Canvas canvas, Paint paint2) {
		
		Matrix matrix = new Matrix();
		
		matrix.reset();
		
		if(running)
			animate();

		// Translating by minus half the size, rotating, then translating to the centre spins the
		// petal around its own middle.
		matrix.postTranslate(-(bitmap.getWidth() / 2),
				-(bitmap.getHeight() / 2));
		matrix.postRotate(rotation);

		float centerX = x + bitmap.getWidth() / 2;
		float centerY = y + bitmap.getHeight() / 2;

		matrix.postTranslate(centerX, centerY);

		this.paint.setAntiAlias(true);
		this.paint.setDither(true);
		this.paint.setFilterBitmap(true);


		canvas.save();
		
			// The horizontal shift grows with depth; for example, depth 1080 and scroll offset 0.5
			// shift the petal 54px left.
			canvas.translate(-depth * (FlowerMovingService.scrollOffset*.1f), 0);
			canvas.drawBitmap(bitmap, matrix, this.paint);

		canvas.restore();

	}

	public void setDone(boolean b) {
		done = b;

	}

	public float getY() {
		return y;
	}

	public void advance(boolean forwards) {

		if (forwards) {
			y += speedY;
			x += speedX;

			// Leaving the area on any side sends the petal back to its start point and restarts
			// the fade-in at alpha 5.
			if ((y >= maxY || x >= maxX)
					|| (y <= -bitmap.getHeight() || x <= -bitmap.getWidth())) {
							
				y = startY;
				x = startX;
				alpha = 5;
			}

		} else {
			y -= speedY;
			x -= driftX;

			if (y <= -bitmap.getHeight()) {

				y = startY;
				x = startX;
				alpha = 5;
			}

		}

	}

	public boolean isDone() {
		return done;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
