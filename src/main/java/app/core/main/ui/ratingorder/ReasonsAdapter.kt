/*
 * Each holder builds its own ReasonItemViewModel from the screen component. A row's text and state
 * come from that view model's dataLiveData observer, not from bind code. The check-box listener is
 * set once per holder in onCreateViewHolder and reads adapterPosition at tap time, so a recycled
 * holder reports the row it shows now.
 */
package app.core.main.ui.ratingorder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewHolder
import app.ui.base.ListItemViewModel
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.ReasonsResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The reasons of a rating as check boxes. Reasons the earlier rating gave (isSubmit) show checked
 * and locked; the others report each check to the view.
 */
class ReasonsAdapter(parentLifecycle: Lifecycle, reasons: ArrayList<ReasonsResponse>) :
    BaseAdapter<ReasonsResponse, ReasonsAdapter.ReasonViewHolder>(parentLifecycle, reasons) {

    /**
     * While null, taps are not reported.
     */
    var view: RatingOrderDetailView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val holder = ReasonViewHolder(parent)
        holder.reasonCheckBox.setOnCheckedChangeListener { button, isChecked ->
            // Only the user's taps count; binding a row sets the box without reporting it.
            if (button.isPressed && holder.adapterPosition != -1) {
                // Reached only with a real position: -1 is RecyclerView.NO_POSITION, given when
                // the holder maps to no row.
                view?.onReasonChecked(holder.adapterPosition, isChecked)
            }
        }
        return holder
    }

    class ReasonItemViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
    ) : ListItemViewModel<ReasonsResponse>(schedulerProvider, compositeDisposable, networkHelper) {

        /**
         * Nothing to fetch; the row only shows the reason it is given.
         */
        override fun initialize() {
        }
    }

    class ReasonViewHolder(parent: ViewGroup) :
        BaseViewHolder<ReasonsResponse, ReasonItemViewModel>(R.layout.item_rating_reason, parent) {

        val reasonCheckBox: CheckBox = itemView.findViewById(R.id.cbRatingReason)

        override fun injectComponent(screenComponent: ScopeMarker) {
            val component = screenComponent as ScreenComponent
            // Each holder gets a fresh item view model, built from the parent component's
            // scheduler provider, disposables and error mapper.
            viewModel = ReasonItemViewModel(
                component.parentComponent.schedulerProvider(),
                component.parentComponent.compositeDisposable(),
                component.parentComponent.networkHelper()
            )
            lifecycleRegistry = component.lifecycleRegistryProvider.get()
        }

        override fun observeViewModel() {
            super.observeViewModel()
            viewModel.dataLiveData.observe(this, Observer { reason ->
                reasonCheckBox.text = reason.reason
                // Setting isChecked from code leaves the box unpressed, so the listener's
                // isPressed check keeps this from reaching the view.
                reasonCheckBox.isChecked = reason.isSubmit
                reasonCheckBox.isEnabled = !reason.isSubmit
            })
        }

        /**
         * Empty: binding happens through the dataLiveData observer.
         */
        override fun bindView(view: View) {
        }
    }
}
