/*
 * Asks the user to confirm deleting a saved collage. On DELETE, it sends the delete request and
 * records an analytics action. The request's result goes to the share consumers of the owner's
 * view model.
 */
package app.collage.creator

import android.view.View
import app.factory.logAnalyticsEvent
import app.order.dialog.CommonDialog
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.ixneto.collagecreator.Collage
import io.reactivex.schedulers.Schedulers

class DeleteCollageClickListener(
    private val holder: SavedCollageViewHolder.CollageImageBinder,
    private val collage: Collage
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The request runs on the io scheduler, and its disposable joins the view model's
        // composite, so clearing that composite cancels it. With no stored user id, 0 is sent. The
        // analytics event fires right after subscribing, not after the server replies.
        CommonDialog(holder.owner.itemView.context, "Delete Collage?", "Are you sure want to delete this collage?", 2,
            positiveText = "DELETE",
            positiveAction = {
                val viewModel = holder.owner.viewModel
                val collageId = collage.collageId
                val userId = viewModel.userRepository.getUserId() ?: 0L
                viewModel.compositeDisposable.add(
                    viewModel.collageRepository.networkService.deleteCollage(userId, collageId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(ShareSuccessConsumer<Any>(viewModel), ShareErrorConsumer<Any>(viewModel))
                )
                val context = holder.owner.itemView.context
                val eventProperties = hashMapOf<String, Any>(
                    "ACTION_NAME" to "POPUP_DISCARD",
                    "ACTION_TYPE" to "POPUP_DISCARD"
                )
                try {
                    // Analytics failures are caught and reported here, so they cannot interrupt
                    // the delete request that was already sent.
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildProperties(eventProperties), true)
                    val eventInfo = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                    logAnalyticsEvent(context, Gson().toJson(eventInfo), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.logException(e)
                }
            },
            negativeText = "Cancel", cancelable = true).show()
    }
}
