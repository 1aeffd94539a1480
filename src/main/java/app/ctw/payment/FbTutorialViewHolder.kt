/*
 * Tutorial row that shows one image URL in img_tutorial_step. It builds its own
 * FbTutorialViewModel from the screen component. In observeViewModel it reloads the image with
 * Glide whenever dataLiveData changes. bindView does no work of its own.
 */
package app.ctw.payment

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class FbTutorialViewHolder(viewType: Int, parent: ViewGroup) :
    BaseViewHolder<String, FbTutorialViewModel>(R.layout.item_no_fb_page_tutorials, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The marker must be a ScreenComponent, or this cast throws ClassCastException.
        val component = viewHolderComponent as ScreenComponent
        viewModel = FbTutorialViewModel(
            component.parentComponent.schedulerProvider(),
            component.parentComponent.compositeDisposable(),
            component.parentComponent.networkHelper()
        )
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        // The base observers are registered before the image observer.
        super.observeViewModel()
        viewModel.dataLiveData.observe(this, Observer {
            // DiskCacheStrategy.NONE stops Glide from storing the image on disk, so any load not
            // found in the memory cache fetches the URL again.
            Glide.with(itemView.context)
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(itemView.findViewById<AppCompatImageView>(R.id.img_tutorial_step))
        })
    }

    override fun bindView(view: View) {
    }
}
