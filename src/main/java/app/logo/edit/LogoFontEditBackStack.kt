/*
 * Stateless function object that adds a transaction to the back stack and returns that same
 * transaction for chaining.
 */
package app.logo.edit

import androidx.fragment.app.FragmentTransaction

/**
 * Uses the same back-stack name as LogoEditBackStack, LogoEditOtherFragment's simple class name.
 */
object LogoFontEditBackStack : Function1<FragmentTransaction, FragmentTransaction> {

    override fun invoke(p1: FragmentTransaction) = p1.addToBackStack(LogoEditOtherFragment::class.java.simpleName)
}
