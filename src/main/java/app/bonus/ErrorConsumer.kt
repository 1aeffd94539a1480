package app.bonus

import app.ui.base.BaseViewModel
import io.reactivex.functions.Consumer

internal class ErrorConsumer (private val viewModel: BaseViewModel) : Consumer<Throwable> {
    override fun accept(response: Throwable) {
        // Errors go to the base class handler, and the loading flag is cleared as on a result.
        (viewModel as? BonusEarningsListViewModel)?.loading?.value = false
        (viewModel as? BonusViewModel)?.loadingLiveData?.value = false
        viewModel.handleError(response)
    }
}
