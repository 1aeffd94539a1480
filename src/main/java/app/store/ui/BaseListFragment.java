/*
 * Gives list fragments the context they were attached to, error dialogs and toasts that fall back
 * to a default message, and a rule for when a subclass's trackScreen runs. onAttach stores the
 * context and the analytics tracker in storePrefs, and onDetach clears the context. Between those
 * calls getHostActivity returns the attached context, and otherwise getActivity. onPause sets
 * wasPaused, and onResume reads it so that trackScreen runs only on a resume that follows a pause,
 * never on the first one.
 */
package app.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.o1.dash101.R;

import java.util.HashMap;

import app.analytics.FacebookEventLogger;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class BaseListFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public String pageName;
    public String subPageName;
    public HashMap<String, Object> trackingParams;
    public boolean trackOnResume = false;
    public AnalyticsTracker storePrefs;
    public AlertDialog errorDialog;
    public boolean wasPaused = false;
    public Context attachedContext;
    // Set by the order screens once attached to their host.
    public boolean isAttached = false;

    public Activity getHostActivity() {
        // The attached context is cast to Activity, so attaching with a context that is not an
        // Activity makes this throw ClassCastException.
        return attachedContext != null ? (Activity) attachedContext : getActivity();
    }

    // The same host activity, under the name the inventory fragment reads it by.
    public Activity getBaseActivity() {
        return getHostActivity();
    }

    public void finishHost() {
        if (getHostActivity() != null) getHostActivity().finish();
    }

    public void showErrorDialog(String errorText) {
        // Once the fragment has no activity or is detached this shows nothing, so callbacks that
        // arrive late can call it without checking first.
        if (getActivity() != null && !isDetached()) {
            // The dialog is created on first use and reused after that; later calls only replace
            // its message.
            if (errorDialog == null) errorDialog = AppUtils.createErrorDialog(getHostActivity());
            // A null or empty text is replaced by the default error string, so the dialog never
            // shows a blank message.
            if (errorText == null || errorText.isEmpty()) {
                Log.e("BaseFragment", "showCustomAlertDialogMessage: errorText was not defined. Using default error message." );
                errorText = getString(R.string.error_encountered_try_again);
            }
            errorDialog.setMessage(errorText);
            errorDialog.show();
        }
    }

    // A short toast with the message (BankDetailsFragment's name for showErrorToast).
    public void showMessage(String message) {
        showErrorToast(message);
    }

    public void showErrorToast(String errorText) {
        // Unlike showErrorDialog, the guard here is getHostActivity rather than getActivity.
        if (getHostActivity() != null && !isDetached()) {
            if (errorText == null || errorText.isEmpty()) {
                Log.e("BaseFragment", "showCustomAlertToastMessage: errorText was not defined. Using default error message." );
                errorText = getString(R.string.error_encountered_try_again);
            }
            AppUtils.showShortGreyToast(getHostActivity(), errorText);
        }
    }

    public abstract void trackScreen();

    @Override
    public boolean getUserVisibleHint() {
      return super.getUserVisibleHint();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
        // A failure in either call is recorded to Crashlytics instead of failing the attach, and
        // storePrefs stays unset if getInstance threw.
        try {
            storePrefs = AnalyticsTracker.getInstance(context);
            new FacebookEventLogger(context);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the context cleared, getHostActivity falls back to getActivity after detach.
        attachedContext = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // wasPaused is never set back to false, so once the fragment has paused, every later
        // resume counts as a return.
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With trackOnResume set, a return also needs the fragment to be visible to the user
        // before a view is logged; without it, any return logs one.
        if (trackOnResume) {
            if (wasPaused && getUserVisibleHint()) {
                trackScreen();
            }
        }else{
            if(wasPaused){
                trackScreen();
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }
}
