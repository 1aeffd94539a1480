/*
 * Lists guideline images in a RecyclerView. Each string in the IMAGE_URLS extra becomes a
 * DranoLiaModel row, and the private GuidelineAdapter, built on BaseAdapter, only supplies the
 * view holders. An empty-state text replaces the list when the extra is missing or empty.
 */
package com.o1.shop.ui.dranolia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dranolia.DranoLiaViewHolder
import app.ui.listeners.BaseActivity
import com.ixneto.DranoLiaModel
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter

/**
 * The image guidelines for a return request: sample photos of how the product should be shown,
 * one per row. The photos' addresses come in the IMAGE_URLS extra (createIntent); without them the
 * screen says that there are none.
 */
class DranoLiaActivity : BaseActivity() {

    companion object {
        const val EXTRA_IMAGE_URLS = "IMAGE_URLS"

        @JvmStatic
        fun createIntent(context: Context, imageUrls: ArrayList<String>): Intent =
            Intent(context, DranoLiaActivity::class.java).putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drano_lia)
        findViewById<ImageView>(R.id.dranoLiaBack).setOnClickListener { finish() }
        val guidelines = ArrayList<DranoLiaModel>()
        // A missing extra leaves the list empty instead of failing, and the rows keep the order of
        // the extra.
        intent.getStringArrayListExtra(EXTRA_IMAGE_URLS)?.forEach { guidelines.add(DranoLiaModel(it)) }
        findViewById<RecyclerView>(R.id.dranoLiaGuidelines).run {
            layoutManager = LinearLayoutManager(this@DranoLiaActivity)
            adapter = GuidelineAdapter(lifecycle, guidelines)
        }
        // The empty state is decided once here, since the list is never changed afterwards on this
        // screen.
        findViewById<TextView>(R.id.dranoLiaEmpty).visibility = if (guidelines.isEmpty()) View.VISIBLE else View.GONE
    }

    private class GuidelineAdapter(parentLifecycle: Lifecycle, guidelines: ArrayList<DranoLiaModel>) :
        BaseAdapter<DranoLiaModel, DranoLiaViewHolder>(parentLifecycle, guidelines) {
        /**
         * The view type reaches DranoLiaViewHolder unchanged, together with the parent it inflates
         * into.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DranoLiaViewHolder = DranoLiaViewHolder(viewType, parent)
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}
}
