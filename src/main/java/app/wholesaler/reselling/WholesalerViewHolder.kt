/*
 * Shows one wholesaler's name and opens its feed on click. The data observer stores the store id
 * and name in fields, and the click handler reads them. A click before any data is bound passes
 * the default id 0 and an empty name.
 */
package app.wholesaler.reselling

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.activity.WholesalerFeedActivity
import com.ixneto.WholesalerListForReselling
import app.ui.base.BaseViewHolder
import app.di.ScopeMarker
import app.di.ScreenComponent

class WholesalerViewHolder(parent: ViewGroup) :
    BaseViewHolder<WholesalerListForReselling, WholesalerViewModel>(
            R.layout.adapter_search_wholesealler,
            parent) {

    var storeId : Long?=0L
    var storeName : String=""

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            (view.findViewById<TextView>(R.id.wholesaler_name)).text=it?.wholesaleStoreName
            storeId=it?.wholesaleStoreId
            // The bound item must carry a store name; a null name throws inside the observer.
            storeName=it?.wholesaleStoreName!!
        })
        view.setOnClickListener {

            val storeName=storeName
            val storeId=storeId
            val context=view.context

            // The id must be non-null here. It starts as 0L and becomes null only if a bound item
            // has no store id.
            context.startActivity(WholesalerFeedActivity.newIntent(storeName,storeId!!,context))
        }

    }

    /**
     * Each holder builds its own WholesalerViewModel from shared parent-component helpers.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = WholesalerViewModel(schedulerProvider = screenComponent.parentComponent.schedulerProvider(),
            compositeDisposable = screenComponent.parentComponent.compositeDisposable(),
            networkHelper = screenComponent.parentComponent.networkHelper())
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

}
