/*
 * Row holder for must-watch videos. injectComponent builds its MustWatchViewHolder view model and
 * takes a lifecycle registry, and bindView observes that model's data with MustWatchVideoObserver.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.help.MustWatchVideoItem

class MustWatchVideoViewHolder(parent: ViewGroup
) : BaseViewHolder<MustWatchVideoItem, MustWatchViewHolder>(R.layout.item_must_watch_video, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        // The scheduler, disposable container and network helper all come from the parent
        // component.
        viewModel = MustWatchViewHolder(
                screenComponent.parentComponent.schedulerProvider(),
                screenComponent.parentComponent.compositeDisposable(),
                screenComponent.parentComponent.networkHelper())
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()

    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, MustWatchVideoObserver(view))
    }

}
