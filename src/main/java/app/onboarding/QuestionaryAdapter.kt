/*
 * Binds each question to a row that shows multi-select options as a list and single-select options
 * as a tag flow. One selectedAnswers map, keyed by question id, goes to every holder and listener,
 * so all rows write into the state the fragment reads on submit.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.melvevia.client.remote.request.onboardingflow.OnboardingFormRequest
import com.melvevia.client.remote.response.onboardingflow.Questions
import kotlinx.android.synthetic.main.item_onboarding_questionary.view.*

class QuestionaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val questions = ArrayList<Questions>()
    // One OnboardingFormRequest per answered question; single-select replaces the entry,
    // multi-select edits its option list.
    val selectedAnswers = HashMap<Long, OnboardingFormRequest>()
    // Last tapped tag index from any single-select row; stays -1 until a tag is picked.
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as OptionsViewHolder

        val question = questions[position]
        // Numbering uses adapterPosition + 1, so the first row shows 1.
        holder.itemView.question_tag.text = holder.itemView.context.getString(R.string.onboarding_question_number_tag,
                (holder.adapterPosition + 1).toString(), question.statement)

        if (question.mandatoryQuestion) {
            holder.itemView.mandatory_question_tag.visibility = View.VISIBLE
        } else {
            holder.itemView.mandatory_question_tag.visibility = View.GONE
        }
        if (question.multiSelectQuestion) {
            holder.itemView.answers_list_multiple.visibility = View.VISIBLE
            holder.answersList.visibility = View.GONE
            // The lambda reads the map each time it is called rather than capturing a copy.
            holder.itemView.answers_list_multiple.adapter = OptionsAdapter(question.options, MultiSelectListener(holder, question)) { selectedAnswers[question.questionId]?.selectedOptions }
        } else {
            holder.itemView.answers_list_multiple.visibility = View.GONE
            holder.answersList.visibility = View.VISIBLE
            val optionNames = ArrayList<String>()
            question.options.forEach {
                optionNames.add(it.optionName)
            }
            // Tag i comes from options[i], which SingleSelectListener uses to map a tag index back
            // to an optionId.
            holder.answersList.adapter = OptionTagAdapter(holder, optionNames, optionNames)
        }
        if (!question.multiSelectQuestion) {
            holder.answersList.setOnSelectListener(SingleSelectListener(this, holder, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_questionary, parent, false), selectedAnswers)
    }
}
