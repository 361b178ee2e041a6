/*
 * Opens a fixed store page for another app when its settings entry is clicked: the address is kept
 * in the activity's uri field, handed to a view intent and started from the activity, and false is
 * returned.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class PhotoEffectsLinkListener implements Preference.OnPreferenceClickListener {

    final FlowerSettingsActivity activity;

    PhotoEffectsLinkListener(FlowerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick( Preference preference ) {
        activity.uri =
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo_effects_pip");
        Intent i =new Intent(Intent.ACTION_VIEW);
        i.setData(activity.uri);
        activity.startActivity(i);
        return false;
    }
}
