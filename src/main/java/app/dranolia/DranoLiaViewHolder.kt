/*
 * Shows one image row. The holder builds its own DranoLiaViewModel from services on the screen
 * component's parent and takes its lifecycle registry from the same component. On each value of
 * the model's data, it loads that value's imageUrl into the row's image view with Glide.
 */
package app.dranolia

import android.view.View
import app.di.ScopeMarker
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScreenComponent
import app.di.ViewHolderComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.DranoLiaModel
import kotlinx.android.synthetic.main.item_row_image_guidelines.*

class DranoLiaViewHolder(
    viewType: Int,
    parent: ViewGroup
) : BaseViewHolder<DranoLiaModel, DranoLiaViewModel>(R.layout.item_row_image_guidelines, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws a ClassCastException if the holder is handed any other kind of
        // component.
        val component = viewHolderComponent as ScreenComponent
        val schedulerProvider = component.parentComponent.schedulerProvider()
        val compositeDisposable = component.parentComponent.compositeDisposable()
        val networkHelper = component.parentComponent.networkErrorMapper()
        viewModel =
            DranoLiaViewModel(
                schedulerProvider,
                compositeDisposable,
                networkHelper
            )
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {

    }


    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dataLiveData.observe(this, Observer {
            // Each new value starts a fresh load into the same view; Glide.with(itemView) ties the
            // load to the row's view.
            Glide.with(itemView).load(it.imageUrl).into(this.item_image_guideline)
        })
    }
}
