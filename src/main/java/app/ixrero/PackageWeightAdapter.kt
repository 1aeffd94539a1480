/*
 * Shows package weight range titles and highlights the row whose index matches selectedIndex.
 * Titles are turned into indices through getIndexForWeightRangeTitle, both when binding and when
 * clicked, so selectedIndex is a model index rather than a list position. A click in a
 * WeightViewHolder calls setSelectedIndex, which stores the index, rebinds every row so the
 * highlight moves, and then passes the index to onIndexSelected.
 */
package app.ixrero

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.activity.SelectPackageWeightActivity
import com.o1.shop.ui.view.CustomTextView

class PackageWeightAdapter(
    private val packageWeightsList: List<String>,
    private var selectedIndex: Int,
    private val onIndexSelected: ((Int) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This adapter's own model instance, used only to map a title to its index.
     */
    private val packageWeightItemsModel = SelectPackageWeightActivity.PackageWeightItemsModel()
    override fun getItemCount() = packageWeightsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as WeightViewHolder) {

            holder.weightText?.text = packageWeightsList[position]

            // The click callback is reassigned on every bind and always points at this adapter's
            // setter.
            holder.onItemClick = this@PackageWeightAdapter::setSelectedIndex

            // The title's model index is compared with selectedIndex, not the position; with
            // selectedIndex at -1, for example, a row is highlighted only if its title maps to -1.
            when(packageWeightItemsModel.getIndexForWeightRangeTitle(packageWeightsList[position])) {
                selectedIndex -> {
                    holder.weightText?.background = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.button_blue_background)
                    holder.weightText?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                }
                else -> {
                    // Clearing the background is needed because a recycled view may still carry
                    // the highlight from an earlier row.
                    holder.weightText?.background = null
                    holder.weightText?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_dark_grey))
                }
            }
        }
    }

    private fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // All rows are redrawn first, so the old highlight is cleared and the new one shown before
        // the caller is told of the change.
        notifyDataSetChanged()
        onIndexSelected?.invoke(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WeightViewHolder(
        R.layout.package_dead_weight_item_layout, parent
    )

    inner class WeightViewHolder(@LayoutRes layout: Int, parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

        var weightText: CustomTextView? = itemView.findViewById(R.id.packageWeightText)
        var onItemClick: ((Int) -> Unit)? = null

        init {
            weightText?.setOnClickListener {
                // The index is read back from the text shown, so it matches whatever row the
                // holder is currently bound to.
                onItemClick?.invoke(packageWeightItemsModel.getIndexForWeightRangeTitle(weightText?.text.toString()))
            }
        }
    }
}
