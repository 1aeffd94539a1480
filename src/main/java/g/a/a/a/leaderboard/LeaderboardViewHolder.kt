/*
 * Holds one leaderboard row. Each holder gets its own PlaceholderViewModel and lifecycle from the
 * screen component, then fills the row by observing that view model's data with a
 * LeaderboardRowBinder.
 */
package g.a.a.a.leaderboard

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder

class LeaderboardViewHolder(
    @LayoutRes layoutRes: Int,
    parent: ViewGroup
) : BaseViewHolder<Any,PlaceholderViewModel>(layoutRes, parent) {
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        val schedulerProvider = screenComponent.parentComponent.schedulerProvider()
        val compositeDisposable = screenComponent.parentComponent.compositeDisposable()
        val networkHelper = screenComponent.parentComponent.networkHelper()
        // Built from the parent component's scheduler, disposables and error mapper. bindView
        // reads this view model, so injectComponent must run before it.
        this.viewModel = PlaceholderViewModel(schedulerProvider, compositeDisposable, networkHelper)
        this.lifecycleRegistry = (screenComponent.lifecycleRegistryProvider.get())
    }

    override fun bindView(view: View) {
        // Passing this holder as the lifecycle owner ties the observer to the holder's
        // lifecycleRegistry.
        viewModel.dataLiveData.observe(this, LeaderboardRowBinder(view))
    }
}
