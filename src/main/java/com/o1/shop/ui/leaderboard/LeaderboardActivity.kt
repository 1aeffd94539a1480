/*
 * Shows the supply leaderboard for the current store. The screen builds LeaderboardViewModel
 * through XiFactory, then makes the network request itself, and LeaderboardSuccessConsumer and
 * LeaderboardErrorConsumer post the outcome into the view model. observeViewModel binds the
 * loading flag to the progress bar and the loaded data to the banner, rank, criterion, timer,
 * terms and seller list. injectComponent sets the repository and storeId, and it must run before
 * initViews starts the request.
 */
package com.o1.shop.ui.leaderboard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.factory.XiFactory
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.bumptech.glide.Glide
import com.o1.dash101.R
import g.a.a.a.leaderboard.LeaderboardAdapter
import g.a.a.a.leaderboard.LeaderboardErrorConsumer
import g.a.a.a.leaderboard.LeaderboardRepository
import g.a.a.a.leaderboard.LeaderboardSuccessConsumer
import g.a.a.a.leaderboard.LeaderboardViewModel

/**
 * The supply leaderboard offer (screen route 502): the offer banner, the seller's own rank, the
 * ranked sellers and the offer's terms.
 */
class LeaderboardActivity : BaseActivity<LeaderboardViewModel>() {

    /**
     * The repository is shared with the view model's factory and also used directly for the
     * request.
     */
    private lateinit var leaderboardRepository: LeaderboardRepository
    private var storeId = 0L
    private lateinit var leaderboardAdapter: LeaderboardAdapter

    override fun getLayoutRes(): Int = R.layout.activity_leaderboard

    override fun injectComponent(component: ActivityComponent) {
        leaderboardRepository = LeaderboardRepository(component.networkService)
        // A store id missing from preferences is sent as 0.
        storeId = component.storePreferencesRepository.getStoreId() ?: 0L
        viewModel = ViewModelProvider(
            this, ViewModelFactory(
                LeaderboardViewModel::class, XiFactory(
                    component.schedulerProvider, component.compositeDisposable, component.networkHelper,
                    component.storePreferencesRepository, leaderboardRepository
                )
            )
        ).get(LeaderboardViewModel::class.java)
    }

    override fun initViews(savedInstanceStatus: Bundle?) {
        // The adapter starts empty, and rows arrive through updateItems once data loads.
        leaderboardAdapter = LeaderboardAdapter(lifecycle, ArrayList())
        findViewById<RecyclerView>(R.id.recycler_leaderboard).apply {
            layoutManager = LinearLayoutManager(this@LeaderboardActivity)
            adapter = leaderboardAdapter
        }
        // This runs on every initViews, so a recreated screen fetches again.
        fetchLeaderboard()
    }

    // The view model only holds the state; the screen starts the request and its consumers post to it.
    private fun fetchLeaderboard() {
        // The flag is set before the request goes out, so the spinner shows at once.
        viewModel.loadingLiveData.value = true
        // The subscription is added to the view model's disposables, not to anything held by the
        // activity.
        viewModel.compositeDisposable.add(
            leaderboardRepository.networkService.getSupplyLeaderboard(storeId)
                .subscribeOn(viewModel.schedulerProvider.io())
                .subscribe(LeaderboardSuccessConsumer(viewModel), LeaderboardErrorConsumer(viewModel))
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingLiveData.observe(this, Observer {
            findViewById<ProgressBar>(R.id.progress_leaderboard).visibility = if (it == true) View.VISIBLE else View.GONE
        })
        viewModel.leaderboardLiveData.observe(this, Observer { resource ->
            val data = resource?.data ?: return@Observer
            Glide.with(this).load(data.supplyLeaderboardOfferImage).into(findViewById<ImageView>(R.id.iv_leaderboard_offer))
            // The rank is formatted into the leaderboard_your_rank string.
            findViewById<TextView>(R.id.tv_leaderboard_your_rank).text = getString(R.string.leaderboard_your_rank, data.yourRank)
            findViewById<TextView>(R.id.tv_leaderboard_criterion).text = data.rankingCriterion
            findViewById<TextView>(R.id.tv_leaderboard_timer).apply {
                // When showTimer is false the timer is hidden, but its text is still set.
                visibility = if (data.showTimer) View.VISIBLE else View.GONE
                text = data.timerText
            }
            findViewById<TextView>(R.id.tv_leaderboard_tnc).text = data.tnc
            leaderboardAdapter.updateItems(data.supplyLeaderboardSellerDataList)
        })
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}
}
