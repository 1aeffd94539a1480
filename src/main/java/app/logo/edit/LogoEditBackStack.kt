/*
 * Adds a fragment transaction to the back stack, named after LogoEditOtherFragment's simple class
 * name.
 */
package app.logo.edit

import androidx.fragment.app.FragmentTransaction

object LogoEditBackStack : Function1<FragmentTransaction, FragmentTransaction> {

    override fun invoke(p1: FragmentTransaction) = p1.addToBackStack(LogoEditOtherFragment::class.java.simpleName)
}
