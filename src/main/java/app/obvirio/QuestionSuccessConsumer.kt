/*
 * Casts each result to ObviRioScoreQuestionResponse, throwing on other types, and posts it to
 * questionsLiveData.
 */
package app.obvirio

import com.ixneto.obviRioScore.ObviRioScoreQuestionResponse
import io.reactivex.functions.Consumer

class QuestionSuccessConsumer<T>(private val viewModel: ObviRioViewModel): Consumer<T> {
    override fun accept(t: T) {
        viewModel.questionsLiveData.postValue(t as ObviRioScoreQuestionResponse)
    }
}
