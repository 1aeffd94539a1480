/*
 * Handles a failed suggested-groups request by clearing the loading flag, then passing the error
 * to the view model.
 */
package app.ixmeria

import io.reactivex.functions.Consumer

class FbGroupsErrorConsumer<T>(private val viewModel: JoinFbGroupsViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
      viewModel.loadingLiveData.postValue(false)
                    viewModel.handleError(e)
        }
    }
