/*
 * Bottom sheet that offers an app update: creation logs a page view, onCreateView sizes the sheet
 * and makes the status bar transparent, and onViewCreated loads the header image and wires three
 * views to InAppUpdateClickListener. The caller has to assign inAppUpdateDialogClickListener and
 * mAppUpdateInfo before any click, since both are lateinit and the listener reads them, along with
 * updateRequestCode, on every tap. trackClickedView sends each click to both the analytics tracker
 * and logAnalyticsEvent.
 */
package app.order.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.gson.Gson
import com.o1.dash101.R
import kotlin.math.roundToInt

class InAppUpdateDialog : BottomSheetDialogFragment() {

    /**
     * Loaded only once, in onViewCreated, so set it before the sheet is shown.
     */
    var headerImageUrl = ""
    lateinit var inAppUpdateDialogClickListener: ItemClickListener

    lateinit var mAppUpdateInfo: AppUpdateInfo
    /**
     * Passed through to the click listener with each click; 1002 unless the caller changes it.
     */
    var updateRequestCode: Int = 1002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomSheet_RoundCorner)

        try {
            // Stores the shared action on AnalyticsErrorReporter and reuses it as the first
            // argument of trackPageView, together with its label; tracking failures are reported
            // and do not stop creation.
            AnalyticsErrorReporter.action = "APP_UPDATE_SLIDER"
            val props = HashMap<String, Any>()
            props["APP_UPDATE_TYPE"] = requireContext().resources.getString(R.string.app_update_flexible)
            AnalyticsTracker.getInstance(context).trackPageView(
                AnalyticsErrorReporter.action,
                props,
                AnalyticsErrorReporter.label
            )
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_in_app_update_dialog, container, false)
        val layoutParamsInActivity = WindowManager.LayoutParams()
        // Sheet height is the screen height divided by 2.2, rounded: a 1920-pixel screen gives
        // 872.7, so 873 pixels.
        layoutParamsInActivity.height = (AppUtils.getDisplayMetrics(context).heightPixels / 2.2).roundToInt()
        view.layoutParams = layoutParamsInActivity

        val dialog = dialog
        // The translucent-status flag is cleared from KitKat onward, and from Lollipop the window
        // draws its own system bar background, so the status bar colour below can be set to
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && dialog != null) {
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dialog != null) {
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            if (dialog != null) {
                // A null context here throws NullPointerException instead of skipping the colour.
                dialog.window?.statusBarColor = ContextCompat.getColor(context ?: throw NullPointerException(), R.color.transparent)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With DiskCacheStrategy.NONE, nothing is written to Glide's disk cache for the header;
        // the grey colour fills the view until the image loads.
        Glide.with(requireContext())
            .load(headerImageUrl)
            .placeholder(R.color.pale_grey_2)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(requireView().findViewById<ShapeableImageView>(R.id.image_in_app_header))

        // Header image and update button (indexes 0 and 1) take the same update path, while the
        // cross (index 2) is tracked as CANCEL; this sheet does not dismiss itself for any of
        // them.
        requireView().findViewById<ShapeableImageView>(R.id.image_in_app_header).setOnClickListener(InAppUpdateClickListener(0, this))
        requireView().findViewById<MaterialButton>(R.id.button_in_app_update).setOnClickListener(InAppUpdateClickListener(1, this))
        requireView().findViewById<ShapeableImageView>(R.id.image_in_app_cross).setOnClickListener(InAppUpdateClickListener(2, this))
    }

    fun trackClickedView(viewName: String) {
        val context = context
        if (context != null) {
            //track view click
            val properties = HashMap<String, Any>()
            properties["VIEW_NAME"] = viewName
            properties["PAGE_NAME"] = "APP_UPDATE_SLIDER"
            try {
                val tracker = AnalyticsTracker.getInstance(context)
                val eventProperties = tracker.buildEventProperties(properties)
                tracker.sendEvent("USER_CLICKED_VIEW", eventProperties, true)
                // The same click is logged a second time through logAnalyticsEvent, with the event
                // name and the raw properties serialized as JSON.
                val apxEvent = Gson().toJson(hashMapOf("eventName" to "USER_CLICKED_VIEW"))
                logAnalyticsEvent(context, apxEvent, Gson().toJson(properties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }

    }

    companion object {
        val TAG: String = InAppUpdateDialog::class.java.simpleName
    }

}
