/*
 * Handles a tap on an onboarding language row by storing the row's current position as the
 * adapter's selection, reporting that entry's language, then rebinding every row.
 */
package app.ui.adapter

import android.view.View

class LanguageItemClickListener(
    private val adapter: OnboardingLanguageAdapter,
    private val holder: OnboardingLanguageAdapter.OnboardingLanguageViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // adapterPosition is -1 once the holder is no longer bound, so such taps do nothing.
        if (holder.adapterPosition >= 0) {
            adapter.selectedPosition = holder.adapterPosition
            adapter.onLanguageClickListener.onLanguageSelected(adapter.listOfVideos[adapter.selectedPosition].language)
            adapter.notifyDataSetChanged()
        }
    }
}
