package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import app.factory.LogD
import app.locale.LanguageModel
import com.o1.dash101.R

/**
 * Selection state lives in each item's isDefault flag rather than only in selectedPosition, and
 * binding reads that flag.
 */
class LanguageAdapter(private val mContext: Context, var mItems: List<LanguageModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to a handler that does nothing, so clicks are safe before a caller assigns
     * onItemSelected.
     */
    var onItemSelected: (LanguageModel) -> Unit = NoOpItemClickHandler
    var selectedPosition = -1

    override fun getItemCount() = mItems.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        with(viewHolder as LanguageViewHolder) {
            languageText.text = mItems[position].languageName

            // Binding leaves isDefault as it is, so a rebind after scrolling shows the same
            // selection; a click moves the flag to the clicked row.
            if (mItems[position].isDefault) {
                CompoundButtonCompat.setButtonTintList(
                    radioButton,
                    ContextCompat.getColorStateList(mContext, R.color.bright_blue)
                )
                radioButton.isChecked = true
            } else
                radioButton.isChecked = false
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.list_languege_item_layout, viewGroup, false)
        return LanguageViewHolder(view)
    }

    private object NoOpItemClickHandler : (LanguageModel) -> Unit {
        override fun invoke(p1: LanguageModel) {}
    }

    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val languageText: TextView = itemView.findViewById(R.id.text)
        val radioButton: RadioButton = itemView.findViewById(R.id.radio)

        private val clickListener = View.OnClickListener {
            // adapterPosition is -1 when the holder is no longer bound, which the check
            // below skips.
            selectedPosition = adapterPosition
            if (selectedPosition > -1) {
                mItems.forEach { it.isDefault = false }
                items@ mItems[selectedPosition].isDefault = true
                onItemSelected(mItems[selectedPosition])
                LogD(
                    this,
                    "Clicked idx=${selectedPosition}Language=${mItems[selectedPosition].languageName}LangCode${mItems[selectedPosition].getLanguageCode()}"
                )
                // Rebinds every row so the clicked row is checked and the previous selection is
                // unchecked.
                notifyDataSetChanged()
            }
        }

        init {
            // Both the row and the radio button share one listener, so tapping either selects the
            // language.
            itemView.setOnClickListener(clickListener)
            radioButton.setOnClickListener(clickListener)
        }

    }
}
