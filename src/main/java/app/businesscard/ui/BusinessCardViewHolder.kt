/*
 * Shows one business card item. When the holder's view model emits card data, it fills in the
 * user's name, phone and store link, draws a QR code of the store URL into a bitmap, and loads the
 * card background and the store logo with Glide. It also tints the texts and icons white or
 * gunmetal as the card asks. injectComponent must run first, because it supplies the view model
 * and the lifecycle registry that the observer runs under.
 */
package app.businesscard.ui

import android.graphics.Bitmap
import app.di.ScopeMarker
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.analytics.UxCamTracker
import app.di.ScreenComponent
import app.di.ViewHolderComponent
import app.inventory.widgets.setTintFromColor
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.o1.dash101.R
import com.ixneto.businessCard.BusinessCard
import kotlinx.android.synthetic.main.item_business_card.*
import kotlinx.android.synthetic.main.item_business_card.view.*
import java.util.UUID
import com.google.firebase.crashlytics.FirebaseCrashlytics

class BusinessCardViewHolder(parent: ViewGroup, private val bannerText: String?) : BaseViewHolder<BusinessCard, BusinessCardListViewModel>(R.layout.item_business_card, parent) {

    /**
     * The adapter sets this before every bind; the observer reads it, so emitting data before it
     * is set throws.
     */
    lateinit var storeLogo: String

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ScreenComponent
        // Builds a fresh view model per holder from the parent component's scheduler, disposables,
        // network mapper and user repository; the cast throws if the marker is not a
        // ScreenComponent.
        viewModel = BusinessCardListViewModel(component.parentComponent.schedulerProvider(), component.parentComponent.compositeDisposable(), component.parentComponent.networkHelper(), component.parentComponent.userRepository())
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dataLiveData.observe(this, Observer {
            // Nothing is drawn while the holder has no container view.
            containerView?.let { view ->
                Glide.with(view.context).clear(logo)
                store_name.text = viewModel.userName
                phone_number.text = viewModel.userPhone
                websiteLink.text = AppUtils.getStoreUrlWithoutScheme(view.context)
                // The QR side is 64dp in pixels, so at density 2 it is 128, giving a 128 by 128
                // bitmap.
                AppUtils.dpToPx(view.context, 64f).toInt().let { size ->
                    val qrCodeView = qr_code
                    val url = AppUtils.getStoreUrl(view.context)
                    Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
                        try {
                            // The matrix is encoded at the same size as the bitmap, so each matrix
                            // cell maps to exactly one pixel, black where set and white elsewhere.
                            with(MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, size, size, null)) {
                                for (x in 0 until size) {
                                    for (y in 0 until size) {
                                        setPixel(x, y, if (get(x, y)) Color.BLACK else Color.WHITE)
                                    }
                                }
                            }
                        } catch (e: WriterException) {
                            e.printStackTrace()
                            "QR_CODE_GENERATION_ERROR \n$Unit".let { message ->
                                FirebaseCrashlytics.getInstance().log(message)
                                Log.d("QR_CODE_GENERATION", message)
                            }
                        }

                        // The bitmap is shown even after a WriterException, in which case it keeps
                        // its initial pixels.
                        qrCodeView.setImageBitmap(this)
                    }
                }
                // The background comes from the card's imageUrl.
                Glide.with(view.context).load(it.imageUrl).into(backgroundImage)
                val color = ContextCompat.getColor(view.context,
                        when {
                            // A textColor of "white", in any letter case, picks white; every other
                            // value picks gunmetal.
                            it.textColor.equals("white", ignoreCase = true) -> R.color.white
                            else -> R.color.gunmetal
                        })
                store_name.setTextColor(color)
                call_icon.setTintFromColor(color)
                phone_label.setTextColor(color)
                phone_number.setTextColor(color)
                image_store_icon.setTintFromColor(color)
                text_store_link.setTextColor(color)
                websiteLink.setTextColor(color)
                // With no banner text the banner is made INVISIBLE, so it keeps its space in the
                // layout; the text is fixed for this holder when it is created.
                bannerText?.let { text ->
                    banner.text = text
                    banner.setTextColor(color)
                } ?: run {
                    banner.visibility = View.INVISIBLE
                }
                // A random signature together with skipping the memory cache always reloads the logo
                Glide.with(view.context).load(storeLogo).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(40).placeholder(R.drawable.image_placeholder)
                        .signature(ObjectKey(UUID.randomUUID().toString())).skipMemoryCache(true).into(logo)
            }
        })
    }

    override fun bindView(view: View) {
        // Hides the name, phone and link views from UxCam recordings.
        UxCamTracker.occludeSensitiveViews(view.store_name, view.phone_number, view.websiteLink)
    }
}
