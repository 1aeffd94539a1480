/*
 * Builds one carousel page per position for a product item. It inflates an image layout, loads the
 * URL at that position with Glide, and overlays the product tag only on the first page. The holder
 * supplies the context for inflating, image loading and drawables. The tag's gradient, text and
 * subtext decide how the overlay looks.
 */
package app.catalog.feed2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.carousel.BannerViewFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogs.Tag

class CarouselTagViewFactory(
    private val holder : ProductItemViewHolder,
    private val imageUrls: ArrayList<String>, private val tag: Tag?) : BannerViewFactory {

    override fun createView(position : Int): View {
        val layoutInflater = holder.itemView.context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // Inflated with a null parent, so the carousel attaches the returned view itself.
        val view = layoutInflater.inflate(R.layout.carousel_custom_image_view, null )
        val imageView = view.findViewById<View>(R.id.carousalImageView) as ImageView
        val tagLayout = view.findViewById<View>(R.id.tag_layout)
        val tagTail = view.findViewById<View>(R.id.tag_end_tail) as CustomAppCompatImageView
        val tagName = view.findViewById<View>(R.id.main_tag) as CustomTextView
        val tagSubName = view.findViewById<View>(R.id.sub_tag) as CustomTextView
        val tagMainLayout = view.findViewById<View>(R.id.tag_main_layout)

        // Position must be a valid index into imageUrls; DATA caching keeps the source bytes on
        // disk.
        Glide.with(holder.itemView.context)
            .load(imageUrls[position])
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView)

        // The tail image stays hidden on every page, tagged or not.
        tagTail.visibility = View.INVISIBLE
        // Only page 0 shows a tag; for example, position 2 or a null tag hides the whole tag
        // block.
        if (position == 0 && tag != null) {
            // Both gradient colors are required; with either one empty, the layout keeps its
            // existing background.
            if (tag.rightGradient.isNotEmpty() && tag.leftGradient.isNotEmpty()) {
                val tagBackground = ContextCompat.getDrawable(holder.itemView.context, R.drawable.tag_right_rounded_background) as GradientDrawable
                tagBackground.colors = intArrayOf(
                    Color.parseColor(tag.leftGradient),
                    Color.parseColor(tag.rightGradient)
                )
                tagLayout.background = tagBackground
            }

            // Text and subtext are each hidden when null or empty, so a tag with only a subtext
            // shows just that line.
            if (tag.text.isNullOrEmpty()) {
                tagName.visibility = View.GONE
            } else {
                tagName.text = tag.text
                tagName.visibility = View.VISIBLE
            }

            if (tag.subtext.isNullOrEmpty()) {
                tagSubName.visibility = View.GONE
            } else {
                tagSubName.text = tag.subtext
                tagSubName.visibility = View.VISIBLE
            }
            tagMainLayout.visibility = View.VISIBLE
        } else {
            tagMainLayout.visibility = View.GONE
        }



        return view
    }

}
