/*
 * Screen that previews the collage held by CollageImagesViewModel and lets the user discard or
 * save it. initViews logs the screen, fills three text rows from the view model's path values and
 * wires the discard and save buttons. observeViewModel shows the background bitmap and reacts to
 * the save result. A save tap calls saveCollage, and a successful collageLive value opens
 * CollageShareSheet for the saved collage. Discarding asks for confirmation, then logs the click
 * and returns to CollageHomeActivity.
 */
package app.collage.creator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.generateCollagesFolderPath
import app.factory.getFileUri
import app.factory.logAnalyticsEvent
import app.factory.foregroundColor
import app.order.dialog.CommonDialog
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.collageCreator.CollageHomeActivity
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DynamicHeightImageView
import java.io.File
import app.factory.toForegroundColor

class PreviewAndShareFragment : BaseViewModelFragment<CollageImagesViewModel>(), ShareFileHelper {
    override fun isImageFile(url: String): Boolean {
        return File(url).exists()
    }

    override fun getShareUri(context: Context, url: String): Uri? {
        return getFileUri(context, url)
    }

    override fun getStoragePath(): String {
        return generateCollagesFolderPath()
    }

    /**
     * Sends two separate events: a USER_PERFORMED_ACTION for the store options and a PAGE_VIEWED
     * for this page. Each goes to the tracker and to logAnalyticsEvent as JSON, and each has its
     * own try, so a failure in the first does not stop the second.
     */
    override fun trackScreen() {
        context!!.let {
            val analyticsEventProperties = HashMap<String, Any>()
            analyticsEventProperties["ACTION_NAME"] =
                "Store options filled"
            analyticsEventProperties["ACTION_TYPE"] =
                "Store"
            try {
                val tracker = AnalyticsTracker.getInstance(it)
                tracker.sendEvent(
                    "USER_PERFORMED_ACTION",
                    tracker.buildEventProperties2(analyticsEventProperties),
                    true
                )
                val event =
                    hashMapOf(
                        Pair(
                            "eventName",
                            "USER_PERFORMED_ACTION"
                        )
                    )
                logAnalyticsEvent(it, Gson().toJson(event), Gson().toJson(analyticsEventProperties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }
        context!!.let {
            val analyticsEventProperties = HashMap<String, Any>()
            analyticsEventProperties["PAGE_NAME"] =
                "PREVIEW_AND_SHARE_PAGE"
            try {
                val tracker = AnalyticsTracker.getInstance(it)
                tracker.sendEvent(
                    "PAGE_VIEWED",
                    tracker.buildEventProperties2(analyticsEventProperties),
                    true
                )

                val event =
                    hashMapOf(Pair("eventName", "PAGE_VIEWED"))
                logAnalyticsEvent(it, Gson().toJson(event), Gson().toJson(analyticsEventProperties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws ClassCastException if the component is not a ViewModelFactoryComponent.
        viewModel =
            (fragmentComponent as ViewModelFactoryComponent).provideCollageCreatorViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_preview_and_share
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.backgroundBitmapLive.observe(this, Observer {
            it?.let {
                // The view gets a new bitmap copied with the same config and mutability, not the
                // object held in the LiveData.
                requireView().findViewById<DynamicHeightImageView>(R.id.collage).setImageBitmap(it.copy(it.config, it.isMutable))
            }
        })
        viewModel.collageLive.observe(this, Observer {
            it?.let {
                // The loader follows isLoading on every emission, whether it succeeded or not.
                setLoaderVisible(it.isLoading)
                // Each successful value with data opens a new share sheet. The collage id as text
                // becomes the file name and collageURL the image; the sheet is not cancelable, and
                // GoBackToCollageHomeAction is its browse callback.
                if (it.isSuccess) {
                    it.data?.let {
                        CollageShareSheet.newInstance(it.collageId.toString(), it.collageURL,
                                    false, GoBackToCollageHomeAction(this@PreviewAndShareFragment))
                            .show(parentFragmentManager, "SHARE_COLLAGE_BOTTOM_SHEET")
                    }
                }
            }
        })

    }

    override fun initViews(view: View) {
        trackScreen()
        requireView().findViewById<View>(R.id.navigationBar)
        requireView().findViewById<ImageView>(R.id.backArrow)
            .setOnClickListener(BackClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.singleTitle)
            .setText(getString(R.string.COLLAGECREATOR_preview_and_share))
        requireView().findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        // Each of the three text rows shows its view model value, or is hidden when that value is
        // empty or whitespace only; for example, a thirdPath of '  ' hides whatsapp_no.
        if (viewModel.firstPath.isBlank()) {
            requireView().findViewById<CustomTextView>(R.id.title).visibility = View.GONE
        } else {
            requireView().findViewById<CustomTextView>(R.id.title).text = viewModel.firstPath
        }
        if (viewModel.secondPath.isBlank()) {
            requireView().findViewById<CustomTextView>(R.id.cost).visibility = View.GONE
        } else {
            requireView().findViewById<CustomTextView>(R.id.cost).text = viewModel.secondPath
        }
        if (viewModel.thirdPath.isBlank()) {
            requireView().findViewById<CustomTextView>(R.id.whatsapp_no).visibility = View.GONE
        } else {
            requireView().findViewById<CustomTextView>(R.id.whatsapp_no).text =
                viewModel.thirdPath
        }
        // Both buttons use one listener class, and the number picks the action. The root view
        // passed to initViews is the anchor whose context the listener uses.
        requireView().findViewById<CustomFontButton>(R.id.discard)
            .setOnClickListener(ActionClickListener(0, this, view))
        requireView().findViewById<CustomFontButton>(R.id.save_collage)
            .setOnClickListener(ActionClickListener(1, this, view))
    }

    override fun onCleanup() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Action 0 asks to discard the collage, action 1 saves it
    class ActionClickListener(private val action: Int,
                              private val fragment: PreviewAndShareFragment,
                              private val anchor: View
    ) : View.OnClickListener {
        /**
         * Any action other than 0 or 1 does nothing.
         */
        override fun onClick(view: View?) {
            when (action) {
                0 -> {
                    // 'Discard' is paired with a lambda that runs onDiscardConfirmed, which is
                    // private to the outer fragment but reachable from this nested class. 'Go
                    // Back' is passed tinted bright blue with no action of its own.
                    CommonDialog(anchor.context,
                                 "Discard Collage?",
                                 "Are you sure want to discard this collage?",
                                 2,
                                 "Discard",
                                 { fragment.onDiscardConfirmed() },
                                 toForegroundColor("Go Back",
                                                   ContextCompat.getColor(anchor.context,
                                                       R.color.bright_blue)),
                                 cancelable = true).show()
                }

                1 -> {
                    // Only starts the save. The result comes back through collageLive, which
                    // drives the loader and opens the share sheet in observeViewModel.
                    fragment.viewModel.saveCollage(anchor.context, generateCollagesFolderPath())
                }
            }
        }
    }

    /** After the collage is shared: back to collage home, closing the creator's screens. */
    fun goBackToCollageHome() {
        // Does nothing when the fragment is detached. With FLAG_ACTIVITY_CLEAR_TOP, if
        // CollageHomeActivity is already in the task, the activities above it are finished and it
        // comes to the top.
        context?.let { context ->
            startActivity(Intent(context, CollageHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }

    /**
     * Runs after the user confirms in the discard dialog. It logs a POPUP_DISCARD click, then
     * opens CollageHomeActivity with the same clear-top flag as goBackToCollageHome, and makes no
     * save call.
     */
    private fun onDiscardConfirmed() {
        // Unlike the navigation below, this throws if the fragment has been detached. An analytics
        // failure is reported, and the navigation still runs.
        context!!.let {
            val analyticsEventProperties = HashMap<String, Any>()
            analyticsEventProperties["ACTION_NAME"] =
                "POPUP_DISCARD"
            analyticsEventProperties["ACTION_TYPE"] =
                "Click"
            try {
                val tracker = AnalyticsTracker.getInstance(it)
                tracker.sendEvent(
                    "USER_PERFORMED_ACTION",
                    tracker.buildEventProperties2(analyticsEventProperties),
                    true
                )
                val event =
                    hashMapOf(
                        Pair(
                            "eventName",
                            "USER_PERFORMED_ACTION"
                        )
                    )
                logAnalyticsEvent(it, Gson().toJson(event), Gson().toJson(analyticsEventProperties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }

        context?.let { context ->
            Intent(context, CollageHomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.let {
                startActivity(it)
            }
        }
    }
}
