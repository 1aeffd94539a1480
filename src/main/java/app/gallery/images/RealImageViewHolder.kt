/*
 * Inflates the shared preview item layout into the parent without attaching it, leaving attachment
 * to RecyclerView.
 */
package app.gallery.images

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R

class RealImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater
        .from(parent.context).inflate(R.layout.list_item_real_images_preview, parent, false))
