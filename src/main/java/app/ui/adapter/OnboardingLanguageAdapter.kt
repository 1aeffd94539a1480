/*
 * Lists onboarding languages, one row per OnboardingVideosResponse, and highlights the single row
 * whose position equals selectedPosition. Each bind attaches a LanguageItemClickListener, which
 * updates selectedPosition, passes the row's language to the LanguageSelectionListener and
 * refreshes all rows so the old highlight is redrawn plain. The first entry's language is reported
 * once at construction, before any tap.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.activity.ABProfileAttributesActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.OnboardingVideosResponse

class OnboardingLanguageAdapter(
    val mContext: Context, val listOfVideos: List<OnboardingVideosResponse>,
    val onLanguageClickListener: LanguageSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedPosition = -1

    /**
     * Construction throws unless listOfVideos has at least one entry and the listener is an
     * ABProfileAttributesActivity, since the listener is cast and index 0 is read.
     */
    init {
        (onLanguageClickListener as ABProfileAttributesActivity).onLanguageSelected(listOfVideos[0].language)
    }

    override fun getItemCount(): Int {
        return listOfVideos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_language, parent, false)
        return OnboardingLanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder0: RecyclerView.ViewHolder, position: Int) {
        val holder = holder0 as OnboardingLanguageViewHolder

        with(holder.languageText) {

            text = listOfVideos[holder.adapterPosition].language

            // While nothing is selected, no styling is set, so rows keep the layout's own look.
            // After the first tap, every row gets either the bold blue style or the plain grey
            // style.
            if (selectedPosition != -1) {
                if (selectedPosition == holder.adapterPosition) {
                    setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    setTextColor((ContextCompat.getColor(mContext, R.color.bright_blue)))
                    background =
                        ContextCompat.getDrawable(mContext, R.drawable.border_blue_4dp)

                } else {
                    setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    setTextColor((ContextCompat.getColor(mContext, R.color.text_dark_grey)))
                    background =
                        ContextCompat.getDrawable(mContext, R.drawable.border_grey_4dp)
                }
            }
        }

        // A new listener is made on each bind, and it reads the holder's position at tap time, not
        // the position of this bind.
        holder.itemView.setOnClickListener(LanguageItemClickListener(this, holder))
    }

    inner class OnboardingLanguageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val languageText: CustomTextView = itemView.findViewById(R.id.tv_language)
    }

    interface LanguageSelectionListener {
        fun onLanguageSelected(language: String)
    }
}
