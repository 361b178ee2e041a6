/*
 * Home-screen widget whose update gives every widget id the same layout, in which tapping the
 * image opens LunchSettings.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WatchWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget);
		
		// All instances share one PendingIntent, built with request code 0 and no flags, that
		// starts LunchSettings.
		views.setOnClickPendingIntent(R.id.image, PendingIntent.getActivity(context, 0, new Intent(context, LunchSettings.class), 0));
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
	

}
