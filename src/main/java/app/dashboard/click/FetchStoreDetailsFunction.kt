package app.dashboard.click

/**
 * Adapts fetchStoreBasicDetails to a plain () -> Unit so it can be passed as a callback.
 */
class FetchStoreDetailsFunction(private val viewModel: DashboardFragmentViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchStoreBasicDetails()
    }
}
