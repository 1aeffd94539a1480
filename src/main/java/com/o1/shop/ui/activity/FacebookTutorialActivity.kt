/*
 * Tutorial screen whose logic lives in its listeners. onCreate sets pageName before wiring them,
 * so events they log carry it. Close and continue share one listener class, told apart by 0 and 1.
 * logTutorialAction is a @JvmStatic companion function, so Java calls it as a static method, and
 * it sends one analytics event with the page name and the checkbox state.
 */
package com.o1.shop.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import app.ui.listeners.BaseActivity
import app.ui.listeners.FacebookTutorialCheckListener
import app.util.AnalyticsTracker
import com.o1.dash101.R
import unnamed.FacebookTutorialClickListener

/**
 * Shows how to share on the Facebook wall. It is started for result (501): the result carries
 * DO_NOT_SHOW_WALL_TUTORIAL (the checkbox) and EXTRA_GOTO_WALL (true when the user goes on to the
 * wall, false on the cross).
 */
class FacebookTutorialActivity : BaseActivity() {

    lateinit var customFontCheckBox: CheckBox
    var requestCode = 501

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facebook_tutorial)
        pageName = "FACEBOOK_WALL_TUTORIAL"
        customFontCheckBox = findViewById(R.id.do_not_show_again)
        customFontCheckBox.setOnCheckedChangeListener(FacebookTutorialCheckListener(this))
        findViewById<TextView>(R.id.close_button).setOnClickListener(FacebookTutorialClickListener(0, this))
        findViewById<TextView>(R.id.continue_button).setOnClickListener(FacebookTutorialClickListener(1, this))
    }

    override fun onSessionCleared() {
        finish()
    }

    override fun onReturnFromBackground() {}

    companion object {
        @JvmStatic
        fun logTutorialAction(activity: FacebookTutorialActivity, context: Context, action: String, isChecked: Boolean) {
            val tracker = AnalyticsTracker.getInstance(context)
            // A null pageName goes out as an empty string, because the map holds non-null Any
            // values.
            tracker.sendEvent(action, tracker.buildEventProperties(hashMapOf<String, Any>(
                    "PAGE_NAME" to (activity.pageName ?: ""), "IS_CHECKED" to isChecked)), true)
        }
    }
}
