/*
 * Adds a fragment transaction to the back stack, named after LogoExistingFragment's simple class
 * name.
 */
package app.logo.edit

import androidx.fragment.app.FragmentTransaction

object LogoExistingBackStack : Function1<FragmentTransaction, FragmentTransaction> {

    override fun invoke(p1: FragmentTransaction) = p1.addToBackStack(LogoExistingFragment::class.java.simpleName)
}
