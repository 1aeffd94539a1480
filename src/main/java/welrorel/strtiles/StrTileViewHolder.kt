/*
 * Tile holder that creates its StrTileViewModel from the screen component. On each data emission
 * it writes the tile's name, count badge and icon, paints a rounded background in the tile's
 * colours and attaches a fresh StrTileClickHandler. StrTileAdapter sets strTileHolderClickListener
 * when it creates the holder, and the holder reads it only when a tile is clicked.
 */
package welrorel.strtiles

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.welrorel.StrTile

class StrTileViewHolder(parent: ViewGroup) :
    BaseViewHolder<StrTile, StrTileViewModel>(R.layout.layout_str_item, parent) {

    lateinit var strTileHolderClickListener: StrTileHolderClickListener

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent as ScreenComponent
        viewModel = StrTileViewModel(
            viewHolderComponent.parentComponent.schedulerProvider(),
            viewHolderComponent.parentComponent.compositeDisposable(),
            viewHolderComponent.parentComponent.networkHelper()
        )
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this,
            {
                (it as StrTile).apply {
                    // local copies so the null checks below can smart-cast
                    val tileIconUrl = tileIconUrl
                    val count = count
                    // A null name leaves the text from the previous bind in place.
                    if (tileName != null) {
                        containerView.findViewById<CustomTextView>(R.id.ctv_action_centre_name).text =
                            tileName
                    }
                    // A count of 0 hides the badge and any other value shows it. A null count
                    // leaves the badge's visibility and text unchanged.
                    if (count != null) {
                        val count = count.toInt()
                        containerView.findViewById<CustomTextView>(R.id.ctv_str_count).run {
                            visibility = if (count != 0) View.VISIBLE else View.GONE
                        }
                        containerView.findViewById<CustomTextView>(R.id.ctv_str_count).text =
                            count.toString()
                    }
                    // A null or blank URL skips the load, so the image view keeps whatever it
                    // showed before.
                    if (tileIconUrl != null && !tileIconUrl.isBlank()) {
                        Glide.with(itemView.context).load(tileIconUrl)
                            .into(containerView.findViewById<CustomAppCompatImageView>(R.id.civ_action_centre_image))
                    }
                    containerView.findViewById<ConstraintLayout>(R.id.layout_action_centre_view)
                        .run {

                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.RECTANGLE
                            // The eight values are x and y radius pairs for the four corners,
                            // which gives each corner a 2-pixel radius.
                            drawable.cornerRadii = floatArrayOf(2f, 2f, 2f, 2f, 2f, 2f, 2f, 2f);

                            // Both colours must be non-null strings that Color.parseColor accepts,
                            // such as a hex colour. Otherwise binding throws.
                            drawable.setColor(Color.parseColor(this@apply.tileBackgroundColor!!))
                            // The stroke width is 2 pixels, not dp.
                            drawable.setStroke(2, Color.parseColor(this@apply.tileBorderColor!!)) // set stroke width and stroke color

                            background = drawable
                        }
                    // Each emission attaches a new handler that captures the tile just bound, so a
                    // click reports that tile's feature name.
                    containerView.findViewById<ConstraintLayout>(R.id.layout_action_centre_view)
                        .setOnClickListener(StrTileClickHandler(this@StrTileViewHolder, this))
                }
            })
    }
}
