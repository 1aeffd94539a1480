/*
 * Keeps the adapter's selectedQuestions in step with one row's checkbox by adding or removing that
 * row's text, then reports whether any question remains selected.
 */
package app.popup.rating

import android.widget.CompoundButton

class QuestionCheckListener(private val adapter: QuestionAdapter, private val position: Int) :
    CompoundButton.OnCheckedChangeListener {

    override  fun  onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean)  {
        if  (isChecked)  {
            adapter.selectedQuestions.add(adapter.questionList[position])
        }  else  {
            adapter.selectedQuestions.remove(adapter.questionList[position])
        }
        adapter.onSelectionChanged?.invoke(adapter.selectedQuestions.isNotEmpty())
    }
}
