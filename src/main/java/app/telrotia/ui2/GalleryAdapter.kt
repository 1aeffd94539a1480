/*
 * Feeds device video albums into a RecyclerView, with each row showing the album name and, when
 * present, its cover bitmap. The fragment calls update with a new list, which replaces the
 * contents of the held list in place and redraws everything. getItemId returns album ids so the
 * list can use stable ids.
 */
package app.telrotia.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R

class GalleryAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<DeviceVideoGallery>? = arrayListOf()

    override fun getItemCount(): Int {
        return if (items != null) {
            println("Device Video itemCount - ${items?.size!!}")
            items?.size!!
        } else {
            println("Device Video  - count 0")
            0
        }
    }

    override fun getItemId(position: Int): Long {
        // Returns the album id, so once the fragment enables stable ids, a row's id stays tied to
        // the album rather than to its position.
        return items!![position].id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GalleryItemViewHolder
        println("Device Video - $position - ${items?.get(position)}")
        holder.bindItems(items?.get(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GalleryItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_device_album, parent, false))
    }


    class GalleryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        val albumPreview = itemView.findViewById<View>(R.id.album_preview) as AppCompatImageView
        val albumName = itemView.findViewById<View>(R.id.album_name) as AppCompatTextView

        fun bindItems(album: DeviceVideoGallery) {
            albumName.text = album.name
            album.coverImageBitmap?.let {
                albumPreview.setImageBitmap(it)
            }

            itemView.setOnClickListener {
            }

        }
    }

    fun update(newItems: List<DeviceVideoGallery>) {
        // The list is cleared before adding, so newItems must not be items itself; the fragment
        // passes a toList() copy.
        items?.clear()
        items?.addAll(newItems)

        notifyDataSetChanged()
    }
}
