/*
 * Draws one star image that moves at a random velocity, pulses its opacity, and returns to its
 * start point when it leaves the area. Each draw call first runs fade, which moves the star
 * forwards, steps alpha and rebuilds the scaled bitmap. It then draws the star rotated about its
 * centre, shifted sideways by FlowerMovingService.scrollOffset. The images are decoded through
 * FlowerMovingService.appContext, so that context must be set before a star is built.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Star {
	private int maxY;
	private float x;
	private float y;
	boolean active;
	private float speedY;
	private float speedX;
	private float startX;
	private float startY;
	private Paint paint;
	Matrix matrix;
	private Bitmap bitmap;
	private int width;
	private int height;
	boolean dirty;
	private float alpha;
	private float alphaStep;
	private float rotation;
	private int maxX;
	private float driftSpeed;
	private Bitmap scaledBitmap;

	Star(int height, int width) {
		alpha = 5;
		alphaStep = 5;
		rotation = 5;
		matrix = new Matrix();
		active = true;
		dirty = false;
		
		Random random = new Random();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Each speed falls in [0.5, 2.5) and gets a random sign.
		speedY = random.nextFloat() * 2 + 0.5f;
		if (random.nextBoolean())
			speedY *= -1;

		speedX = random.nextFloat() * 2 + 0.5f;
		if (random.nextBoolean())
			speedX *= -1;
		
		loadBitmap(random.nextInt(4));


			// These sizes come from the first image picked; the second loadBitmap call at the end
			// replaces the bitmap, and fade scales that image to these sizes.
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();

		scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.width,
				this.height, true);

		startX = random.nextFloat() * width;
		startY = random.nextFloat() * height;

		x = startX;
		y = startY;
		
		maxY = height + scaledBitmap.getHeight();
		maxX = width + scaledBitmap.getWidth();
		
		driftSpeed = random.nextFloat() * 3;
		if (driftSpeed >= 1.5)
			driftSpeed -= 3;
		
		loadBitmap(random.nextInt(4));
	}

	private void fade() {

		this.move(true);
		// alpha starts at 5 and moves by 5 each frame, reversing when it reaches 255 or 0.
		if(((alpha<=0) || (alpha>=255))) {
			alphaStep = -1 * alphaStep;
		}
		alpha += alphaStep;
		paint.setAlpha((int)alpha);

		scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.width,
				this.height, true);
		
	}

	private void loadBitmap(int num) {
		
		switch(num) {
		case 0: bitmap = BitmapFactory.decodeResource(FlowerMovingService.appContext.getResources(), R.drawable.star_1);
				break;
		case 1: bitmap = BitmapFactory.decodeResource(FlowerMovingService.appContext.getResources(), R.drawable.star_2);
				break;
		case 2: bitmap = BitmapFactory.decodeResource(FlowerMovingService.appContext.getResources(), R.drawable.star_3);
				break;
		case 3: bitmap = BitmapFactory.decodeResource(FlowerMovingService.appContext.getResources(), R.drawable.star_4);
				break;
		}
		
	}

	public void draw(Canvas canvas) {
		fade();

		canvas.save();
		
		matrix.reset();
		matrix.postTranslate(-(scaledBitmap.getWidth() / 2),
				-(scaledBitmap.getHeight() / 2));
		matrix.postRotate(rotation);

		float centerX = x + scaledBitmap.getWidth() / 2;
		float centerY = y + scaledBitmap.getHeight() / 2;

		matrix.postTranslate(centerX, centerY);

		paint.setDither(true);
		paint.setFilterBitmap(true);

		// The shift uses the image's width field; for example, a 64px-wide image at scroll offset
		// 0.5 moves 32px left.
		canvas.translate(-width*FlowerMovingService.scrollOffset, 0);
		paint.setAntiAlias(true);
		
		canvas.drawBitmap(scaledBitmap, matrix, paint);		
		canvas.restore();
		
	}


	public void move(boolean forwards) {

		// Forward motion marks the star dirty only when it wraps, while backward motion marks it
		// dirty on every call.
		if (forwards) {
			y += speedY;
			x += speedX;
			
				if ((y >= maxY || x >= maxX) 
					||(y <= -scaledBitmap.getHeight() || x <= -scaledBitmap.getWidth())) {

					y = startY;
					x = startX;
					alpha=5;
					dirty = true;
				}
		} else {
			y -= speedY;
			x -= driftSpeed;
			if (y <= -scaledBitmap.getHeight()) {
				
				y = startY;
				x = startX;
				alpha=5;

			}
			dirty = true;
		}
	}
}
