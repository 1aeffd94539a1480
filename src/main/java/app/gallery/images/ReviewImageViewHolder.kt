/*
 * Holder for review image rows; it inflates the same preview layout as RealImageViewHolder without
 * attaching it to the parent.
 */
package app.gallery.images

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R

class ReviewImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater
        .from(parent.context).inflate(R.layout.list_item_real_images_preview, parent, false))
