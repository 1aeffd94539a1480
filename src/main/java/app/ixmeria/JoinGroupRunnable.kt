package app.ixmeria

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.util.AppUtils
import com.melvevia.client.remote.request.GcdFbGroupUpdateRequest

class JoinGroupRunnable(private val holder: SuggestedGroupViewHolder, private val dialog: AlertDialog, private val context : Context) : Runnable {

    /**
     * Does nothing if the dialog was already closed, which stops a second join or share from a
     * stale post.
     */
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
            val viewModel = holder.viewModel
            val groupId = holder.groupId
            // An empty groupId skips the join update, and so the loading state that only its
            // result clears, but the group link is still shared.
            if(groupId.isNotEmpty()){
                viewModel.loadingLiveData.postValue(true)
                val updateRequest = GcdFbGroupUpdateRequest("JOINED")
                // A missing storeId is sent as 0. The request runs on the io scheduler and results
                // are delivered on main.
                viewModel.compositeDisposable.add(viewModel.ixmeRiaRepository.service.hideGroupRecommendation(groupId.toLong(), viewModel.userRepository.getStoreId() ?: 0L, updateRequest).observeOn(viewModel.schedulerProvider.mainScheduler).subscribeOn(viewModel.schedulerProvider.ioScheduler).subscribe(FbGroupSuccessConsumer<Any?>(viewModel), ErrorConsumer<Any>(viewModel)))
            }
            AppUtils.shareOnFacebook(context, holder.groupLink)
        }
    }
}
