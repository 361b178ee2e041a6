/*
 * Robolectric test that binds two widget ids to WatchWidget and sends it an update broadcast for
 * both. After the main looper runs, it checks that each widget shows the layout and that clicking
 * its image starts LunchSettings.
 */
package galsavio.neon_flowers_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WatchWidgetTest {

	@Test
	public void updatePutsTheLayoutOnEveryWidgetAndItsImageOpensTheLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName provider = new ComponentName(app, WatchWidget.class);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Both ids must be bound to the provider first, or the update has no widgets to fill.
		widgets.bindAppWidgetId(1, provider);
		widgets.bindAppWidgetId(2, provider);
		// setComponent sends the broadcast explicitly to WatchWidget, and the ids extra names both
		// widgets.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1, 2}));
		// The broadcast is only delivered when the main looper runs, so this idle must come before
		// the widget views are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] {1, 2}) {
			View image = widgets.getViewFor(id).findViewById(R.id.image);
			// A click on the image fires its click intent, which the application's shadow records
			// as a started activity.
			image.performClick();
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(LunchSettings.class.getName(), opened.getComponent().getClassName());
		}
	}
}
