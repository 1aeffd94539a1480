/*
 * Transaction step that replaces the fragment in frameId, then hands the transaction to onReplaced
 * and returns its result, so more steps can be chained before commit.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

class FragmentReplaceAndThen(
    activity: FragmentActivity,
    val onReplaced: (FragmentTransaction) -> FragmentTransaction,
    val frameId: Int,
    val fragment: Fragment,
    val tag: String?
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(ftx: FragmentTransaction): FragmentTransaction {
        return onReplaced(ftx.replace(frameId, fragment, tag))
    }
}
