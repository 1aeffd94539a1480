package app.logo.edit

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Builds the existing-logo screen; a null flag is stored as false.
 */
object LogoEditFragmentFactory : Function1<Boolean?, Fragment> {

    override fun invoke(fromEditFragment: Boolean?): Fragment {
        return LogoExistingFragment().apply {
            arguments = Bundle().apply {
                putBoolean("FROM_EDIT_FRAGMENT",
                        fromEditFragment ?: false)
            }
        }
    }

}
