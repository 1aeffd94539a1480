/*
 * Swaps the page shown in a hold-order container and tags each fragment with its class's simple
 * name.
 */
package app.holdorder.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows fragment in containerId of the hold-order screen, on the back stack when asked so that
 * back returns to the page before. Does nothing without an activity (a detached page).
 */
fun initFragmentCoordinator(activity: FragmentActivity?, containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
    val transaction = activity?.supportFragmentManager?.beginTransaction() ?: return
    val tag = fragment.javaClass.simpleName
    transaction.replace(containerId, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    // commit is asynchronous, so the new page is not yet in place when this returns.
    transaction.commit()
}
