/*
 * Renders one business-card row once the row's data arrives through the view model's LiveData. It
 * fills in the store name and phone from the view model and the store link from AppUtils. It draws
 * a QR code of the store URL, loads the logo and background with Glide, and tints text and icons
 * to suit the item's textColor. The download and WhatsApp buttons pass the data and adapter
 * position to onShareClick. injectComponent assigns viewModel and lifecycleRegistry, so it has to
 * have run before observeViewModel uses them.
 */
package app.share.content.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.analytics.UxCamTracker
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.inventory.widgets.setTintFromColor
import app.ui.base.BaseViewHolder
import app.util.AppConfig
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.o1.dash101.R
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.item_business_card_share_your_shop.*

class BusinessCardViewHolder(
    parent: ViewGroup,
    private val storeLogo: String,
    private val bannerText: String?,
    private val onShareClick: ((
        actionType: AppConfig.ShareChannel, data: LastUpdatedSharedContent?, position: Int
    ) -> Unit)?

) : BaseViewHolder<LastUpdatedSharedContent, StoreViewModel>(
    R.layout.item_business_card_share_your_shop, parent) {

    // The cast to ScreenComponent throws ClassCastException if any other ScopeMarker is passed in.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).run {
            viewModel = createLayoutFeature()
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The holder itself is the LifecycleOwner here, and every emitted value rebinds the whole
        // card; if containerView is null, nothing below runs.
        viewModel.dataLiveData.observe(this@BusinessCardViewHolder, Observer { data ->
            containerView?.run {
                download_button.setOnClickListener {
                    onShareClick?.invoke(AppConfig.ShareChannel.DOWNLOAD, data, adapterPosition)
                }
                whatsapp_button.setOnClickListener {
                    onShareClick?.invoke(AppConfig.ShareChannel.WHATSAPP_SHARE, data, adapterPosition)
                }

                // The three views holding store contact details are handed to UxCamTracker before
                // any text is put into them.
                UxCamTracker.occludeSensitiveViews(
                    store_name,
                    phone_number,
                    websiteLink
                )

                store_name.text = viewModel.storeName
                phone_number.text = viewModel.phoneNumber
                websiteLink.text = AppUtils.getStoreUrlWithoutScheme(context)
                // At a density of 3.0, 64 dp becomes 192 px; the same size is used for both the
                // bitmap and the requested matrix, so the loop indices address both.
                val bitmapSize = AppUtils.dpToPx(context, 64f).toInt()
                val qrCodeView = qr_code
                val storeUrl = AppUtils.getStoreUrl(context)
                // Draws the store URL as a black-on-white QR code
                val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
                val writer = MultiFormatWriter()
                try {
                    val bitMatrix = writer.encode(storeUrl, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize, null)
                    for (x in 0 until bitmapSize) {
                        for (y in 0 until bitmapSize) {
                            // Each pixel is written one at a time: 192 × 192 = 36,864 setPixel
                            // calls per emission.
                            bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                        }
                    }
                } catch (e: WriterException) {
                    val message = "QR_CODE_GENERATION_ERROR \n${e.printStackTrace()}"
                    // The failure is only logged to Crashlytics and logcat and nothing is
                    // rethrown; the bitmap created above is still set on the view below.
                    FirebaseCrashlytics.getInstance().log(message)
                    Log.d("QR_CODE_GENERATION", message)
                }
                qrCodeView.setImageBitmap(bitmap)
                // The logo is requested at a 40 px override size, cached on disk but not in
                // memory, with a placeholder shown while it loads.
                Glide.with(context)
                    .load(storeLogo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(40)
                    .placeholder(R.drawable.image_placeholder)
                    .skipMemoryCache(true)
                    .into(logo)

                Glide.with(context)
                    .load(data.contentImageUrl)
                    .into(backgroundImage)

                // The color is white only when textColor equals "white" in any case, for example
                // "WHITE"; any other value gives gunmetal.
                val textColor = ContextCompat.getColor(
                    context, if (data.textColor.equals("white", ignoreCase = true)) R.color.white
                else R.color.gunmetal)

                store_name.setTextColor(textColor)
                call_icon.setTintFromColor(textColor)
                phone_label.setTextColor(textColor)
                phone_number.setTextColor(textColor)
                image_store_icon.setTintFromColor(textColor)
                text_store_link.setTextColor(textColor)
                websiteLink.setTextColor(textColor)

                // With no banner text, INVISIBLE hides the banner but keeps its space in the
                // layout.
                if(bannerText != null){
                    banner.text = bannerText
                    banner.setTextColor(textColor)

                }else{
                    banner.visibility = View.INVISIBLE
                }

                download_button.setOnClickListener {
                    onShareClick?.invoke(AppConfig.ShareChannel.DOWNLOAD, data, adapterPosition)
                }
                whatsapp_button.setOnClickListener {
                    onShareClick?.invoke(AppConfig.ShareChannel.WHATSAPP_SHARE, data, adapterPosition)
                }
            }
        })

    }

    // Binding happens in observeViewModel, so there is nothing to do here.
    override fun bindView(view: View) = Unit
}
