/*
 * Wraps one segment feed response in an Observable that emits that single response and then
 * completes.
 */
package app.catalog.data

import com.melvevia.client.remote.response.SegmentFeedListResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object SegmentFeedFlattener : Function<SegmentFeedListResponse, Observable<SegmentFeedListResponse>> {
    override fun apply(it: SegmentFeedListResponse) =
        Observable.fromArray(listOf(it)).flatMapIterable { it }
}
