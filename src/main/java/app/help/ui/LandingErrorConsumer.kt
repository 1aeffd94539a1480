/*
 * Rx error callback for the landing request: passes the throwable to handleError, stops loading
 * and posts false to landingLiveData.
 */
package app.help.ui

import io.reactivex.functions.Consumer

class LandingErrorConsumer(private val viewModel: HelpContentViewModel):Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.handleError(t)
        viewModel.loadingState.postValue(false)
        viewModel.landingLiveData.postValue(false)
    }
}
