/*
 * Posts the cast ObviRioScoreRatingResponse paired with the constructor flag, which submitRating
 * passes as shouldCheckScore.
 */
package app.obvirio

import com.ixneto.obviRioScore.ObviRioScoreRatingResponse
import io.reactivex.functions.Consumer

class RatingSuccessConsumer<T>(private val viewModel: ObviRioViewModel, private val flag: Boolean): Consumer<T> {
    override fun accept(t: T) {
        viewModel.ratingLiveData.postValue(Pair(t as ObviRioScoreRatingResponse, flag))
    }
}
