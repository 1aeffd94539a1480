/*
 * The screen's only content is WelroRelFragment, added under its TAG into fragment_container of a
 * layout that holds nothing else.
 */
package com.o1.shop.ui.welrorel;

import android.os.Bundle;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.welrorel.ui.WelroRelFragment;

/**
 * The action centre screen (screen code 542): hosts WelroRelFragment, which loads and shows the
 * seller's tasks.
 */
public class WelroRelActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_fragment_container);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new WelroRelFragment(), WelroRelFragment.TAG)
                    .commit();
        }
    }

    /**
     * Both BaseActivity hooks are left empty, so clearing the session or returning from the
     * background triggers nothing extra on this screen.
     */
    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
