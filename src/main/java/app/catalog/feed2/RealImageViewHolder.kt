/*
 * Shows one real image cell, and in one cell an extra-count badge. injectComponent builds the
 * cell's view model from the screen component's scheduler, disposables and error mapper, and takes
 * a lifecycle registry. bindView then observes the view model's data with this holder as lifecycle
 * owner and redraws on each emission.
 */
package app.catalog.feed2

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.ixneto.catalogProducts.RealImage
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.item_row_real_image.view.*

class RealImageViewHolder (
    parent: ViewGroup,
    private val showImageCount: Boolean,
    private val extraCount : Int
): BaseViewHolder<RealImage, RealImageViewModel>(R.layout.item_row_real_image, parent) {

  override fun injectComponent(viewHolderComponent: ScopeMarker) {
    with(viewHolderComponent as ScreenComponent) {
      // Each dependency goes through checkNotNull, so a null from the component fails here with a
      // NullPointerException.
      viewModel = RealImageViewModel(
          schedulerProvider = Preconditions.checkNotNull(
              parentComponent.schedulerProvider(),
              "Cannot return null from a non-@Nullable component method"
          ),
          compositeDisposable = Preconditions.checkNotNull(
              parentComponent.compositeDisposable(),
              "Cannot return null from a non-@Nullable component method"
          ),
          networkHelper = Preconditions.checkNotNull(
              parentComponent.networkErrorMapper(),
              "Cannot return null from a non-@Nullable component method"
          )
      )
      lifecycleRegistry = lifecycleRegistryProvider.get()
    }
  }

  override fun bindView(view: View) {
    viewModel.dataLiveData.observe(this, Observer {
      // Null data skips the image load, but the badge visibility below is still updated.
      it?.let {
        Glide
            .with(view.context)
            .load(it.imageUrl?.trim())
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(ContextCompat.getDrawable(view.context, R.drawable.ab_add_from_gallery))
            .into(view.real_image_preview)
      }

      // Only the cell at position 7 shows the extra image count
      if (showImageCount && adapterPosition == 7) {
        view.txt_grid_img_count.visibility = View.VISIBLE
        // extraCount is the adapter's selectedPosition, captured when the holder was created; for
        // example, 5 shows "+5".
        view.txt_grid_img_count.text = "+$extraCount"
      } else {
        // The badge is hidden explicitly because a reused holder may still show it from an earlier
        // binding.
        view.txt_grid_img_count.visibility = View.GONE
      }
    })
  }
}
