/*
 * List adapter over tutorial image URLs. It creates FbTutorialViewHolder rows and writes a
 * numbered step label into each one after the base binding.
 */
package app.ctw.payment

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomTextView

class FbTutorialAdapter(
    parentLifeCycle: Lifecycle,
    tutorialImageUrls: ArrayList<String>
) : BaseAdapter<String, FbTutorialViewHolder>(parentLifeCycle, tutorialImageUrls) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FbTutorialViewHolder {
        return FbTutorialViewHolder(viewType, parent)
    }

    override fun onBindViewHolder(holder: FbTutorialViewHolder, position: Int) {
        // The base bind runs first, so the label written below is not overwritten by it.
        super.onBindViewHolder(holder, position)
        // The step number is 1-based: the row at adapterPosition 0 shows step 1, and the row at
        // position 2 shows step 3.
        holder.itemView.findViewById<CustomTextView>(R.id.label_empty_fb_page_tutorial_step)
            .text = holder.itemView.context.getString(R.string.no_fb_page_step_count)
            .format(holder.adapterPosition + 1)
    }
}
