/*
 * Handles the remove action in a group dialog. It asks the network service to mark the holder's
 * selected group as REMOVED, then closes the dialog. Success and failure are routed back into the
 * holder's SuggestedGroupsViewModel through GroupJoinSuccessConsumer and ErrorHandler.
 */
package app.ixmeria

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melvevia.client.remote.request.GcdFbGroupUpdateRequest

class GroupRemoveClickListener(
    private val holder: FbGroupHolder,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = holder.viewModel
        val selectedGroupId = holder.selectedGroupId
        // An empty id sends no request and leaves loading untouched, but the dialog is still
        // dismissed below.
        if (selectedGroupId.isNotEmpty()) {
            // Set only when a request is sent to clear it.
            viewModel.loadingLiveData.postValue(true)
            // The subscription is kept in the view model's disposable, not tied to the dialog, so
            // dismissing the dialog does not cancel the request.
            viewModel.compositeDisposable
                .add(
                    viewModel.ixmeRiaRepository
                        .networkService.hideGroupRecommendation(
                            selectedGroupId.toLong(),
                            viewModel.userRepository.getStoreId() ?: 0L,
                            GcdFbGroupUpdateRequest("REMOVED")
                        )
                        .observeOn(viewModel.schedulerProvider.getMainScheduler())
                        .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                        .subscribe(
                            GroupJoinSuccessConsumer(viewModel),
                            ErrorHandler(viewModel)
                        )
                )
        }
        // Runs whether or not a request was started.
        dialog.dismiss()
    }
}
