/*
 * Returns true only when the owner's lifecycle is RESUMED, the highest state, so a started but
 * paused screen gives false.
 */
package app.di.module

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Tells whether a screen is in front of the user (resumed), so dialogs are shown only then. */
object ActivityStateChecker {
    /**
     * JvmStatic lets Java callers use ActivityStateChecker.isActivityInForeground(owner) without
     * going through INSTANCE.
     */
    @JvmStatic
    fun isActivityInForeground(owner: LifecycleOwner): Boolean =
        owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}
