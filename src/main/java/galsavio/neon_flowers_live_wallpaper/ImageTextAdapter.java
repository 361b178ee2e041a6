/*
 * Supplies rows that show a white label with an image, reading both from two parallel lists by
 * position. Rows are recycled through the ViewHolder kept in each view's tag, so the lookups by id
 * happen only when a row is first inflated.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> labels;

    /**
     * This list runs parallel to labels, so entry i is the image for label i. It must be at least
     * as long as labels, because the count comes from labels.
     */
    private ArrayList<Integer> imageIds;

    public ImageTextAdapter(final Activity context, final ArrayList<String> labels, final ArrayList<Integer> imageIds) {
        this.labels = labels;
        this.imageIds = imageIds;
        this.activity = context;
    }

    public String getLabel(final int nPosition) {
        return this.labels.get(nPosition);
    }

    @Override
    public int getCount() {
        return this.labels.size();
    }

    @Override
    public Object getItem(final int nPosition) {
        return getLabel(nPosition);
    }

    @Override
    public long getItemId(final int nPosition) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int nPosition, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        final LayoutInflater inflater = this.activity.getLayoutInflater();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_single, null);
            holder.text = (TextView) convertView.findViewById(R.id.txt);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            // The colour is set only when the row is created, and a recycled row keeps the white
            // colour from then on.
            holder.text.setTextColor(android.graphics.Color.WHITE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(this.labels.get(nPosition));
        holder.image.setImageResource(this.imageIds.get(nPosition));

        return convertView;
    }
}
