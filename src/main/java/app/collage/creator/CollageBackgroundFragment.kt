/*
 * Backs the screen where a collage background is picked. observeViewModel reads the constituent
 * images from the arguments, attaches observers to three view-model streams, then requests the
 * background list and crops the images. When the list arrives, its first URL is loaded as the
 * initial background and the picker is filled. Each later pick is loaded the same way. Blurred
 * bitmaps are drawn on the collage view, and each background bitmap is logged before the screen
 * moves on to OptionalDetailsFragment.
 */
package app.collage.creator

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.factory.addFragment
import app.ui.decor.GridSpacingItemDecoration
import app.device.image.DeviceImage
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.utils.DynamicHeightImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy

class CollageBackgroundFragment : BaseViewModelFragment<CollageImagesViewModel>() {
    val backgroundAdapter = CollageBackgroundPickerAdapter()
    /**
     * Stays null until something assigns it; while it is null, the Next button does nothing and
     * onResume leaves the background view as it is.
     */
    var selectedBitmap: Bitmap? = null
    /**
     * Holds the URL last passed to showBackground, which the selection event reports under
     * BACKGROUND.
     */
    var selectedBackgroundUrl: String = ""
    /**
     * Filled from the constituentImages argument in observeViewModel; without that argument it
     * stays uninitialized, and the cropImages call there throws.
     */
    lateinit var constituentImages: List<DeviceImage>

