/*
 * Lets callers describe a fragment transaction inside a lambda; whatever transaction the lambda
 * returns is committed right away.
 */
package app.util

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Opens a transaction, lets func add its steps, and commits what func returns.
 */
fun FragmentManager.runInTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}
