/*
 * Base fragment that connects a view model to a list fragment. In onCreate it builds a component
 * from the application's component and a holder of this fragment, and the subclass's
 * injectDependencies must assign viewModel from it. Only after that does it register the observers
 * and call initialize. Creating the view inflates the subclass layout, picks up an optional global
 * loader and then calls initViews. The observers turn view-model messages into toasts, a
 * permission denial into a logout on the host activity, and API errors into an analytics event.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.FragmentHolder
import app.store.ui.BaseListFragment
import app.util.AnalyticsTracker
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.ui.decor.Resource
import com.o1.dash101.R
import com.o1.shop.Shop101Application
import java.util.HashMap

abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseListFragment() {
    /**
     * Being lateinit, reading this before injectDependencies has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    /**
     * Looked up in onViewCreated; stays null when the layout has no global_loader, and then
     * setLoaderVisible has no effect.
     */
    private var globalLoader: FrameLayout? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews(view: View)

    /** Looks a view of this fragment's layout up by id (null before onCreateView or after onDestroyView). */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun navigateBack() {
        (activity as? BaseActivity<*>?)?.onBackPressed()
    }

    /**
     * Gets the component built in onCreate and must set viewModel here, because onCreate uses it
     * straight afterwards.
     */
    abstract fun injectDependencies(modelComponent: ModuleMarker)

    open fun observeViewModel() {
        // Observers use the fragment itself as lifecycle owner and are registered once per
        // onCreate; a resource with null data shows nothing.
        viewModel.messageLiveData.observe(this, Observer<Resource<String?>> { t ->
            t?.data?.let { showToast(it) }
        })

        viewModel.stringResLiveData.observe(this, Observer<Resource<Int?>> { t ->
            t?.data?.let { showToast(getString(it)) }
        })

        // Every emission logs out through the host; a host that is not a BaseActivity ignores it.
        viewModel.permissionDeniedLiveData.observe(this, Observer {
            (hostActivity as? BaseActivity<*>)?.logout2()
        })

        viewModel.apiErrorLiveData.observe(this, Observer { networkErrorResource ->
            val networkError = networkErrorResource?.data
            // The event is sent only while the fragment has a context and the resource carries an
            // error, with its status, message and url stored under three keys.
            context?.let { context ->
                networkError?.let {
                    try {
                        val eventProperties: HashMap<String, Any> = HashMap()
                        eventProperties["ERROR_STATUS"] = it.status
                        eventProperties["ERROR_MESSAGE"] = it.message
                        eventProperties["ERROR_END_POINT"] = it.url
                        AnalyticsTracker.getInstance(context).run {
                            sendEvent(
                                "API_ERROR_OCCURRED",
                                buildEventProperties(eventProperties),
                                true
                            )
                        }
                    } catch (ex: Exception) {
                        // A failure while building or sending the event is reported here rather
                        // than thrown out of the observer.
                        AnalyticsErrorReporter.reportException(ex)
                    }
                }
            }
        })
    }

    /**
     * Returns null when the fragment is detached.
     */
    fun showToast(msg: String) = context?.let {
        AppUtils.showShortGreyToast(it, msg.toString())
    }

    fun setLoaderVisible(isVisible: Boolean) {
        if (isVisible) globalLoader?.visibility = View.VISIBLE
        else globalLoader?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = context!!.applicationContext.let {
            (it as Shop101Application).appComponent
        }

        val viewModelModule = FragmentHolder(this)

        val modelComponent = ViewModelFactoryComponent(viewModelModule, appComponent, null)

        // Injection runs first so that viewModel is set before the observers read it and before
        // initialize.
        injectDependencies(modelComponent)
        super.onCreate(savedInstanceState)
        observeViewModel()
        viewModel.initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // manager.
        return inflater.inflate(
            getLayoutId(), container, false
        )
    }

    /**
     * The screen is tracked again each time a hidden fragment is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            trackScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalLoader = view.findViewById(R.id.global_loader)

        initViews(view)
    }

    /**
     * Hook that runs after the view is destroyed; by default it does nothing.
     */
    open fun onCleanup() {

    }

    /** A screen with no page view of its own tracks nothing when shown. */
    override fun trackScreen() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs once for each destroyed view, after the superclass has torn it down.
        onCleanup()
    }
}
