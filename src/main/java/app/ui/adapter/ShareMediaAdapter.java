/*
 * Lists share targets as rows of a name and an icon, taking both from two parallel collections
 * instead of from the ArrayAdapter's own items. getCount uses names.length, and getView reads
 * names[position] and drawables.get(position), so drawables needs at least as many entries as
 * names. Rows are reused through a holder stored in each row's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.o1.dash101.R;

import java.util.ArrayList;

public class ShareMediaAdapter extends ArrayAdapter {

    public String[] names;
    public ArrayList<Drawable> drawables;
    /**
     * Holds the holder of the row bound most recently, not one per row.
     */
    public ShareMediaViewHolder holder;
    public ShareMediaAdapter(Context context, int textViewResourceId, String[] objects, ArrayList<Drawable> icons) {
        // No objects are passed to ArrayAdapter; the overridden getCount and getView supply the
        // data.
        super(context, textViewResourceId);
        this.names = objects;
        this.drawables = icons;
    }

    @Override
    public int getCount() {
        return(names.length);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            LayoutInflater ramdal = LayoutInflater.from(getContext());
            row = ramdal.inflate(R.layout.list_item_share, parent, false);
            holder = new ShareMediaViewHolder();

            holder.shareName = (TextView) row.findViewById(R.id.shareMediaName);
            holder.shareIcon = (ImageView) row.findViewById(R.id.shareIcon);

            row.setTag(holder);
        } else {
            holder = (ShareMediaViewHolder) row.getTag();
        }

        holder.shareName.setText(names[position]);
        holder.shareIcon.setImageDrawable(drawables.get(position));

        return (row);
    }

    public class ShareMediaViewHolder{
        public TextView shareName;
        public ImageView shareIcon;
    }
}
