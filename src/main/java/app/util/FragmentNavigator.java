/*
 * Replaces the fragment in a container of the given activity, with custom animations and an
 * optional back stack entry. It remembers the tag of the last fragment shown, and ignores a null
 * fragment.
 */
package app.util;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FragmentNavigator {
    public final AppCompatActivity activity;
    public String currentFragmentTag;

    public FragmentNavigator(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showFragment(Fragment fragment, int containerId, int animationFrom, int animationTo,
                             int exitAnimFrom, int exitAnimTo, boolean addToBackStack) {
        if (fragment != null) {
            // The tag is the fragment's simple class name, so two fragments of one class share a
            // tag, and it also names the back stack entry. It is set before the commit, even if
            // that commit then fails.
            currentFragmentTag = fragment.getClass().getSimpleName();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(animationFrom, animationTo, exitAnimFrom, exitAnimTo);
            fragmentTransaction.replace(containerId, fragment, currentFragmentTag);

            if (addToBackStack) {
                fragmentTransaction.addToBackStack(currentFragmentTag);
            }

            // commit() throws IllegalStateException once the activity has saved its state. The
            // transaction is then dropped, logged and recorded rather than crashing the app.
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                Log.w(FragmentNavigator.class.getSimpleName(),
                        "Cannot perform a FragmentTransaction after the Activity was stopped. Fragment name : " + currentFragmentTag);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
