/*
 * Handles two buttons of the supply suborder return screen, chosen by clickType: one raises the
 * return quantity held in the view model, the other validates the form and starts the return
 * request. On submit, the selected images are compressed into multipart parts, loading is posted,
 * and returnSupplySuborder runs on the io scheduler. A success is passed, together with the
 * suborder id and the image parts, to UploadReturnImagesConsumer, and an error goes to
 * SubmitErrorConsumer. Both paths read activity state and the SupplySuborderReturnViewModel's
 * LiveData, so observer must be a SupplySuborderReturnMainActivity and suborder a SupplySuborder.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import app.factory.compressSelectedImage
import app.supplyorder.suborderreturn.SubmitErrorConsumer
import com.o1.shop.ui.garlaVo.suborderReturn.SupplySuborderReturnMainActivity
import app.supplyorder.suborderreturn.SupplySuborderReturnViewModel
import app.supplyorder.suborderreturn.UploadReturnImagesConsumer
import app.supplyorder.suborderreturn.images.ReturnImagesAdapter as ImageAdapter
import app.supplyorder.suborderreturn.images.Image as ImageItem
import com.o1.shop.ui.view.CustomFontEditText
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.melvevia.client.remote.request.garlaVo.ReturnSuborderRequest
import com.melvevia.client.remote.response.garlaVo.ReturnSuborderResponse
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import io.reactivex.internal.observers.ConsumerSingleObserver

// clickType 0 raises the return quantity, 1 validates the form and submits the return request
class SuborderReturnClickListener(
     val clickType: Int,
     val observer: Any?,
     val suborder: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (clickType != 0) {
            if (clickType != 1) {
                // Any other clickType throws when clicked.
                throw NullPointerException()
            }
            val activity = observer as SupplySuborderReturnMainActivity
            val reason = activity.selectedReason
            val comments = (activity.findCachedViewById(R.id.comments) as CustomFontEditText).text.toString()
            // Every check runs and each failing one shows its own toast, so one click can show
            // several toasts.
            var isValid = true
            if (reason == null) {
                AppUtils.showToast(activity, "Please select a reason")
                isValid = false
            }
            // Comments are required only for the Others reason; whitespace-only text passes
            // because the text is not trimmed.
            if (reason == "Others" && comments == "") {
                AppUtils.showToast(activity, "Please enter comments")
                isValid = false
            }
            // the first item of the image list is not an uploaded image
            if (((activity.findCachedViewById(R.id.realImages) as RecyclerView).adapter as ImageAdapter).itemCount == 1) {
                AppUtils.showToast(activity, "Please upload at-least one real image")
                isValid = false
            }
            // Only an explicit false blocks submission; a null value lets it through.
            if ((activity.viewModel as SupplySuborderReturnViewModel).submitSuccessLiveData.value == false) {
                AppUtils.showToast(activity, "Please update bank details")
                isValid = false
            }
            if (isValid) {
                val imageParts = ArrayList<MultipartBody.Part>()
                val itemCount = ((activity.findCachedViewById(R.id.realImages) as RecyclerView).adapter as ImageAdapter).itemCount
                // Part names carry the adapter position: with 4 items, photo1, photo2 and photo3
                // are built from positions 1, 2 and 3.
                for (position in 1 until itemCount) {
                    val imageAdapter = (activity.findCachedViewById(R.id.realImages) as RecyclerView).adapter as ImageAdapter
                    // Each image is compressed to a file path before it is wrapped as an image/jpg
                    // body.
                    val path = compressSelectedImage((imageAdapter.getItem(position) as ImageItem).uri.toString(), activity)
                    val file = File(path)
                    val requestBody = RequestBody.create(MediaType.parse("image/jpg"), file)
                    imageParts.add(MultipartBody.Part.createFormData("photo$position", file.name, requestBody))
                }
                val viewModel = activity.viewModel as SupplySuborderReturnViewModel
                // A null suborder or suborder id throws here, after the image compression has
                // already run.
                val suborderId: Long = (suborder as SupplySuborder?)?.suborderId!!
                val reasonText = reason ?: ""
                // If the quantity was never set in the view model, the suborder's full quantity is
                // sent.
                val quantity: Int = (activity.viewModel as SupplySuborderReturnViewModel).quantityLiveData.value
                    ?: (suborder as SupplySuborder).suborderQuantity
                // Loading is posted before subscribing so the screen shows progress while the
                // request runs.
                viewModel.loadingLiveData.postValue(true)
                val compositeDisposable = viewModel.compositeDisposable
                val request = viewModel.garlaVoRepository.networkService
                    .returnSupplySuborder(suborderId, ReturnSuborderRequest(reasonText, quantity, comments))
                    .subscribeOn(viewModel.schedulerProvider.io())
                // This observer receives the single response: the first consumer handles success,
                // the second handles any error.
                val resultObserver = ConsumerSingleObserver<ReturnSuborderResponse>(
                    UploadReturnImagesConsumer(viewModel, suborderId, imageParts),
                    SubmitErrorConsumer(viewModel)
                )
                request.subscribe(resultObserver)
                // Adding the observer to the view model's disposable set lets it be disposed along
                // with the view model's other subscriptions.
                compositeDisposable.add(resultObserver)

                val productCode = activity.intent?.extras?.getString("PRODUCT_CODE")
                // Bundle.getLong returns 0 for a missing key and null extras give null, so a
                // missing id ends up as 0 in the event either way.
                val productId = activity.intent?.extras?.getLong("PRODUCT_ID")
                val suborderStatus = activity.intent?.extras?.getString("SUBORDER_STATUS")
                val masterCategoryId = activity.intent?.extras?.getLong("MASTER_CATEGORY_ID")
                val orderId: Long = (suborder as SupplySuborder).orderId
                val status = suborderStatus ?: ""
                val eventSuborderId: Long = suborder.suborderId
                val code = productCode ?: ""
                val productIdValue = productId ?: 0L
                val masterCategoryIdValue = masterCategoryId ?: 0L
                // The event is sent right after subscribing, not after the server responds, and a
                // failure is recorded to Crashlytics without affecting the request.
                try {
                    val eventProperties = HashMap<String, Any>()
                    eventProperties["PAGE_NAME"] = "SUPPLY_SUBORDER_DETAILS"
                    eventProperties["ORDER_ID"] = orderId.toString()
                    eventProperties["SUB_ORDER_ID"] = eventSuborderId.toString()
                    eventProperties["SUBORDER_STATUS"] = status
                    eventProperties["PRODUCT_CODE"] = code
                    eventProperties["PRODUCT_ID"] = productIdValue.toString()
                    eventProperties["MASTER_CATEGORY_ID"] = masterCategoryIdValue.toString()
                    val analyticsToolManager = AnalyticsTracker.getInstance(activity)
                    analyticsToolManager.sendEvent("RETURN_SUBORDER_SUBMITTED", analyticsToolManager.buildEventProperties(eventProperties), true)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            return
        }
        val viewModel = (observer as SupplySuborderReturnMainActivity).viewModel
        val supplySuborderReturnViewModel = viewModel as SupplySuborderReturnViewModel
        // Raising the quantity requires the quantity LiveData to be set already; a null value
        // throws.
        val quantity = supplySuborderReturnViewModel.quantityLiveData.value ?: throw NullPointerException()
        val integer = quantity.toInt()
        val supplySuborder = suborder as SupplySuborder?
        val num = supplySuborder?.suborderQuantity ?: throw NullPointerException()
        val intValue2 = num.toInt()
        // The quantity is capped at the suborder quantity: with 3 ordered and 2 selected it posts
        // 3, and a further click at 3 does nothing.
        if (integer < intValue2) {
            val integer1 = supplySuborderReturnViewModel.quantityLiveData.value ?: throw NullPointerException()
            val intValue = integer1.toInt()
            supplySuborderReturnViewModel.quantityLiveData.postValue(intValue + 1)
        }
    }
}
