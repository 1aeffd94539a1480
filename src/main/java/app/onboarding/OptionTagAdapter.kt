/*
 * Renders each option name of a single-select question as a text tag, inflated with the holder's
 * context and using its tag flow as parent without attaching to it.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.o1.dash101.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class OptionTagAdapter(
    private val holder: OptionsViewHolder,
    optionNames: ArrayList<String>,
    list: List<String>
) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, option: String): View {
        val optionTextView = LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_onboarding_option_tag, holder.answersList, false) as AppCompatTextView
        optionTextView.text = option
        return optionTextView
    }
}
