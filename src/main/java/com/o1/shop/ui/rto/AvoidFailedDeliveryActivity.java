/*
 * Inflates the tips layout and wires its two buttons; nothing else happens on create, and the
 * empty session and background hooks mean the screen holds no state to reset.
 */
package com.o1.shop.ui.rto;

import android.os.Bundle;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity;

import app.ui.listeners.BaseActivity;

/**
 * Tips to avoid failed deliveries (screen code 533), opened from the action centre's RTO card. Its
 * button lists the failed deliveries; the order screen presets that filter when it sees this
 * screen's class name as the previous one.
 */
public class AvoidFailedDeliveryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avoid_failed_delivery);
        findViewById(R.id.avoidFailedDeliveryBack).setOnClickListener(v -> finish());
        // The third argument is this class's simple name, so renaming the class changes the value
        // the order screen compares against; the second argument is left empty.
        findViewById(R.id.viewFailedDeliveriesButton).setOnClickListener((View v) ->
                startActivity(GarlaVoMainActivity.Companion.createIntentWithExtras(this, "Delivery Failed", "",
                        AvoidFailedDeliveryActivity.class.getSimpleName())));
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
