/*
 * Puts a fragment transaction on the back stack, named by LogoSelectionFragment's simple class
 * name, and returns it.
 */
package app.logo.edit

import androidx.fragment.app.FragmentTransaction

object AddSelectionToBackStack : Function1<FragmentTransaction, FragmentTransaction> {

    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.addToBackStack(LogoSelectionFragment::class.java.simpleName)
    }

}
