/*
 * Renders one row of a wallet's credit history. injectComponent builds the row's view model and
 * lifecycle registry from the screen component. observeViewModel reads that viewModel, so
 * injection has to come first. Each item pushed to the view model's dataLiveData is drawn by the
 * observer. It picks a branch by type (credit or debit, ignoring case), then by title, which sets
 * the amount's sign and colour, the label and the icon. bindView hands the amount and description
 * views to the session tracker for occlusion.
 */
package app.dorralio.ui

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import app.analytics.UxCamTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.ixneto.wallet.DateWalletTransactionHistory
import kotlinx.android.synthetic.main.layout_item_row_virtual_wallet.view.*
import java.text.SimpleDateFormat
import java.util.Date

class CreditHistoryViewHolder(parent: ViewGroup) :
    BaseViewHolder<DateWalletTransactionHistory, CreditHistoryViewModel>(R.layout.layout_item_row_virtual_wallet, parent) {

    /**
     * The marker is cast to ScreenComponent, so any other component type throws ClassCastException
     * here. The view model takes its schedulers, disposable container and network error mapper
     * from the parent component, and the lifecycle registry comes from the provider.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            viewModel =
                    CreditHistoryViewModel(
                        parentComponent.schedulerProvider(),
                        parentComponent.compositeDisposable(),
                        parentComponent.networkHelper()
                    )
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The observer is tied to this holder's lifecycle and redraws the row on each emission.
        // Each branch resets the views it touches. A type other than credit or debit matches
        // neither branch, so expiry, amount, label and icon keep what they last showed.
        viewModel.dataLiveData.observe(this, Observer { item ->

            itemView.creditType.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            // A null or blank description clears the old text.
            val description = item?.description
            // Line breaks arrive as a backslash followed by n; replace turns each such
            // two-character pair into a real newline, so Paid\nThanks shows on two lines.
            itemView.creditsDescription.text =
                if (!description.isNullOrBlank()) description.replace("\\n", "\n") else ""

            // item and createdAt are read with !!, so a row without a creation time throws instead
            // of binding. The text joins formatDate's date with a 12-hour time and AM/PM marker,
            // in the default locale and time zone.
            itemView.creditsTimeStamp.text = StringBuilder()
                .append(formatDate(item!!.createdAt!!)).append(", ")
                .append(SimpleDateFormat("hh:mm aaa").format(Date(item.createdAt!!)))
                .toString()

            when {
                (item.type.equals("credit", true)) -> {
                    // Only credits show an expiry, and expiresAt must be non-null here.
                    itemView.creditsExpiry.visibility = View.VISIBLE
                    itemView.creditsExpiry.text = StringBuilder("Expiry: ")
                        .append(formatDate(item.expiresAt!!)).toString()

                    // The text is "+ ", the rupee symbol and then AppUtils.formatAmount's output;
                    // every credit is green whatever its title.
                    itemView.creditsAmount.text =
                        StringBuilder("+ ")
                            .append(itemView.context.resources.getString(R.string.rupee_symbol))
                            .append(AppUtils.formatAmount(item.amount))
                            .toString()
                    itemView.creditsAmount.setTextColor(itemView.resources.getColor(R.color.green))
                    itemView.creditsAmount.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)

                    when {
                        // Titles are matched ignoring case; a credit with any other title has its
                        // label and icon cleared.
                        item.title.equals("Earned Credits", true) -> {
                            itemView.creditType.text = "Rewarded"
                            // The drawable is looked up by name at run time, while the placeholder
                            // is the compiled R.drawable of the same name; DATA keeps the fetched
                            // source data in the disk cache.
                            Glide.with(itemView.context).load(
                                itemView.resources.getIdentifier(
                                    "ic_earned_credits",
                                    "drawable",
                                    itemView.context.packageName
                                )
                            ).placeholder(AppUtils.getCompatDrawable(R.drawable.ic_earned_credits, itemView.context))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(itemView.imageCreditsDebit)
                        }

                        item.title.equals("Refunded Credits", true) -> {
                            itemView.creditType.text = "Refunded"
                            Glide.with(itemView.context).load(
                                itemView.resources.getIdentifier(
                                    "ic_refund_credits",
                                    "drawable",
                                    itemView.context.packageName
                                )
                            ).placeholder(AppUtils.getCompatDrawable(R.drawable.ic_refund_credits, itemView.context))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(itemView.imageCreditsDebit)
                        }

                        else -> {
                            itemView.creditType.text = ""
                            // Clearing cancels any pending load and empties the image, so a reused
                            // row doesn't keep another title's icon.
                            Glide.with(itemView.context).clear(itemView.imageCreditsDebit)
                        }
                    }
                }

                (item.type.equals("debit", true)) -> {
                    // Hiding the expiry here undoes a credit row's visible expiry when the view is
                    // reused for a debit.
                    itemView.creditsExpiry.visibility = View.GONE
                    itemView.creditsAmount.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    // The format matches credits but starts with "- ". The colour is set per title
                    // below: grey when used or unmatched, coral when expired.
                    itemView.creditsAmount.text =
                        StringBuilder("- ")
                            .append(itemView.context.resources.getString(R.string.rupee_symbol))
                            .append(AppUtils.formatAmount(item.amount))
                            .toString()

                    when {
                        item.title.equals("Used Credits", true) -> {
                            itemView.creditType.text = "Used"
                            // A debit with an unmatched title also gets this amount colour.
                            itemView.creditsAmount.setTextColor(itemView.resources.getColor(R.color.text_dark_grey))

                            Glide.with(itemView.context).load(
                                itemView.resources.getIdentifier(
                                    "ic_used_credits",
                                    "drawable",
                                    itemView.context.packageName
                                )
                            ).placeholder(AppUtils.getCompatDrawable(R.drawable.ic_used_credits, itemView.context))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(itemView.imageCreditsDebit)
                        }

                        item.title.equals("Expired Credits", true) -> {
                            itemView.creditType.text = "Expired"
                            itemView.creditsAmount.setTextColor(itemView.resources.getColor(R.color.coral))

                            Glide.with(itemView.context).load(
                                itemView.resources.getIdentifier(
                                    "ic_expired_credits",
                                    "drawable",
                                    itemView.context.packageName
                                )
                            ).placeholder(AppUtils.getCompatDrawable(R.drawable.ic_expired_credits, itemView.context))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(itemView.imageCreditsDebit)
                        }

                        else -> {
                            itemView.creditType.text = ""
                            itemView.creditsAmount.setTextColor(itemView.resources.getColor(R.color.text_dark_grey))
                            Glide.with(itemView.context).clear(itemView.imageCreditsDebit)
                        }
                    }
                }
            }
        })

    }

    /**
     * Epoch milliseconds become a two-digit day, short month name and four-digit year, using a new
     * SimpleDateFormat per call in the default locale and time zone.
     */
    private fun formatDate(time: Long): String {
        return Date(time).let { d ->
            SimpleDateFormat("dd MMM yyyy").format(d)
        }
    }

   override fun bindView(view: View) {
        // Only the amount and description are passed; label, timestamp and expiry stay visible to
        // the tracker.
        UxCamTracker.occludeSensitiveViews(
                itemView.creditsAmount,
                itemView.creditsDescription
        )
    }
}
