package app.dashboard.click

/**
 * Adapts fetchStoreBasicDetails to a plain () -> Unit so it can be passed as a callback.
 */
class FetchStoreDetailsFunction(private val viewModel: DashboardViewModel2) : () -> Unit {
    override fun invoke() {
        viewModel.fetchStoreBasicDetails()
    }
}
