/*
 * List preference whose dialog shows an image beside each entry. The constructor turns a string
 * array of image paths, named by a custom styleable attribute, into drawable resource ids.
 * onPrepareDialogBuilder then hands those ids, the entries and the currently selected index to
 * CheckedImageAdapter.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference {
    private int[] imageResIds = null;

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
        int imageListId = typedArray.getResourceId(typedArray.getIndexCount() - 1, -1);
        String[] images = context.getResources().getStringArray(imageListId);
        imageResIds = new int[images.length];

        // Each entry is a resource path; strip the folder and extension to get its name
        for(int i = 0; i < images.length; i++) {
            // The text kept runs from after the first slash to before the last dot, so
            // "res/drawable/pink.png" yields "drawable/pink", which getIdentifier accepts as
            // type/name with the package given separately.
            String resName = images[i].substring(images[i].indexOf('/') + 1, images[i].lastIndexOf('.'));
            imageResIds[i] = context.getResources().getIdentifier(resName, null, context.getPackageName());
        }

        typedArray.recycle();
    }
    
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // When nothing is stored the value falls back to "1"; a value matching no entry makes
        // findIndexOfValue return -1.
        String value = getSharedPreferences().getString(getKey(), "1");
        int index = findIndexOfValue(value);
        CheckedImageAdapter checkedImageAdapter = new CheckedImageAdapter(
        		getContext(), R.layout.listitem, getEntries(), imageResIds, index);
        builder.setAdapter(checkedImageAdapter, this);
        super.onPrepareDialogBuilder(builder);
    }
}
