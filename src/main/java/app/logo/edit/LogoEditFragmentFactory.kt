/*
 * Builds a LogoExistingFragment whose arguments carry the FROM_EDIT_FRAGMENT flag, with a null
 * input stored as false.
 */
package app.logo.edit

import android.os.Bundle

object LogoEditFragmentFactory : Function1<Boolean?, LogoExistingFragment> {

    override fun invoke(fromEditFragment: Boolean?): LogoExistingFragment {
        return LogoExistingFragment().apply {
            arguments = Bundle().apply {
                putBoolean("FROM_EDIT_FRAGMENT",
                        fromEditFragment ?: false)
            }
        }
    }

}
