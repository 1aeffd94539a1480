/*
 * Maps a small action code to a click on the help screen's top bar, so one listener class serves
 * the menu, back and language views.
 */
package app.help.ui

import android.view.View
import com.o1.shop.ui.mainFeed.MainFeedActivity

/**
 * Clicks on the help screen's top bar: action 0 opens the main feed's side drawer (help shown as
 * a tab), 1 goes back (help opened on its own), 2 and 3 (the language label and its icon) open the
 * language sheet.
 */
class DrawerClickListener(private val action: Int, private val fragment: HelpFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Outside MainFeedActivity the cast yields null and the click does nothing.
            0 -> (fragment.activity as? MainFeedActivity)?.openDrawer()
            1 -> fragment.activity?.onBackPressed()
            else -> if (!fragment.selectLanguageBottomSheetDialog.isAdded) {
                fragment.selectLanguageBottomSheetDialog.show(fragment.childFragmentManager, "selectLanguageBottomSheetDialog")
            }
        }
    }
}
