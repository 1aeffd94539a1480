/*
 * Holds state for a theme panel: the theme store remote source, LiveData holders for a theme list,
 * a status and a tool-tip hit count, and a tool-tip visibility hit count kept in user preferences.
 * initialize does nothing, so nothing loads when the view model is created.
 */
package app.teldelio

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.catalog.data.SupportRemoteSource
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.customizethemepanel.CustomTheme
import io.reactivex.disposables.CompositeDisposable

class TeldeLioViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val teldeLioPanelRepository: SupportRemoteSource,
    val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /** The web store themes' side of the backend (list, apply). */
    val teldeLioRepository: SupportRemoteSource
        get() = teldeLioPanelRepository

    val themes = MutableLiveData<Resource<List<CustomTheme>>>()

    val status = MutableLiveData<Resource<Any>>()

    val toolTipHitCount = MutableLiveData<Resource<Long>>()
    override fun initialize() {

    }

    fun getToolTipVisibilityHitCount(): Int {
        // The count is read under one fixed key and is 0 until the setter first writes it.
        return userRepository.userPreferences.preferences.getInt("CUSTOMIZE_THEME_PANEL_TOOL_TIP_VISIBILITY_HIT_COUNT", 0) ?: 0
    }

    /**
     * Overwrites the value under the same key the getter reads; for example, after
     * setToolTipVisibilityHitCount(3) the getter returns 3.
     */
    fun setToolTipVisibilityHitCount(count: Int) {
        userRepository.userPreferences.putInt("CUSTOMIZE_THEME_PANEL_TOOL_TIP_VISIBILITY_HIT_COUNT", count)
    }

}
