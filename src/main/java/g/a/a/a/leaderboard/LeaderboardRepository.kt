/*
 * Wraps the NetworkService for leaderboard requests and adds no logic of its own.
 */
package g.a.a.a.leaderboard

import com.melvevia.client.remote.NetworkService

class LeaderboardRepository(val networkService: NetworkService)
