/*
 * folderList holds the album names and selectedName the current choice, compared without regard to
 * case. A tap reaches selectAlbum, which gathers images from the activity's albumImageMap, hands
 * them to setImageList and rebinds every row so that only the chosen name is bold and in the
 * secondary colour.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;
import com.ixneto.ImageGalleryImageAdapterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's row of album names. Tapping one marks it selected and shows that album's images;
 * "Gallery" stands for all of them.
 */
public class AlbumNameAdapter extends RecyclerView.Adapter<AlbumNameAdapter.AlbumNameHolder> {

    public final AbGalleryActivity activity;
    public List<String> folderList = new ArrayList<>();
    public String selectedName = "";

    public AlbumNameAdapter(AbGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public AlbumNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumNameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_name, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumNameHolder holder, int position) {
        String name = folderList.get(position);
        boolean selected = name.equalsIgnoreCase(selectedName);
        holder.nameView.setText(name);
        holder.nameView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.nameView.setTextColor(ContextCompat.getColor(activity, selected ? R.color.theme_secondary : R.color.body_text_o1));
        // The lambda captures this row's name, so a recycled view acts on the name it was last
        // bound with.
        holder.itemView.setOnClickListener(v -> selectAlbum(name));
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    public void selectAlbum(String name) {
        // Choosing the selected album again does nothing, so the image list is not rebuilt.
        if (name.equalsIgnoreCase(selectedName)) {
            return;
        }
        selectedName = name;
        ArrayList<ImageGalleryImageAdapterModel> images = new ArrayList<>();
        // A real album key takes precedence over the Gallery name and is looked up with exact
        // case; a name that is neither yields an empty list.
        if (activity.albumImageMap.containsKey(name)) {
            images.addAll(activity.albumImageMap.get(name));
        } else if ("Gallery".equalsIgnoreCase(name)) {
            // Joins every album in the map's iteration order, so an image filed under two albums
            // appears twice.
            for (ArrayList<ImageGalleryImageAdapterModel> album : activity.albumImageMap.values()) {
                images.addAll(album);
            }
        }
        activity.setImageList(images);
        // A full rebind, since both the old and the new selected rows change style.
        notifyDataSetChanged();
    }

    public static class AlbumNameHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public AlbumNameHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.album_name_text);
        }
    }
}
