/*
 * Transaction step for fragment replacement that pushes the change onto the back stack, named
 * after the flow fragment's class.
 */
package app.onboarding

import androidx.fragment.app.FragmentTransaction

object BackStackTransaction: (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.addToBackStack(OnboardingFlowFragment::class.java.simpleName)
    }
}
