/*
 * Dialog fragment that shows a WhatsApp Business nudge banner with a button to open the app and a
 * done link. fetchWaBusinessNudge loads the nudge from the server through nested callbacks. show()
 * stores the banner URL and nudge id in companion fields before showing a new instance, because
 * onCreateView and the click listener read them from there. These fields are shared by every
 * instance, so the latest show() call wins.
 */
package app.order.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.content.res.AppCompatResources
import app.api.callbacks.WABusinessNudgeCallback
import app.ui.listeners.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DynamicHeightImageView
import com.melvevia.client.AppClient
import com.ixneto.WABusinessNudge

class WhatsAppNudgeDialog: AppCompatDialogFragment() {

    companion object {
        var bannerUrl: String? = null
        var nudgeId: Int? = null

        /**
         * Fetches the Whatsapp Business app nudge from the server
         *
         * @param storeId
         * @param successCallback onSuccess callback
         * @param errorCallback onError callback
         */
        fun fetchWaBusinessNudge(
            storeId: Long,
            nudgeType: Int,
            successCallback: ((WABusinessNudge) -> Unit)? = null,
            errorCallback: (() -> Unit)? = null
        ) {
            // The lambdas are wrapped in WaBusinessNudgeCallback, and that in turn in
            // WABusinessNudgeCallback, before the call is enqueued; nudgeType goes to the API
            // unchanged.
            AppClient.getApiClient().getWABusinessNudge(storeId, nudgeType).enqueue(
                WABusinessNudgeCallback(WaBusinessNudgeCallback(successCallback, errorCallback))
            )
        }

        /**
         * Show the Whatsapp Business Nudge
         */
        fun show(
            activity: BaseActivity,
            bannerUrl: String?,
            nudgeId: Int?
        ) {
            val whatsAppNudgeDialog = WhatsAppNudgeDialog()
            // The fields are set before show() so they are ready when the fragment's view is
            // built.
            this.bannerUrl = bannerUrl
            this.nudgeId = nudgeId
            whatsAppNudgeDialog.show(activity.supportFragmentManager, "WABusinessNudge")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.dialog_wa_business_nudge, container, false)

        // dialog may be null, for example when the fragment is not shown as a dialog, and then
        // these window settings are skipped.
        dialog?.run {
            setCanceledOnTouchOutside(false)
            val dialogContext = context

            window?.run {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(AppCompatResources.getDrawable(dialogContext, R.drawable.button_white_background_no_border))
            }
        }

        // Without a banner URL, the banner view is left as laid out.
        bannerUrl?.run {
            Glide
                .with(v.context)
                .load(this)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(v.findViewById<DynamicHeightImageView>(R.id.banner_image))
        }

        // The close button only dismisses; it neither tracks the click nor reports the nudge.
        v.findViewById<ImageView>(R.id.close_dialog_button)
            .setOnClickListener {
                dismiss()
            }

        v.findViewById<CustomFontButton>(R.id.whatsapp_business)
            .setOnClickListener(WhatsAppNudgeClickListener(0, v, this))

        v.findViewById<CustomTextView>(R.id.done)
            .setOnClickListener(WhatsAppNudgeClickListener(1, v, this))

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