    /**
     * Sends one PAGE_VIEWED event, with PAGE_NAME set, both to AnalyticsTracker and through
     * logAnalyticsEvent; an exception from either goes to AnalyticsErrorReporter and is not
     * rethrown.
     */
    override fun trackScreen() {
        val ctx = context!!
        val eventProperties = HashMap<String, Any>()
        eventProperties["PAGE_NAME"] = "COLLAGE_BACKGROUND_PAGE"
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(ctx)
            analyticsTracker.trackEvent("PAGE_VIEWED", analyticsTracker.toJsonObject(eventProperties), true)
            val eventName = hashMapOf("eventName" to "PAGE_VIEWED")
            logAnalyticsEvent(ctx, Gson().toJson(eventName), Gson().toJson(eventProperties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.log(e)
        }
    }

    /**
     * Any component that is not a ViewModelFactoryComponent makes this cast throw
     * ClassCastException.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).provideCollageCreatorViewModel().let {
            viewModel = it
        }
    }

    /**
     * The arguments must be read before the final cropImages call, because that call uses
     * constituentImages.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        arguments?.let {
            if (it.containsKey("constituentImages")) {
                constituentImages = it.getParcelableArrayList("constituentImages")!!
            }
        }
        viewModel.selectedImagesLive.observe(this, Observer {
            it?.let {
                setLoaderVisible(it.isLoading)
                when {
                    // Only a successful, non-empty list is used: its first URL becomes the shown
                    // background. A success with null or empty data only updates the loader.
                    it.isSuccess && it.data != null && it.data!!.isNotEmpty() -> {
                        showBackground(it.data!![0])
                        // the list is refreshed once the adapter has the new backgrounds
                        backgroundAdapter.backgrounds = it.data!!
                        backgroundAdapter.notifyDataSetChanged()
                    }
                    it.isError -> showErrorToast("Error loading Collage Backgrounds")
                }
            }
        })

        // The index picks the behaviour: 0 draws blurred bitmaps on the collage view, and 1 treats
        // a background bitmap as the confirmed choice.
        viewModel.blurredBitmapLive.observe(this, SelectionObserver<Any>(0,this))
        viewModel.backgroundBitmapLive.observe(this, SelectionObserver<Any>(1,this))

        //Get Backgrounds
        viewModel.getCollageBackgrounds()

        //Crop All
        viewModel.cropImages(context!!, constituentImages)
    }

    /**
     * Records the URL and shows the loader, then has Glide decode it as a bitmap with no disk
     * caching and deliver it to a BackgroundTarget built on this fragment.
     */
    private fun showBackground(item: String) {
        selectedBackgroundUrl = item
        setLoaderVisible(true)
        Glide.with(context!!).asBitmap().load(item).diskCacheStrategy(DiskCacheStrategy.NONE).into(BackgroundTarget(this))
    }

    /**
     * Tracks the page view, then sets up the navigation bar: the back arrow triggers the
     * activity's back press, only the single title is shown, and the wish-list, cart and search
     * buttons are hidden.
     */
    override fun initViews(view: View) {
        trackScreen()
        val navigationBarLayout = requireView().findViewById<View>(R.id.navigationBar)
        navigationBarLayout.findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            activity?.onBackPressed()
        }
        navigationBarLayout.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBarLayout.findViewById<TextView>(R.id.singleTitle).apply {
            text = getString(R.string.COLLAGECREATOR_choose_collage_background)
        }
        navigationBarLayout.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        navigationBarLayout.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        navigationBarLayout.findViewById<ImageView>(R.id.searchButton).apply {
            visibility = View.GONE
        }

        // A tapped background takes the same showBackground path as the first background of a
        // newly loaded list.
        backgroundAdapter.onCollageBackgroundSelected = {
            showBackground(it)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = backgroundAdapter
            addItemDecoration(GridSpacingItemDecoration(8))
        }

        // A tap before selectedBitmap is set is ignored; after that, each tap asks the view model
        // for the final bitmap.
        requireView().findViewById<CustomFontButton>(R.id.next).setOnClickListener {
            selectedBitmap?.let {
                viewModel.getFinalBitmap(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Puts the last background bitmap and the current blurred bitmap back into their views when
     * the fragment resumes; each is skipped while it is null.
     */
    override fun onResume() {
        super.onResume()
        selectedBitmap?.let{
            requireView().findViewById<DynamicHeightImageView>(R.id.collage_background).setImageBitmap(it)
        }
        viewModel.blurredBitmapLive.value?.let{
            requireView().findViewById<DynamicHeightImageView>(R.id.collage).setImageBitmap(it)
        }
    }

    override fun onCleanup() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_collage_background

    /**
     * One observer class serves both streams. It is chosen by index, and any other index does
     * nothing. fragment is typed Any and cast to CollageBackgroundFragment, so any other object
     * throws once a value arrives.
     */
    class SelectionObserver<T>(private val index: Int, private val fragment: Any) : Observer<T> {
        override fun onChanged(t: T?) {
            when(index) {
                0 -> {
                    // Null values are ignored, so the collage view keeps its last bitmap.
                    if (t != null) {
                        (fragment as CollageBackgroundFragment).requireView()
                                .findViewById<DynamicHeightImageView>(R.id.collage)
                                .setImageBitmap(t as Bitmap)
                    }
                }
                // A non-null bitmap is logged as a USER_PERFORMED_ACTION with the selected URL. An
                // analytics failure is only reported and does not stop the switch to
                // OptionalDetailsFragment.
                1 -> {
                    (t as Bitmap?)?.let {
                        val ctx = (fragment as CollageBackgroundFragment).context!!
                        val eventProperties = hashMapOf<String, Any>(
                                "ACTION_NAME" to "COLLAGE BACKGROUND",
                                "ACTION_TYPE" to "SELECT",
                                "BACKGROUND" to fragment.selectedBackgroundUrl
                        )
                        try {
                            val analyticsTracker = AnalyticsTracker.getInstance(ctx)
                            analyticsTracker.trackEvent("USER_PERFORMED_ACTION", analyticsTracker.toJsonObject(eventProperties), true)
                            val eventName = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                            logAnalyticsEvent(ctx, Gson().toJson(eventName), Gson().toJson(eventProperties))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.log(e)
                        }
                        fragment.requireActivity().addFragment(R.id.fragment_container, OptionalDetailsFragment(), "OptionalDetailsFragment") { setCustomAnimations(R.anim.enter_fragment, R.anim.exit_fragment) }
                    }
                }
            }
        }
    }

}
