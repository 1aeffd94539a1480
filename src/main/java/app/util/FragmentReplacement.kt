package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.factory.replaceFragment

/**
 * replaceFragment from a fragment, with its defaults: fragment goes in containerId of this
 * fragment's activity under its class name; block, when given, adds to the transaction (e.g. a
 * back stack entry).
 */
fun Fragment.replaceFragmentWithDefaults(
    containerId: Int,
    fragment: Fragment,
    block: ((FragmentTransaction) -> FragmentTransaction)? = null
) = requireActivity().replaceFragment(containerId, fragment, allowStateLoss = block)
