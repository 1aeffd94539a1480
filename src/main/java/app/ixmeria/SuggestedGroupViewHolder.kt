/*
 * Renders one suggested-group row and drives its join flow. The data observer fills in the name,
 * member count and image, and keeps the id, link and name in fields. Tapping the row or the join
 * button logs an event and opens a navigation dialog, then posts a JoinGroupRunnable two seconds
 * later with the holder, the dialog and the context. The loading and response observers switch the
 * progress bar and the button text. A successful response reports adapterPosition through
 * onJoinClickListener. injectComponent supplies the view model and lifecycle registry that these
 * observers use.
 */
package app.ixmeria

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.SuggestedFBGroupsResponse
import app.ui.base.BaseViewHolder
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.util.EventTracker

/**
 * The position parameter is never stored; the row position comes from adapterPosition when
 * a join succeeds.
 */
class SuggestedGroupViewHolder(position :Int,private val parentView: ViewGroup)
    : BaseViewHolder<Any,SuggestedGroupViewModel>(R.layout.item_row_join_suggested_fb_group,parentView) {
    /**
     * Filled in by the data observer; stays empty until a response is bound.
     */
    var groupLink: String = ""
    var groupId: String = ""
    /**
     * Read by the click listener for the tracking event, so it holds the last bound name, or an
     * empty string.
     */
    private var groupName:String=""

    /**
     * Invoked only on a successful response, with the holder's current adapter position.
     */
    var onJoinClickListener : ((position:Int) -> Unit)? = null

    /**
     * Both the whole frame and the join button get a listener, so either tap starts the same join
     * flow.
     */
    override fun bindView(view: View) {

    itemView.findViewById<FrameLayout>(R.id.frame_layout_join_suggested_fb_group)
            .setOnClickListener(SuggestedGroupClickListener(0,this))
        itemView.findViewById<CustomTextView>(R.id.suggested_fb_groups_join_button)
                .setOnClickListener(SuggestedGroupClickListener(1, this))


    }


    /**
     * Holds the holder rather than copying its fields, so the values read at click time are those
     * of the last bind.
     */
    private class SuggestedGroupClickListener(private val type : Int,
                                              private val holder: SuggestedGroupViewHolder):View.OnClickListener{
        override fun onClick(view : View?){
            // Types 0 and 1 share one branch; any other type would do nothing.
            when(type){
                0,1 -> {
                    val groupName = holder.groupName
                    EventTracker(holder.itemView.context).trackUserActionWithValue(
                            "GCD_GROUP_TAB", "JOIN_GROUP", groupName)
                    // The dialog is built from the row's own context, so it appears over the
                    // hosting screen.
                    showNavigationDialog(holder, holder.itemView.context)


                }
            }
        }
    }

    /**
     * The data, loading and response streams each update the row independently, in whatever order
     * the view model posts them.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dataLiveData.observe(this, Observer {
            val response = it as SuggestedFBGroupsResponse
            groupName = response.groupName ?: ""
            itemView.let {
                it.findViewById<CustomTextView>(R.id.suggested_fb_group_name)
                        .text = response.groupName
                it.findViewById<CustomTextView>(R.id.suggested_fb_group_members_count)
                        .text = String.format(itemView.context.getString(R.string.fb_group_members_count), response.currentMembers)

                // When the URL is null no load is started, so a recycled row keeps the image it
                // showed before.
                response.groupImageUrl?.let { imageUrl ->
                    itemView.context.let { context ->
                        Glide.with(context)
                                .load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.pale_grey_2)
                                .into(itemView.findViewById<AppCompatImageView>(R.id.img_suggested_fb_group))
                    }
                }
                // Null fields become empty strings, so anyone reading these public fields never
                // sees null.
                groupId = response.fbGroupId ?: ""
                groupLink = response.groupLink ?: ""
            }
        })

        // True shows the spinner with the joining text. Any false value shows the joined text, so
        // a failed join needs the response observer to reset it.
        viewModel.loadingLiveData.observe(this, Observer {
            itemView?.also { view ->
                when (it as Boolean) {
                    true -> {
                        view.findViewById<ProgressBar>(R.id.loadingProgressJoinGroup).visibility = View.VISIBLE
                        view.findViewById<CustomTextView>(R.id.suggested_fb_groups_join_button).text =
                                view.context.getString(R.string.joining_fb_group)
                    }
                    else -> {
                        view.findViewById<ProgressBar>(R.id.loadingProgressJoinGroup).visibility = View.GONE
                        view.findViewById<CustomTextView>(R.id.suggested_fb_groups_join_button).text =
                                view.context.getString(R.string.joined)
                    }
                }
            }
        })

        viewModel.responseLiveData.observe(this, Observer {
            when (it.isSuccess()) {
                true -> {
                    // adapterPosition is NO_POSITION (-1) if the holder has been unbound.
                    onJoinClickListener?.invoke(adapterPosition)
                }
                else -> {
                    // On failure the button goes back to the join text and the spinner is hidden.
                    // Because this observer runs after a loading false has set the text to joined,
                    // the row ends up showing join again.
                    itemView?.also { view ->
                        view.findViewById<ProgressBar>(R.id.loadingProgressJoinGroup).visibility = View.GONE
                        view.findViewById<CustomTextView>(R.id.suggested_fb_groups_join_button).text =
                                view.context.getString(R.string.join)
                    }
                }
            }
        })
    }

    override fun injectComponent(viewHolderComponent: ScopeMarker) {

        val screenComponent = viewHolderComponent as ScreenComponent
        // Each holder gets its own SuggestedGroupViewModel, built from the parent component's
        // shared scheduler, disposable and network helpers.
        viewModel = SuggestedGroupViewModel(
                schedulerProvider = screenComponent.parentComponent.schedulerProvider(),
                compositeDisposable = screenComponent.parentComponent.compositeDisposable(),
                networkHelper = screenComponent.parentComponent.networkHelper(),
                userRepository = screenComponent.parentComponent.userRepository(),
                ixmeRiaRepository = screenComponent.createServiceFacade())
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }


    companion object {
        fun showNavigationDialog(holder: SuggestedGroupViewHolder, context: Context) {
            val alertBuilder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The parent view supplies layout params, but attachToRoot is false, so the dialog
            // alone owns the inflated view.
            val dialogView: View = inflater.inflate(R.layout.custom_alert_dialog_join_fb_group_navigation,
                    holder.parentView, false)
            alertBuilder.setView(dialogView)
            // Back presses and outside taps cannot close the dialog; only the cancel button's
            // listener gets the dialog to act on.
            alertBuilder.setCancelable(false)
            val alertDialog = alertBuilder.create()
            val buttonCancel = dialogView.findViewById<CustomTextView>(R.id.button_cancel_dialog_fb_navigation)
            buttonCancel.setOnClickListener(DialogDismissListener(alertDialog))
            alertDialog.show()
            // The runnable runs on the current thread's looper after 2000 milliseconds, whether or
            // not the dialog has been cancelled by then.
            Handler().postDelayed(JoinGroupRunnable(holder, alertDialog, context), 2000)
        }

    }
}
