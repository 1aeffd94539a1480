/*
 * Keeps multi-select answers in the holder's shared map, keyed by question id: each call adds or
 * removes one option id, and a question with no entry gets a new one holding that option.
 */
package app.onboarding

import com.melvevia.client.remote.request.onboardingflow.OnboardingFormRequest
import com.melvevia.client.remote.response.onboardingflow.Questions

class MultiSelectListener(
        private val holder: OptionsViewHolder,
        private val question: Questions
) : (Long, Boolean) -> Unit {

    override fun invoke(optionId: Long, isAdd: Boolean) {
        // An entry emptied by removals stays in the map, and the fragment's submit check counts it
        // as unanswered.
        if (holder.selectedOptions.containsKey(question.questionId) && holder.selectedOptions[question.questionId] != null) {
            if (isAdd) {
                holder.selectedOptions[question.questionId]!!.selectedOptions.add(optionId)
            } else {
                holder.selectedOptions[question.questionId]!!.selectedOptions.remove(optionId)
            }
        } else {
            holder.selectedOptions[question.questionId] = OnboardingFormRequest(question.questionId, arrayListOf(optionId), "")
        }
    }
}
