/*
 * Bottom sheet that lets the user pick where a collage image goes, records the pick in analytics
 * and then starts saving the image into the collages folder. newInstance packs the image URL and
 * file name into the arguments and sets the browse callback. onCreate reads them back and works
 * out the local path, and onViewCreated wires the five share rows and the browse button. A tap on
 * a row sets the shared shareDestination, logs COLLAGE_SHARED, shows the loader and hands this
 * sheet, as its own ShareFileHelper, to downloadImageToCollages.
 */
package app.collage.creator

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.factory.downloadImageToCollages
import app.factory.generateCollagesFolderPath
import app.factory.getFileUri
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import java.io.File

class CollageShareSheet : BottomSheetDialogFragment(), ShareFileHelper, View.OnClickListener {
    override fun getStoragePath(): String {
        return generateCollagesFolderPath()
    }

    /**
     * A URL counts as an image file only when it is an existing path on the device, so any URL
     * that is not a local file gives false.
     */
    override fun isImageFile(url: String): Boolean {
        return File(url).exists()
    }

    override fun getShareUri(context: Context, url: String): Uri? {
        return getFileUri(context, url)
    }

    override fun onClick(view: View?) {
        val viewType = view?.id
        when (viewType) {
            // Each branch compares the tapped view's id with the id of a row found in the inflated
            // layout. A null view gives a null id, matches nothing and leaves shareDestination at
            // its previous value.
            requireView().findViewById<LinearLayout>(R.id.share_download).id -> {
                shareDestination = ShareDestination.DOWNLOAD_ONLY
            }
            requireView().findViewById<LinearLayout>(R.id.share_instagram).id -> {
                shareDestination = ShareDestination.INSTAGRAM

            }
            requireView().findViewById<LinearLayout>(R.id.share_facebook).id -> {
                shareDestination = ShareDestination.FACEBOOK

            }
            requireView().findViewById<LinearLayout>(R.id.share_whats_app).id -> {
                shareDestination = ShareDestination.WHATSAPP

            }
            requireView().findViewById<LinearLayout>(R.id.share_others).id -> {
                shareDestination = ShareDestination.OTHERS
            }
        }

        // Throws if the sheet is no longer attached, before any analytics or download work starts.
        context!!.let {
            val analyticsEventProperties = HashMap<String, Any>()
            analyticsEventProperties["SHARE_DESTINATION"] = shareDestination.toString()
            analyticsEventProperties["FILE_NAME"] = fileNameForDownload
            // The two are equal only when onCreate found imageUrl to be an existing file, which
            // logs COLLAGE. Any other URL was given a collages-folder path in onCreate and logs
            // CONSTITUENT_IMAGE.
            analyticsEventProperties["IMAGE_TYPE"] = if (imageUrl == localUri) "COLLAGE" else "CONSTITUENT_IMAGE"
            // Any failure in the tracker or the log call is reported and swallowed, so the
            // download below still runs.
            try {
                val tracker = AnalyticsTracker.getInstance(it)
                tracker.sendEvent("COLLAGE_SHARED",
                        tracker.buildEventProperties2(analyticsEventProperties),
                        true)
                val event = hashMapOf(Pair("eventName", "COLLAGE_SHARED"))
                logAnalyticsEvent(it, Gson().toJson(event), Gson().toJson(analyticsEventProperties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }

        // The loader is made visible before the download starts. The call gets this sheet for its
        // storage path, file test and share URI, and a VisibilityChangeCallback built on it.
        requireView().findViewById<FrameLayout>(R.id.global_loader).visibility = View.VISIBLE
        downloadImageToCollages(this, context!!,
                fileNameForDownload,
                imageUrl,
                VisibilityChangeCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomSheet_RoundCorner)
        // With no arguments the lateinit fields stay unset and the first read of them throws, so
        // the sheet must be built through newInstance. A missing key throws here through the
        // non-null assertion.
        arguments?.let {
            imageUrl = it.getString("IMAGE_URL")!!
            fileNameForDownload = it.getString("FILE_NAME_FOR_DOWNLOAD")!!
            // A local file is shared as is; otherwise the image is saved into the collages folder
            localUri = if (File(imageUrl).exists()) {
                imageUrl
            } else {
                // For a non-local image with file name '42', the name becomes '42_collage' and
                // localUri becomes the collages folder path, a separator and '42_collage.jpeg'.
                // The suffixed name is also what onClick logs and passes to the download.
                fileNameForDownload = fileNameForDownload + "_collage"
                generateCollagesFolderPath() + File.separator + fileNameForDownload + ".jpeg"
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_collage_share, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.share_download).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.share_instagram).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.share_whats_app).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.share_others).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.share_facebook).setOnClickListener(this)

            // The browse button is shown and wired only when a callback was given; otherwise it is
            // hidden.
            onBrowseClick?.let{

                clickListener->
                requireView().findViewById<CustomFontButton>(R.id.browse_collage_button).apply{

                    visibility = View.VISIBLE
                    setOnClickListener(BrowseClickListener(clickListener))
                }
            }?: kotlin.run {

                requireView().findViewById<CustomFontButton>(R.id.browse_collage_button).visibility = View.GONE
            }


    }

    /**
     * Set only by newInstance and not carried in the arguments bundle; read once in onViewCreated.
     */
    var onBrowseClick: (() -> Unit)? = null

    private lateinit var imageUrl: String
    private lateinit var fileNameForDownload: String
    /**
     * Compared with imageUrl in onClick to tell a local file from any other image; set in
     * onCreate.
     */
    lateinit var localUri: String


    companion object Factory {

        /**
         * NONE is only the starting value of shareDestination, and onClick assigns only the other
         * five.
         */
        enum class ShareDestination {
            DOWNLOAD_ONLY, INSTAGRAM, FACEBOOK, WHATSAPP, NONE, OTHERS
        }


        // Last destination picked in any share sheet
        var shareDestination: ShareDestination = ShareDestination.NONE


        /**
         * cancelable goes straight to isCancelable, and a null onBrowseClick leaves the browse
         * button hidden.
         */
        internal fun newInstance(fileNameForDownload: String,
                                 imageUrl: String,
                                 cancelable: Boolean,
                                 onBrowseClick: (() -> Unit)?
        ): CollageShareSheet {
            return CollageShareSheet().apply {
                arguments = Bundle().apply {
                    putString("IMAGE_URL", imageUrl)
                    putString("FILE_NAME_FOR_DOWNLOAD", fileNameForDownload)
                }
                isCancelable = cancelable
                this.onBrowseClick = onBrowseClick
            }
        }

    }

    class BrowseClickListener( val onBrowseClick: () -> Unit) : View.OnClickListener{

        override fun onClick(view: View?) {

            onBrowseClick()
        }

    }

}
