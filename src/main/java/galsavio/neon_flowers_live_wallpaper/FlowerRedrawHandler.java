/*
 * Turns each message with code 0 into one drawFrame call on the engine, calling it a second time
 * if the first throws NullPointerException; messages with any other code are ignored.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.os.Handler;
import android.os.Message;

class FlowerRedrawHandler extends Handler {

	FlowerRedrawHandler(FlowerWallpaperEngine engine) {
        this.engine = engine;
	}

	final FlowerWallpaperEngine engine;

	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			try {
				engine.drawFrame();
			} catch (NullPointerException e) {
				engine.drawFrame();
			}
			break;

		default:
			break;
		}
	}
}
