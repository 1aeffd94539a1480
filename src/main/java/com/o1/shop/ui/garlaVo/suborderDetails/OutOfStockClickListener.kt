/*
 * Handles clicks on the out-of-stock part of the suborder details screen, with the constructor's
 * type code choosing the action. Code 0 hides the out-of-stock button and image and changes the
 * text to a notify-you message. It then sends a notification request through the activity's view
 * model, running it on the IO scheduler and handling the result on the UI scheduler. Code 1 stores
 * a preference flag, logs an explore-similar event and opens the leaf category feed. The feed uses
 * the out-of-stock ids and category names held on the activity; other codes do nothing.
 */
package com.o1.shop.ui.garlaVo.suborderDetails

import android.view.View
import android.widget.ImageView
import com.o1.dash101.R
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity
import com.o1.shop.ui.view.CustomTextView
import app.util.AppPreferences
import app.util.EventTracker
import app.supply.cancellation.CancelErrorHandler
import app.supply.cancellation.CancelSuccessHandler
import io.reactivex.internal.observers.ConsumerSingleObserver as f

class OutOfStockClickListener(private val type: Int, private val context: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The views change before the request is sent, so the new message shows whatever
                // the request's outcome.
                val oosTextView =
                    (context as SupplySuborderDetailsMainActivity).findViewById<CustomTextView>(R.id.outOfStockButton)
                oosTextView.visibility = View.GONE
                val oosPlus =
                    (context as SupplySuborderDetailsMainActivity).findViewById<ImageView>(R.id.img_product_oos)
                oosPlus.visibility = View.GONE
                val oosTextTreatment =
                    (context as SupplySuborderDetailsMainActivity).findViewById<CustomTextView>(R.id.textOutOfStock)
                oosTextTreatment.text =
                    (context as SupplySuborderDetailsMainActivity).resources.getString(R.string.OOS_weWillNotifyYou)
                // Inside apply, names such as compositeDisposable and schedulerProvider belong to
                // the view model. The context has already been smart-cast to the activity by the
                // cast above.
                context.viewModel.apply {
                    val productId = context.outOfStockProductId
                    val catalogueId = context.outOfStockCatalogueId
                    val disposables = compositeDisposable
                    // If no user id is stored, !! throws here, before any request is made.
                    val userId = storePreferencesRepository.getUserId()!!
                    // Sends the out-of-stock request for this product and keeps the subscription
                    val single = catalogProductRepository.requestOosNotification(userId, catalogueId, productId)
                        .subscribeOn(schedulerProvider.ioScheduler())
                        .observeOn(schedulerProvider.uiScheduler())
                    // f is the ConsumerSingleObserver import alias. It takes a success handler and
                    // an error handler, both bound to the view model.
                    val observer = f(CancelSuccessHandler<Any>(this), CancelErrorHandler<Any>(this))
                    single.subscribe(observer)
                    // Adding the observer to the view model's composite lets this subscription be
                    // disposed along with the view model's other work.
                    disposables.add(observer)
                }
            }
            1 -> {
                val preferences =
                    AppPreferences.getInstance(context as SupplySuborderDetailsMainActivity)
                val editor = preferences.sharedPreferences.edit()
                // The flag is written with apply(), so it is saved in the background without
                // blocking the click.
                editor.putBoolean("IS_L3", true)
                editor.apply()
                val firebaseEventTracker =
                    EventTracker(context as SupplySuborderDetailsMainActivity)
                firebaseEventTracker.trackOosExploreSimilar(
                    "OOS_ORDER_AGAIN",
                    context.outOfStockProductId,
                    context.outOfStockCatalogueId,
                    context.outOfStockCategoryId, context.outOfStockSubCategoryId,
                    context.outOfStockMasterCategoryId
                )
                // The event is logged before navigation, using the same stored category ids that
                // are passed to the feed.
                context.startActivity(
                    LeafFeedActivity.LeafFeedLauncher.newIntent(
                        context,
                        context.outOfStockCategoryId,
                        context.outOfStockSubCategoryId,
                        context.categoryName,
                        context.subCategoryName,
                        context.outOfStockMasterCategoryId
                    )
                )

            }
            else -> {
            }
        }
    }
}
