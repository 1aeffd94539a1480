/*
 * Shows onboarding options as checkable rows in a RecyclerView. Each bind fills a row with the
 * option's name or image and sets the checkbox from the ids that selectedOptionIds returns.
 * Toggling a checkbox goes through OptionCheckedListener to selectedOptionsListener. The caller
 * owns the selection, and the adapter only reflects it.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontCheckBox
import com.melvevia.client.remote.response.onboardingflow.Options
import kotlinx.android.synthetic.main.item_onboarding_option.view.*

class OptionsAdapter(
    val data: List<Options>,
    val selectedOptionsListener: (categoryId: Long, active: Boolean) -> Unit,
    val selectedOptionIds: () -> List<Long>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = data.get(position)
        val viewHolder = holder as OptionViewHolder
        // A null or empty image URL shows the option name as the checkbox text; otherwise only the
        // image is loaded, through Glide.
        if (option.imageUrl.isNullOrEmpty()) {
            viewHolder.itemView.onboarding_option.text = option.optionName
        } else {
            Glide.with(viewHolder.itemView.context.applicationContext)
                .load(option.imageUrl)
                .into(viewHolder.itemView.onboarding_option_image)
        }
        // The checked state is restored from the recorded answers with no listener set, then a
        // fresh listener per bind keeps a recycled checkbox reporting its current position.
        viewHolder.checkBox.setOnCheckedChangeListener(null)
        // A null id list counts as nothing selected, so the box is left unchecked.
        viewHolder.checkBox.isChecked = selectedOptionIds()?.contains(option.optionId) == true
        viewHolder.checkBox.setOnCheckedChangeListener(OptionCheckedListener(this, position))
    }

    // Every row uses the same layout, so the view type is ignored.
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_onboarding_option,
                parent,
                false
            )
        )
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is the same onboarding_option view whose text the bind sets for options without an
         * image.
         */
        var checkBox: CustomFontCheckBox = itemView.findViewById(R.id.onboarding_option)
    }
}
