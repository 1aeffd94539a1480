/*
 * Shows a loading layout with a GIF view during product setup; it registers no listeners and does
 * not track any page view.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;

public class ABProductsLoadingActivity extends BaseActivity {

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abproducts_loading);
        AppCompatImageView gifImageView = findViewById(R.id.gifImageView);
    }

    @Override
    public void onReturnFromBackground() {

    }

}
