/*
 * Lists category names and keeps one row selected, drawing it blue with a left border and the
 * others black on white. A tap goes through CategoryClickListener, which sets selectedPosition,
 * calls categoryNameClickListener and redraws all rows; the newly selected row's bind then logs an
 * analytics event. A category can also be preselected by id through pendingCategoryId, which is
 * resolved as rows bind. categoryNameClickListener is lateinit, so it must be assigned before the
 * first selected row binds.
 */
package app.ixbetix.category

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.factory.isNotZero
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewHolder
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogs.IxbeTixCategory
import kotlinx.android.synthetic.main.list_item_category_name.view.*

class IxbeTixCategoryAdapter(parentLifeCycle: Lifecycle, ixbeTixCategoryList: ArrayList<IxbeTixCategory>) :
    BaseAdapter<IxbeTixCategory, CategoryViewHolder>(parentLifeCycle, ixbeTixCategoryList) {

    // Starts at 0, so the first row is drawn selected and reported on its first bind; -1 while a
    // pending id is unmatched means no row is selected.
    var selectedPosition = 0
    // Id of a category to select when its row binds; 0 means none, and it goes back to 0 once
    // matched.
    var pendingCategoryId: Long = 0
    // Row whose selection has been reported; -1 until the first row, or the pending id's row, is.
    private var reportedPosition = -1
    val categories = ixbeTixCategoryList

    lateinit var categoryNameClickListener: CategoryNameClickListener

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bindCategoryViewHolder(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent)
    }

    @SuppressLint("ResourceType")
    fun bindCategoryViewHolder(holder: CategoryViewHolder) {
        // Reads the holder's current adapter position rather than the position argument, falling
        // back to the layout position while the adapter position is unknown.
        val position = holder.adapterPosition.let {
            if (it == RecyclerView.NO_POSITION) holder.layoutPosition else it
        }
        super.onBindViewHolder(holder, position)

        holder.itemView.apply {
            tvCategoryName.text = categories[position].ixbeTixCategoryName
            // Example: pending id 42 sits on row 3; binding rows 0 to 2 sets selectedPosition to
            // -1, then row 3 selects itself, clears the id and resets reportedPosition, so its
            // selection reaches the listener.
            if (pendingCategoryId.isNotZero()) {
                if (pendingCategoryId == categories[position].ixbeTixCategoryId?.toLong()) {
                    selectedPosition = position
                    pendingCategoryId = 0
                    reportedPosition = -1
                } else {
                    selectedPosition = -1
                }
            }
            // A new selection is reported once: a click's, which has called the listener itself, is
            // logged on its first bind; the first row, or the pending id's row, calls the listener.
            if (selectedPosition == position) {
                tvCategoryName.setTextColor(ContextCompat.getColor(context, R.color.bright_blue))
                layoutCategoryName.background =
                    ContextCompat.getDrawable(context, R.drawable.border_left_blue_5dp)

                // Logs only when a different row was reported before, as after a click; the very
                // first selection is not logged.
                if (reportedPosition != position && reportedPosition != -1) holder.itemView.let {
                    val categoryName = categories[position].ixbeTixCategoryName
                    categoryName?.let { name ->
                        val view = it.context
                        val map = hashMapOf<String, Any>(
                            "VIEW_NAME" to "CATEGORY_NAME",
                            "VIEW_TYPE" to "TEXT_VIEW",
                            "CATEGORY_NAME" to name
                        )
                        logAnalyticsEvent(view, Gson().toJson(hashMapOf("eventName" to "USER_CLICKED_VIEW")), Gson().toJson(map))
                    }
                }

                // Only an unreported selection calls the listener here, and only if the
                // sub-categories, name, id and banners are all non-null; a click has already
                // called it.
                if (reportedPosition == -1) categories[position].ixbeTixSubCategoryList?.let { subCategoryList ->
                    categories[position].ixbeTixCategoryName?.let { categoryName ->
                        categories[position].ixbeTixCategoryId?.let { categoryId ->
                            categories[position].categoryBannerList?.let { banner ->
                                categoryNameClickListener.onCategoryNameClicked(
                                    position,
                                    subCategoryList.filterNotNull(),
                                    categoryName,
                                    categoryId.toLong(),
                                    banner
                                )
                            }
                        }
                    }
                }
                // Set even when the listener was skipped for a null field, so that row is not
                // retried on later binds.
                reportedPosition = position

            } else {
                tvCategoryName.setTextColor(ContextCompat.getColor(context, R.color.black))
                layoutCategoryName.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }

            // A new listener captures this bind's position, so a recycled holder reports the row
            // it now shows.
            layoutCategoryName.setOnClickListener(
                CategoryClickListener(
                    this@IxbeTixCategoryAdapter,
                    position
                )
            )


        }

    }
}
