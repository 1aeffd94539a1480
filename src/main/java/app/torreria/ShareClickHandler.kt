package app.torreria

import android.view.View

/**
 * A share tap on a daily promotion, as ShareImageTarget needs it: the screen whose view model
 * builds the share image and the list the tap came from.
 */
class ShareClickHandler(val fragment: TorreRiaFragment, val view: View)

/** The same tap when it comes from the promotion's image (ItemShareImageTarget). */
typealias ImageClickHandler = ShareClickHandler
