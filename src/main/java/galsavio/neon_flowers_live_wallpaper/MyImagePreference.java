/*
 * Preference row that shows an image and a title set by the caller in its own layout views; since
 * isPersistent returns false, it stores nothing in shared preferences.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyImagePreference extends Preference {
	private TextView textView;
	private ImageView imageView;

	public String title;
	public int imageResId;

	public MyImagePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImagePreference(Context context) {
		super(context);
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// The bound layout must contain recommend_image and recommend_text; imageResId stays 0 and
		// title stays null until a caller sets them.
		imageView = (ImageView)view.findViewById(R.id.recommend_image);
		textView = (TextView)view.findViewById(R.id.recommend_text);

		imageView.setImageResource(imageResId);
		textView.setText(title);
	}
}
