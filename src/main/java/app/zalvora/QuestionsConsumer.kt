/*
 * Success callback for the questions request: it casts the value to List<Question> and posts it to
 * questions.
 */
package app.zalvora

import com.ixneto.globalnps.Question
import io.reactivex.functions.Consumer

class QuestionsConsumer<T>(private val viewModel: NpsViewModel) : Consumer<T> {

    override fun accept(value: T) {
        this.viewModel.questions.postValue(value as List<Question>)
    }

}
