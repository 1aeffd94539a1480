/*
 * Logs an RxJava error under the "reviews" tag, then passes the same, possibly null, Throwable to
 * the owning ReviewsViewModel's handleError.
 */
package g.a.a.a.reviews

import android.util.Log
import io.reactivex.functions.Consumer

class ReviewErrorConsumer<T>(val owner: ReviewsViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Log.e("reviews", "error ->", t)
        owner.handleError(t)
    }
}
