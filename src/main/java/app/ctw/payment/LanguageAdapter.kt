/*
 * Shows the language list with a name and a checkbox in each row. Click listeners are attached
 * once per holder in onCreateViewHolder, not on each bind, and they receive the holder and this
 * adapter rather than a position. Binding only writes nameToDisplay.
 */
package app.ctw.payment

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomFontCheckBox
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.CTWLanguageModel
import unnamed.LanguageSelectClickListener

class LanguageAdapter(parentLifeCycle: Lifecycle, @JvmField val languages: ArrayList<CTWLanguageModel>) : BaseAdapter<CTWLanguageModel, CtwLanguageViewHolder>(parentLifeCycle, languages) {

    @JvmField
    var ctwLanguageSelectListener: OnStepActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CtwLanguageViewHolder {
        val holder = CtwLanguageViewHolder(parent)
        with(holder.itemView) {
            // The row layout and the checkbox each get their own listener, told apart by the first
            // argument.
            findViewById<ConstraintLayout>(R.id.layout_ctw_language)
                    .setOnClickListener(LanguageSelectClickListener(0, holder, this@LanguageAdapter))
            findViewById<CustomFontCheckBox>(R.id.cb_language)
                    .setOnClickListener(LanguageSelectClickListener(1, holder, this@LanguageAdapter))
        }
        return holder
    }

    override fun onBindViewHolder(holder: CtwLanguageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<CustomTextView>(R.id.tv_language_name)
                .text = languages[position].nameToDisplay
    }
}
