/*
 * ReasonsAdapter calls this with the row's adapter position and new state.
 */
package app.core.main.ui.ratingorder

/**
 * The rating screen as its reasons list sees it: a reason row was checked or unchecked.
 */
interface RatingOrderDetailView {
    fun onReasonChecked(pos: Int, status: Boolean)
}
