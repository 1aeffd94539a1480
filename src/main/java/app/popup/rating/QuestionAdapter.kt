/*
 * Shows a list of question texts as checkboxes and tracks which ones are checked in
 * selectedQuestions. Each bound row gets a QuestionCheckListener that adds or removes its text and
 * then reports through onSelectionChanged whether any question is still selected.
 */
package app.popup.rating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontCheckBox

class  QuestionAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    var questionList: ArrayList<String>  =  arrayListOf()
    /**
     * Selection is kept by text, so two rows with equal text share one checked state.
     */
    var selectedQuestions: ArrayList<String>  =  arrayListOf()
    /**
     * Called with true while at least one question is selected.
     */
    var onSelectionChanged : ((questionSelected: Boolean)  ->  Unit) ?  =  null

    class  QuestionViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView)  {
       var checkBox: CustomFontCheckBox  =  itemView.findViewById(R.id.question)
    }

    override  fun  onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)  {
        val  viewHolder: QuestionViewHolder  =  holder as QuestionViewHolder
        val  questionText: String  =  questionList[position]
        viewHolder.checkBox.text  =  questionText
        // A recycled row still carries the listener for its old position, so it is removed before
        // isChecked is set; otherwise restoring the state would edit the selection.
        viewHolder.checkBox.setOnCheckedChangeListener(null)
        viewHolder.checkBox.isChecked  =  selectedQuestions.contains(questionText)
        viewHolder.checkBox.setOnCheckedChangeListener(QuestionCheckListener(this, position))
    }

    override  fun  onCreateViewHolder(parent: ViewGroup, viewType: Int):  RecyclerView.ViewHolder  {
        val  view: View  =  LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_review_question, parent, false)
        return  QuestionViewHolder(view)
    }

    override  fun  getItemCount():  Int  =  questionList.size

    /**
     * Shows a new set of questions with none selected.
     */
    fun setRatingQuestions(questions: List<String>) {
        // Copies the list, so later changes to the caller's list do not affect the adapter.
        questionList = ArrayList(questions)
        // Clearing here does not call onSelectionChanged.
        selectedQuestions.clear()
        notifyDataSetChanged()
    }

    fun setOnSelectionChange(listener: (questionSelected: Boolean) -> Unit) {
        onSelectionChanged = listener
    }
}
