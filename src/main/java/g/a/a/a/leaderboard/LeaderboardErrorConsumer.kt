/*
 * When the leaderboard load fails, stops the loading indicator, passes the error to handleError
 * and posts an ERROR resource with no data.
 */
package g.a.a.a.leaderboard

import io.reactivex.functions.Consumer as d
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class LeaderboardErrorConsumer(val viewModel: LeaderboardViewModel) : d<Throwable?>{
    override fun accept(error: Throwable?) {
        viewModel.loadingLiveData.postValue(false)
        viewModel.handleError(error)
        viewModel.leaderboardLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
