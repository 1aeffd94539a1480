/*
 * Base for screens backed by a view model. onCreate builds the dependency component, lets the
 * subclass inject its view model, sets the layout and then connects the shared view model outputs
 * to toasts, logout and analytics. Subclasses supply the layout, the injection and the view setup,
 * and initViews runs before viewModel.initialize. Helpers set up a custom toolbar and show or hide
 * an optional shared loader view.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.di.ActivityComponent
import app.di.DaggerActivityComponent
import app.factory.ActivityHolder
import app.network2.NetworkError
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.Shop101Application

abstract class BaseActivity<VM : BaseViewModel> : app.ui.listeners.BaseActivity() {
    lateinit var viewModel: VM
    var loaderLayout: FrameLayout? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun injectComponent(component: ActivityComponent)
    abstract fun initViews(savedInstanceStatus: Bundle?)

    /**
     * The top fragment back-stack entry is popped first; only when the stack is empty does the
     * activity take its default back action.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters here. injectComponent must assign viewModel, because observeViewModel and
     * initialize read it. setContentView must come before the findViewById calls, which return
     * null when the layout has no back_button or global_loader.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (application as Shop101Application).appComponent
        val activityComponent =
            DaggerActivityComponent.builder().appComponent(appComponent).activityModule(ActivityHolder(this)).build()
        injectComponent(activityComponent)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        observeViewModel()
        initViews(savedInstanceState)
        viewModel.initialize()
        (findViewById<AppCompatImageButton>(R.id.back_button))?.setOnClickListener(BackButtonClickListener(this))

        loaderLayout = (findViewById(R.id.global_loader))
    }

    fun setupToolbar(
        toolbar: Toolbar, context: Context, layout: Int,
        visibility: Int
    ) {

        // Clears any previously inflated top bar, so repeated calls replace it rather than
        // stacking views.
        toolbar.findViewById<FrameLayout>(R.id.topBarContainer).removeAllViews()
        toolbar.findViewById<FrameLayout>(R.id.topBarContainer).invalidate()
        toolbar.visibility = visibility
        val inflater = LayoutInflater.from(context)
        // Because the layout is inflated with a null parent, its root layout_ attributes are not
        // applied.
        toolbar.findViewById<FrameLayout>(R.id.topBarContainer).addView(inflater.inflate(layout, null))

        // When the back button is present, it follows the toolbar visibility and finishes the
        // activity rather than popping fragments.
        toolbar.findViewById<View>(R.id.backButton)?.run {
            this.visibility = visibility
            toolbar.findViewById<View>(R.id.backButton).setOnClickListener(View.OnClickListener {
                finish()
            })
        }

        setSupportActionBar(toolbar)
        supportActionBar!!.let { supportActionBar ->
            supportActionBar.setDisplayShowHomeEnabled(false)
            supportActionBar.setDisplayShowCustomEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
            supportActionBar.setTitle(null)
        }


    }

    /**
     * Open so that subclasses can add observers; an override should call super to keep the toasts,
     * the logout and the error tracking. A null Resource or null data shows nothing.
     */
    open fun observeViewModel() {

        viewModel.messageLiveData.observe(this, Observer { resource ->
            resource?.let {
                resource.data?.let {
                    showToast(it)
                }
            }
        })

        viewModel.stringResLiveData.observe(this, Observer { resource ->
            resource?.let {
                resource.data?.let {
                    showToast(getString(it))
                }
            }
        })

        // Any value posted here, whatever its content, triggers logout2.
        viewModel.permissionDeniedLiveData.observe(this, Observer { resource ->
            logout2()
        })

        // Only non-null errors are tracked. A failure while building or sending the event is
        // reported instead of crashing the screen.
        viewModel.apiErrorLiveData.observe(this, Observer { resource ->
            val data: NetworkError? = resource?.data
            val application = application
            if (data != null && application != null) {
                try {
                    val map: HashMap<String, Any?> = HashMap()
                    map["ERROR_STATUS"] = data.status
                    map["ERROR_MESSAGE"] = data.message
                    map["ERROR_END_POINT"] = data.url

                    val tracker = AnalyticsTracker.getInstance(application)
                    val properties = tracker.buildEventProperties(map)
                    tracker.sendEvent("API_ERROR_OCCURRED", properties, true)
                } catch (exception: java.lang.Exception) {
                    AnalyticsErrorReporter.reportException(exception)
                }
            }

        })

    }

    /** Looks a view of the content layout up by id (screens and their watchers read views through this). */
    fun findCachedViewById(id: Int) = findViewById<View>(id)

    open fun showToast(message: String?) {
        AppUtils.showShortGreyToast(applicationContext, message)
    }

    /**
     * Does nothing when the layout has no global_loader.
     */
    fun setLoaderVisible(visible: Boolean) {
        loaderLayout?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
