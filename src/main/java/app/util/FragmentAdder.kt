/*
 * Wraps one fragment add as a function on a transaction, applying add with the stored container
 * id, fragment and tag.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class FragmentAdder(
    private val frameId: Int,
    private val fragment: Fragment,
    private val tag: String?
) : (FragmentTransaction) -> FragmentTransaction by { fragmentTransaction: FragmentTransaction ->
    fragmentTransaction.add(frameId, fragment, tag)
}
