/*
 * Builds list rows that pair an icon with checkable white text, and checks the one row whose
 * position matches the index given at construction.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class CheckedImageAdapter extends ArrayAdapter<CharSequence> {
	/**
	 * Drawable resource ids are read by position, so this array needs at least as many entries as
	 * data.
	 */
	private int[] images;
	private int selectedIndex;

	public CheckedImageAdapter(final Context context, final int resource, final CharSequence[] data, final int[] images,
			final int checkindex) {
		super(context, resource, data);
		this.selectedIndex = checkindex;
		this.images = images;
	}

	@Override
	public View getView(final int position, final View rowView, final ViewGroup parent) {
		final Activity activity = (Activity) getContext();
		final LayoutInflater inflater = activity.getLayoutInflater();
		final View view = inflater.inflate(R.layout.listitem, parent, false);
		view.setBackgroundResource(R.color.LightBlack);
		final ImageView imageView = (ImageView) view.findViewById(R.id.image);
		imageView.setImageResource(this.images[position]);
		final CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.check);
		checkedTextView.setTextColor(Color.WHITE);
		checkedTextView.setText(getItem(position));
		if (position == this.selectedIndex) {
			checkedTextView.setChecked(true);
		}
		return view;
	}
}
