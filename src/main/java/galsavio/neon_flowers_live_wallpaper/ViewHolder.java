/*
 * Caches a row's text and image views, which ImageTextAdapter stores in the view tag.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	 public TextView text;
	    public ImageView image;
}
