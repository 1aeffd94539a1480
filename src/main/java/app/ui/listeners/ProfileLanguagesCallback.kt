/*
 * Fills the language grid on the profile attributes screen when the onboarding videos response
 * arrives. On success it hides the progress bar and sets a grid layout manager and spacing
 * decoration whose span count is the activity's maxRetries. It then passes only the entries with a
 * non-empty language to an OnboardingLanguageAdapter. On error it shows a short network error
 * toast.
 */
package app.ui.listeners

import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inventory.widgets.GridSpacingDecoration
import app.ui.adapter.OnboardingLanguageAdapter
import app.api.callbacks.ApiError
import com.o1.dash101.R
import com.o1.shop.ui.activity.ABProfileAttributesActivity
import com.melvevia.client.AppClient
import com.ixneto.OnboardingVideosResponse
import kotlin.math.roundToInt

class ProfileLanguagesCallback (private val activity: ABProfileAttributesActivity) : AppClient.ApiCallback<List<OnboardingVideosResponse>> {

    override fun onError(error: ApiError) {
        Toast.makeText(activity, activity.resources.getString(R.string.network_default_error), Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(data: List<OnboardingVideosResponse>) {
        activity.hideProgressBar(activity)
        // The 14dp dimension is converted to pixels and rounded, for example 38.5 px becomes 39.
        val spacing = activity.resources.getDimension(R.dimen.dimension_14dp).roundToInt()

        activity.findViewById<RecyclerView>(R.id.rv_languages).layoutManager = GridLayoutManager(activity, activity.maxRetries)
        activity.findViewById<RecyclerView>(R.id.rv_languages).addItemDecoration(GridSpacingDecoration(spacing, activity.maxRetries))

        // Only entries with a language are listed
        val languageList:MutableList<OnboardingVideosResponse> = mutableListOf()
        data.forEach {
            // Example: languages "Hindi", "" and "English" leave two entries, in their original
            // order.
            if (it.language!=""){
               languageList.add(it)
            }
        }

        activity.findViewById<RecyclerView>(R.id.rv_languages).adapter = OnboardingLanguageAdapter(activity, languageList, activity)
    }

}
