/*
 * Shows the catalogs of one collection by placing a CollectionFeedFragment in the container, with
 * the collection's id and name passed as its CATEGORY_ID and CATEGORY_NAME arguments. Intent
 * extras come first. Where one is missing, the companion's static collectionId or collectionName
 * is used instead, so a deep link must set those before it starts the screen. newIntent is the way
 * in that carries extras, and logYourCatalogClick sends the analytics event tied to this page.
 */
package com.o1.shop.ui.collections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.collections.CollectionFeedFragment
import app.ui.listeners.BaseActivity
import app.util.AnalyticsTracker
import com.o1.dash101.R
import unnamed.CollectionFeedActivityClickListener

/**
 * The catalogs of one collection (screen 503). The collection comes from the intent, or from the
 * static fields a deep link sets before starting this screen.
 */
class CollectionFeedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_feed)
        pageName = "COLLECTION_FEED"
        // The static id is used only when the extra is absent, so an intent from newIntent with id
        // 0 still gives 0.
        val id = intent.getLongExtra(EXTRA_COLLECTION_ID, collectionId)
        // A missing name extra falls back to the static name, which stays null unless a deep link
        // set it.
        val name = intent.getStringExtra(EXTRA_COLLECTION_NAME) ?: collectionName
        findViewById<TextView>(R.id.collection_name).text = name
        findViewById<ImageView>(R.id.backArrow).setOnClickListener(CollectionFeedActivityClickListener(1, this))
        findViewById<TextView>(R.id.your_catalogs_button).setOnClickListener(CollectionFeedActivityClickListener(0, this))
        // On recreation the fragment manager restores the fragment together with its arguments, so
        // it is added only on a fresh start; replacing it again would throw away its restored
        // state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, CollectionFeedFragment().apply {
                        arguments = Bundle().apply {
                            putString("CATEGORY_NAME", name)
                            putLong("CATEGORY_ID", id)
                        }
                    })
                    .commit()
        }
    }

    override fun onSessionCleared() {
        finish()
    }

    override fun onReturnFromBackground() {}

    companion object {
        private const val EXTRA_COLLECTION_ID = "COLLECTION_ID"
        private const val EXTRA_COLLECTION_NAME = "COLLECTION_NAME"

        /** Set by a deep link before it starts this screen without extras. */
        @JvmField
        var collectionId: Long = 0L

        @JvmField
        var collectionName: String? = null

        @JvmStatic
        fun newIntent(context: Context, collectionId: Long, collectionName: String?): Intent =
                Intent(context, CollectionFeedActivity::class.java)
                        .putExtra(EXTRA_COLLECTION_ID, collectionId)
                        .putExtra(EXTRA_COLLECTION_NAME, collectionName)

        @JvmStatic
        fun logYourCatalogClick(activity: CollectionFeedActivity) {
            // PAGE_NAME matches the pageName this screen sets in onCreate, so the event and the
            // page view carry the same name.
            val tracker = AnalyticsTracker.getInstance(activity)
            tracker.sendEvent("YOUR_CATALOGS_CLICKED", tracker.buildEventProperties(
                    hashMapOf<String, Any>("PAGE_NAME" to "COLLECTION_FEED")), true)
        }
    }
}
