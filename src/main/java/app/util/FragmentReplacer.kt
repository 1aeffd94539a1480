/*
 * Transaction step that puts the given fragment and tag into frameId, replacing what was there,
 * and returns the transaction for chaining.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class FragmentReplacer(
    val frameId: Int,
    val fragment: Fragment,
    val tag: String?
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(ftx: FragmentTransaction): FragmentTransaction {
        return ftx.replace(frameId, fragment, tag)
    }
}
