/*
 * Shows one promotion image per row. injectComponent must run first to set the view model and
 * lifecycle registry. bindView then reloads the item's image URL into the row's image view each
 * time the observed data changes.
 */
package app.torreria

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.shop.utils.DynamicHeightImageView
import com.ixneto.contentcenter.TorreRia
import com.razorpay.R

class TorreRiaViewHolder(@LayoutRes resId: Int, parent: ViewGroup)
  :
  BaseViewHolder<TorreRia, TorreRiaViewModel>(resId, parent) {

  override fun injectComponent(viewHolderComponent: ScopeMarker) {
    with(viewHolderComponent as ScreenComponent) {
      // Each holder builds its own view model from the parent component's shared scheduler,
      // disposables and error mapper.
      viewModel = TorreRiaViewModel(
        parentComponent.schedulerProvider, parentComponent.compositeDisposable, parentComponent.networkErrorMapper
      )
      lifecycleRegistry = lifecycleRegistryProvider.get()
    }
  }

  override fun bindView(view: View) {

    viewModel.dataLiveData.observe(this, Observer {
      // The application context ties the Glide request to the app's lifetime rather than to an
      // activity.
      Glide.with(view.context.applicationContext)
        .load(it.imageUrl)
        .into(containerView?.findViewById<View>(R.id.image) as DynamicHeightImageView)
    })

  }
}
