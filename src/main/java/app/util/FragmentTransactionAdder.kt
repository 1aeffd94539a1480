/*
 * Adds one fragment to a transaction and passes the result on to the next function. Instances can
 * therefore be nested, and their adds are applied from the outermost inward.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

class FragmentTransactionAdder(
    activity: FragmentActivity,
    private val next: (FragmentTransaction) -> FragmentTransaction,
    private val frameId: Int,
    private val fragment: Fragment,
    private val tag: String?
) : (FragmentTransaction) -> FragmentTransaction by { fragmentTransaction: FragmentTransaction ->
    next(
        fragmentTransaction.add(frameId, fragment, tag)
    )
}
