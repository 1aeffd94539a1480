/*
 * Displays the pending-KYC screen from its layout and gives its two taps to listener objects that
 * receive this activity; nothing is fetched or stored here.
 */
package com.o1.shop.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import app.ui.listeners.BaseActivity
import app.ui.listeners.CloseKycStatusListener
import app.ui.listeners.KycStatusOrderListClickListener
import com.o1.dash101.R

/**
 * Shown instead of the shipment review while the store's KYC verification is still pending: the
 * seller can close it, or go to the order list.
 */
class KYCVerificationStatusActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_verification_status)
        findViewById<ImageView>(R.id.kycStatusClose).setOnClickListener(CloseKycStatusListener(this))
        findViewById<Button>(R.id.kycStatusViewOrders).setOnClickListener(KycStatusOrderListClickListener(this))
    }

    /**
     * Both session hooks are empty, so this screen stays open when the session is cleared or the
     * app returns from the background.
     */
    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}
}
