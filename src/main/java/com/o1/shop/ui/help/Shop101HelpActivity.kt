/*
 * Hosts the help screen: onCreate sets the layout and, only on first creation, adds a HelpFragment
 * with its back button enabled under the tag "Help".
 */
package com.o1.shop.ui.help

import app.ui.listeners.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.help.ui.HelpFragment
import com.o1.dash101.R

class Shop101HelpActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, Shop101HelpActivity::class.java)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Flag inherited from BaseActivity, set on every creation, including recreation.
        shouldRestartOnReturn = true

        setContentView(R.layout.activity_shop101_help)

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, HelpFragment.newInstance(backButtonEnabled = true), "Help")
        transaction.commit()
    }

    override fun onReturnFromBackground() {
    }

    override fun onSessionCleared() {
    }
}
