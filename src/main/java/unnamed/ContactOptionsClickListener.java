/*
 * Dispatches clicks on the options of a contact-us questionnaire fragment, with the constructor's
 * mode choosing the option. Modes 0, 2 and 3 call openGarlaVoPage with different argument pairs.
 * Mode 1 logs a MANAGE_PAYMENTS click and shows a FaqDetailFragment for the fragment's FAQ item.
 * Mode 4 logs an OTHER_ISSUES click and starts ContactUsActivity. In both logging modes, an
 * analytics failure is reported and swallowed, and the navigation still happens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.o1.dash101.R;
import com.o1.shop.ui.help.ContactUsActivity;
import com.ixneto.help.FaqListItem;

import app.factory.ShopUtilsKt;
import app.help.ui.ContactUsQuestionnaireFragment;
import app.help.ui.FaqDetailFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import com.google.gson.Gson;

public final class ContactOptionsClickListener implements View.OnClickListener {
    /**
     * Valid values are 0 to 4; any other value reaches the default branch.
     */
    public final int mode;
    /**
     * The value is cast to ContactUsQuestionnaireFragment on every click, so any other type throws
     * ClassCastException.
     */
    public final Object fragment;

    public ContactOptionsClickListener(int i, Object obj) {
        mode = i;
        fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        FragmentTransaction fragmentTransaction;
        switch (mode) {
            case 0:
                ((ContactUsQuestionnaireFragment) this.fragment).openGarlaVoPage("All", "Track");
                return;
            case 1:
                Context context = ((ContactUsQuestionnaireFragment) this.fragment).getContext();
                // With no context (for example, a detached fragment), the code skips both the
                // event and the navigation and throws NullPointerException from the line after
                // this block.
                if (context != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("VIEW_NAME", "MANAGE_PAYMENTS");
                    hashMap.put("VIEW_TYPE", "CONTACT_US");
                    String str2 = "USER_CLICKED_VIEW";
                    try {
                        AnalyticsTracker instance = AnalyticsTracker.getInstance(context);
                        instance.sendEvent(str2, instance.buildEventProperties(hashMap), true);
                        // The event is sent twice: once through the tracker and once as JSON
                        // through logAnalyticsEvent.
                        HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", str2));
                        // Gson turns each map into a JSON object string, for example
                        // {"eventName":"USER_CLICKED_VIEW"} for the first argument.
                        ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(eventNameMap), new Gson().toJson(hashMap));
                    } catch (Exception exc) {
                        // A failure is reported and swallowed, so the FAQ detail page still opens.
                        AnalyticsErrorReporter.reportException(exc);
                    }
                    ContactUsQuestionnaireFragment contactUsQuestionnaireFragment = (ContactUsQuestionnaireFragment) this.fragment;
                    FaqListItem faqItem = contactUsQuestionnaireFragment.getFaqItem();
                    Fragment faqDetailFragment = new FaqDetailFragment();
                    Bundle bundle = new Bundle();
                    // The detail fragment reads the FAQ item from its arguments under the key
                    // "list_item".
                    bundle.putParcelable("list_item", faqItem);
                    faqDetailFragment.setArguments(bundle);
                    FragmentActivity activity = contactUsQuestionnaireFragment.getActivity();
                    // A null activity leaves both the manager and the transaction null, and the
                    // method then returns without showing anything.
                    FragmentManager supportFragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
                    if (supportFragmentManager != null) {
                        fragmentTransaction = supportFragmentManager.beginTransaction();
                    } else {
                        fragmentTransaction = null;
                    }
                    // A fragment already shown under "MarginPaymentPage" is removed in a separate
                    // transaction committed first, so at most one fragment under that tag is added
                    // by this path.
                    Fragment findFragmentByTag = supportFragmentManager != null ? supportFragmentManager.findFragmentByTag("MarginPaymentPage") : null;
                    if (findFragmentByTag != null) {
                        (supportFragmentManager != null ? supportFragmentManager.beginTransaction() : null).remove(findFragmentByTag).commit();
                    }
                    if (fragmentTransaction != null) {
                        // The fragment is added rather than replaced, so the questionnaire stays
                        // underneath the detail fragment in the container.
                        fragmentTransaction.add(R.id.fragment_contact_container, faqDetailFragment, "MarginPaymentPage");
                    }
                    if (fragmentTransaction != null) {
                        // The back-stack entry uses the same name, so pressing back pops the
                        // detail fragment and returns to the questionnaire.
                        fragmentTransaction.addToBackStack("MarginPaymentPage");
                    }
                    if (fragmentTransaction != null) {
                        fragmentTransaction.commit();
                        return;
                    }
                    return;
                }
                throw new NullPointerException();
            case 2:
                ((ContactUsQuestionnaireFragment) this.fragment).openGarlaVoPage("Return", "Return");
                return;
            case 3:
                ((ContactUsQuestionnaireFragment) this.fragment).openGarlaVoPage("All", "Return");
                return;
            case 4:
                Context context2 = ((ContactUsQuestionnaireFragment) this.fragment).getContext();
                if (context2 != null) {
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("VIEW_NAME", "OTHER_ISSUES");
                    hashMap2.put("VIEW_TYPE", "CONTACT_US");
                    String str5 = "USER_CLICKED_VIEW";
                    try {
                        AnalyticsTracker instance2 = AnalyticsTracker.getInstance(context2);
                        instance2.sendEvent(str5, instance2.buildEventProperties(hashMap2), true);
                        HashMap eventNameMap2 = MapsKt.hashMapOf(new Pair<>("eventName", str5));
                        ShopUtilsKt.logAnalyticsEvent(context2, new Gson().toJson(eventNameMap2), new Gson().toJson(hashMap2));
                    } catch (Exception exc2) {
                        AnalyticsErrorReporter.reportException(exc2);
                    }
                    Fragment fragment2 = (ContactUsQuestionnaireFragment) this.fragment;
                    // The context is read again here. A null result throws NullPointerException
                    // instead of starting the activity, even though the event was already logged.
                    Context context3 = fragment2.getContext();
                    if (context3 != null) {
                        fragment2.startActivity(new Intent(context3, ContactUsActivity.class));
                        return;
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            default:
                // Any mode outside 0 to 4 throws NullPointerException, because throwing null does
                // so.
                throw null;
        }
    }
}
