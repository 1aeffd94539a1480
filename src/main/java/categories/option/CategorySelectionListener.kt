/*
 * Reacts to a choice in the categories dropdown. It marks the chosen row with a tick. For any row
 * except the first, it records the chosen count, sends analytics events and asks the view model to
 * save a copy of the fragment's options with that count. Android's AdapterView drives both
 * callbacks.
 */
package categories.option

import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.ixneto.categoriesOption.CategoriesOptionModel
import com.ixneto.categoriesOption.SpecificCategoriesOptionModel
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import app.factory.logAnalyticsEvent

class CategorySelectionListener(
    private val fragment: CategoriesOptionFragment,
    private val categories: ArrayList<SpecificCategoriesOptionModel>
) : AdapterView.OnItemSelectedListener {


    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The row view must be a ConstraintLayout holding image_tick and view_divider. A null view
        // or any other view type throws on the cast.
        val parent = view as ConstraintLayout
        val tickIcon = parent.getViewById(R.id.image_tick) as CustomAppCompatImageView
        val divider = parent.getViewById(R.id.view_divider) as View
        divider.visibility = View.GONE
        tickIcon.visibility = View.VISIBLE
        // The tick image loads only while the fragment is attached to an activity.
        fragment.activity?.let { activity ->
            Glide.with(activity).asDrawable().load(R.drawable.down_arrow_hide).into(tickIcon)
        }
        // the first entry does not change the saved option
        if (position != 0) {
            // A null categoryNumber counts as 0. For example, choosing position 3 whose
            // categoryNumber is 5 sets the count to 5.
            fragment.selectedCategoriesCount = categories[position].categoryNumber ?: 0
            // Copies every field of the fragment's current model except the count. If that model
            // is null, all the copied fields are null.
            val model =
                CategoriesOptionModel(
                    fragment.categoriesOptionModel?.isAddWebsiteLink,
                    fragment.categoriesOptionModel?.isOrderOnWhatsapp,
                    fragment.categoriesOptionModel?.isOrderViaCheckOutEnabled,
                    fragment.categoriesOptionModel?.isSubscribed,
                    fragment.categoriesOptionModel?.imgUrl,
                    fragment.selectedCategoriesCount,
                    fragment.categoriesOptionModel?.categoriesList
                )
            fragment.context?.apply {
                //making the event that its show specific category checkbox toggle.
                val eventName = "TOGGLE_CLICKED"
                val params =
                    hashMapOf<String, Any?>()
                params["PAGE_NAME"] = "CATEGORIES_VISIBLE_ON_HOMEPAGE"
                params["TOGGLE_NAME"] = "SHOW_SPECIFIC_CATEGORIES"
                // Sent as a string, so a count of 5 becomes "5".
                params["NUMBER_OF_CATEGORIES"] = "" + fragment.selectedCategoriesCount
                // Any exception while sending the events is reported and swallowed, so the save
                // below still runs.
                try {
                    val tracker = AnalyticsTracker.getInstance(this)
                    tracker.sendEvent(
                        eventName,
                        tracker.buildEventProperties(params),
                        true
                    )
                    val firebaseParams = hashMapOf<String, Any?>()
                    firebaseParams["eventName"] = eventName
                    logAnalyticsEvent(this, Gson().toJson(firebaseParams), Gson().toJson(params))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }
            // Runs whether or not the fragment has a context.
            fragment.viewModel.saveCategoriesOption(model)
        }
    }

    /**
     * Nothing happens when the selection clears.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

}
