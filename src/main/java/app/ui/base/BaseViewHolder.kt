/*
 * Gives each RecyclerView row its own lifecycle and view model, so rows can observe LiveData the
 * way a screen does. The constructor inflates the row, lets the subclass inject dependencies,
 * observes the view model's message and error outputs, and binds the views. The adapter then
 * drives the lifecycle through markResumed, markStopped and markDestroyed, and pushes row data
 * through publishData into the view model's dataLiveData.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.ViewHolderWrapper
import app.network2.NetworkError
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.o1.shop.Shop101Application
import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder<T, VM : ListItemViewModel<T>>(@LayoutRes layoutId: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)), LifecycleOwner,
    LayoutContainer {
    override val containerView: View

    lateinit var viewModel: VM

    lateinit var lifecycleRegistry: LifecycleRegistry

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * This block runs inside the base constructor, so subclass property initializers have not run
     * yet when injectComponent and bindView are called. injectComponent must assign both lateinit
     * fields, viewModel and lifecycleRegistry, or the next lines throw.
     */
    init {
        val appComponent = (itemView.context.applicationContext as Shop101Application).appComponent
        val screenComponent = ScreenComponent(ViewHolderWrapper(this), appComponent, null)

        injectComponent(screenComponent)
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // The observers start in CREATED, so LiveData holds back their updates until markResumed
        // moves the row to STARTED.
        observeViewModel()
        bindView(itemView)
        containerView = itemView
    }

    abstract fun injectComponent(screenComponent: ScopeMarker)

    abstract fun bindView(view: View)


    /**
     * postValue delivers the value on the main thread later, and observers see it only while the
     * row is at least STARTED.
     */
    open fun publishData(data: T) {
        viewModel.dataLiveData.postValue(data)
    }

    /**
     * Once the row reaches DESTROYED, LiveData removes every observer tied to it.
     */
    open fun markDestroyed() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Stepping through STARTED makes the observers active. For example, a row still in CREATED
     * receives its pending messages once this runs.
     */
    fun markResumed() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /**
     * Returning to CREATED keeps the observers registered but stops their updates until the row is
     * resumed again.
     */
    fun markStopped() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    open fun observeViewModel() {

        viewModel.messageLiveData.observe(this, Observer { resource ->
            resource?.let {
                resource.data?.let {
                    showMessage(it)
                }
            }
        })

        viewModel.stringResLiveData.observe(this, Observer { resource ->
            resource?.let {
                resource.data?.let {
                    showMessage(itemView.context.getString(it))
                }
            }
        })

        viewModel.apiErrorLiveData.observe(this, Observer { resource ->
            val data: NetworkError? = resource?.data
            val context = itemView.context
            if (data != null && context != null) {
                try {
                    val map = HashMap<String, Any?>()
                    map["ERROR_STATUS"] = data.status
                    map["ERROR_MESSAGE"] = data.message
                    map["ERROR_END_POINT"] = data.url

                    val tracker = AnalyticsTracker.getInstance(context)
                    val properties = tracker.buildEventProperties(map)
                    tracker.sendEvent("API_ERROR_OCCURRED", properties, true)
                } catch (exception: Exception) {
                    AnalyticsErrorReporter.reportException(exception)
                }
            }
        })

    }

    /** Looks a view of this row up by id (adapters bind rows through this). */
    fun findCachedViewById(id: Int) = itemView.findViewById<View>(id)

    fun showMessage(message: String) {
        val context = itemView.context
        AppUtils.showShortGreyToast(context, message)
    }

}
