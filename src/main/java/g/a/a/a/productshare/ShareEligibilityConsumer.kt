/*
 * Casts each emitted value to Boolean and posts it, paired with the entity given at construction,
 * to shareEligibility.
 */
package g.a.a.a.productshare

import com.ixneto.catalogProducts.ResellerFeedEntity
import io.reactivex.functions.Consumer

class ShareEligibilityConsumer<T>(
        private val viewModel: ProductShareViewModel,
        private val resellerFeedEntity: ResellerFeedEntity
) : Consumer<T> {
    override fun accept(value: T) {
        viewModel.shareEligibility.postValue(Pair(value as Boolean, resellerFeedEntity))
    }
}
