/*
 * Starts an activity for the tapped feature card. Kind 0 opens GarlaVoMainActivity with extras
 * built from "Arriving Today", an empty string and WelroRelFragment.TAG, kind 1 opens
 * BuildRegularCustomerActivity, and kind 2 opens IxmeRiaActivity. Every branch first logs the
 * click through the fragment, then launches from that fragment using its required context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity;
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity;
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity;
import com.ixneto.welrorel.Features;
import app.welrorel.ui.WelroRelFragment;

/**
 * Each kind opens a different screen from an action centre feature card; fragment must be an
 * WelroRelFragment and features a Features, or the casts throw.
 */
public final class FeatureClickListener implements View.OnClickListener {
    public final Object fragment;
    public final Object features;
    public final int kind;


    /**
     * Arguments are stored unchecked; their types matter only when onClick casts them.
     */
    public FeatureClickListener(int kind, Object features, Object fragment) {
        this.kind = kind;
        this.features = features;
        this.fragment = fragment;
    }

    // kind selects which feature card of the action centre was tapped
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((WelroRelFragment) this.fragment).logFeatureCardClick((Features) features);
                Fragment host = (WelroRelFragment) fragment;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so a tap after detach stops after the log and before any launch.
                Context context = host.requireContext();
                host.startActivity(GarlaVoMainActivity.createIntentWithExtras(context, "Arriving Today", "", WelroRelFragment.TAG));
                break;
            }
            case 1: {
                ((WelroRelFragment) this.fragment).logFeatureCardClick((Features) features);
                Fragment host = (WelroRelFragment) fragment;
                Context context = host.requireContext();
                host.startActivity(new Intent(context, BuildRegularCustomerActivity.class));
                break;
            }
            case 2: {
                ((WelroRelFragment) this.fragment).logFeatureCardClick((Features) features);
                Fragment host = (WelroRelFragment) fragment;
                Context context = host.requireContext();
                host.startActivity(new Intent(context, IxmeRiaActivity.class));
                break;
            }
            default:
                // Any kind other than 0 to 2 ends in a NullPointerException here.
                throw null;
        }
    }

}
