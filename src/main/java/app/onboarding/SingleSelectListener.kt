/*
 * Handles tag selection for one single-select question, storing the chosen option as that
 * question's only answer and keeping a selection once one has been made.
 */
package app.onboarding

import com.melvevia.client.remote.request.onboardingflow.OnboardingFormRequest
import com.zhy.view.flowlayout.TagFlowLayout

class SingleSelectListener(
        private val adapter: QuestionaryAdapter,
        private val holder: OptionsViewHolder,
        private val position: Int
) : TagFlowLayout.OnSelectListener {
    private var lastSelected = -1

    override fun onSelected(set: MutableSet<Int>?) {
        // Deselecting the only chosen tag restores the previous selection instead
        if (lastSelected > -1 && set!!.isEmpty()) {
            holder.answersList.adapter.setSelectedList(lastSelected)
        } else {
            // The set holds tag indexes; for example, tag 2 stores options[2].optionId under the
            // question id at this position.
            adapter.selectedPosition = set!!.iterator().next()
            lastSelected = adapter.selectedPosition
            val selectedOption = set.toList()
            adapter.selectedAnswers[adapter.questions[position].questionId] = OnboardingFormRequest(
                    adapter.questions[position].questionId, arrayListOf(adapter.questions[position].options[selectedOption[0]].optionId), "")
        }
    }
}
