package app.earnings.rx

import com.melvevia.client.remote.NetworkService
import io.reactivex.Single

class EarningsRemoteDataSource(
    val networkService: NetworkService
) {

    // A page of the videos around a catalogue; untyped so that a failed page can be mapped to null.
    fun getVideoCatalogs(catalogId: Long?, limit: Int, offset: Int, scrollingDirection: String): Single<Any?> =
        networkService.getVideoCatalogs(catalogId, limit, offset, scrollingDirection).map<Any?> { it }
}
