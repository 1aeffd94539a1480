/*
 * A stateless RxJava Function that swaps any Throwable for an empty review list, so the error
 * itself is dropped.
 */
package g.a.a.a.reviews

import com.ixneto.catalogProducts.Review
import io.reactivex.functions.Function

object ErrorToEmptyMapper : Function<Throwable, List<Review>> {

    override fun apply(t: Throwable): List<Review> {
        return emptyList()
    }
}
