/*
 * Builds a LeaderboardViewModel per invoke from the scheduler provider, disposables, error mapper,
 * StorePreferencesRepository and LeaderboardRepository held in its fields.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.a.leaderboard.LeaderboardRepository
import g.a.a.a.leaderboard.LeaderboardViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class XiFactory(val dataSource: SchedulerProvider,
                val disposables: CompositeDisposable,
                val session: NetworkErrorMapper,
                val helper: StorePreferencesRepository,
                val config: LeaderboardRepository) : Lambda<LeaderboardViewModel>(0), Function0<LeaderboardViewModel> {
    override fun invoke(): LeaderboardViewModel {
        // A new instance is made each call, while the StorePreferencesRepository and
        // LeaderboardRepository references are reused for all of them.
        return LeaderboardViewModel(dataSource, disposables, session, helper, config)
    }
}
