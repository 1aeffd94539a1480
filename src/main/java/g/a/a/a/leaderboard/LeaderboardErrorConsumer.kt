package g.a.a.a.leaderboard

import e4.a.c0.d
import app.main.core.helper.resource.Resource
import app.main.core.helper.resource.ResourceStatus

/**
 * Stops loading, runs the shared error handling, then posts an error with no data.
 */
class LeaderboardErrorConsumer(val viewModel: LeaderboardViewModel) : d<Throwable?>{
    override fun accept(error: Throwable?) {
        viewModel.loadingLiveData.postValue(false)
        viewModel.handleError(error)
        viewModel.leaderboardLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
