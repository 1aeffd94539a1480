/*
 * Row holder for one question that keeps a reference to the adapter's shared answer map, so
 * listeners can write selections through it.
 */
package app.onboarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.melvevia.client.remote.request.onboardingflow.OnboardingFormRequest
import com.zhy.view.flowlayout.TagFlowLayout

class OptionsViewHolder(
    itemView: View,
    val selectedOptions: HashMap<Long, OnboardingFormRequest>

) : RecyclerView.ViewHolder(itemView) {
    var answersList: TagFlowLayout  =itemView.findViewById(R.id.answers_list_single)
}
