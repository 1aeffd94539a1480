/*
 * Shows one FAQ item from the fragment arguments as a title and a list of tappable questions. Each
 * question opens the video detail screen with its answer. initViews reads the item, wires the
 * close button and adds one inflated row per question to llList. It calls requireView, so it needs
 * the view to be created first. Closing happens through FaqBackClickListener or through a result
 * code of 89 from a launched activity. Either way it pops the back stack through the entry named
 * MarginPaymentPage. The view model is injected but no LiveData is observed here.
 */
package app.help.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AppUtils
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.help.VideoDetailActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.FaqListItem

class FaqDetailFragment : BaseViewModelFragment<HelpContentViewModel>() {

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).let {
            viewModel = it.provideHelpViewModel()
        }
    }

    private var listItem: FaqListItem? = null

    override fun onCleanup() {

    }

    override fun trackScreen() {

    }

    override fun initViews(v: View) {
        // Missing arguments, or no parcelable under "list_item", leave listItem null and lead to
        // the toast branch below.
        listItem = arguments?.getParcelable<FaqListItem>("list_item")
        if (listItem != null) {
            requireView().findViewById<ImageView>(R.id.img_cancel)
                    .setOnClickListener(FaqBackClickListener(this))
            // Only the third detail group of the item is shown
            listItem?.faqDetailList?.getOrNull(2)?.let { item ->
                requireView().findViewById<CustomTextView>(R.id.tvTitle).let {
                    it.text = item.title
                }
                // The !! throws if the chosen group has a null question list. An empty list just
                // adds no rows.
                item.questionList!!.let {
                    it.forEach { detailQuestion ->
                        val layout = LayoutInflater.from(context).inflate(R.layout.item_popular_faq,
                                requireView().findViewById<LinearLayout>(R.id.llList),
                                false)
                        // Each row is inflated with attachToRoot false, so it joins llList only
                        // through the addView call below.
                        val question = layout.findViewById<CustomTextView>(R.id.textView)
                        question.text = detailQuestion.title
                        question.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                val videoIntent = Intent(context, VideoDetailActivity::class.java)
                                videoIntent.putExtra("itemFaqDetail", detailQuestion.answer)
                                videoIntent.putExtra("CALLED_FROM", "CONTACT")
                                // Request code 790 is sent, but onActivityResult below only checks
                                // the result code.
                                startActivityForResult(videoIntent, 790)
                                val tracker = AnalyticsTracker.getInstance(context)
                                tracker.trackEvent("HELP_TAP_ON_FAQS_QUICK_LINK", tracker.buildProperties(hashMapOf(Pair("FAQ_TITLE", detailQuestion.title))), true)
                            }
                        })
                        requireView().findViewById<LinearLayout>(R.id.llList).addView(layout)
                    }
                }
            }
        }else{
            // The !! throws if the fragment is no longer attached to a context.
            AppUtils.showShortGreyToast(context!!,
                context!!.resources.getString(R.string.search_store_error))
        }
    }

    override fun observeViewModel() {
    }


    override fun getLayoutId(): Int {
        return R.layout.margin_payment_item_faq_detail_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * POP_BACK_STACK_INCLUSIVE removes the named entry and everything above it. If no entry has
     * that name, nothing is popped.
     */
    fun popMarginPaymentPage() {
        activity?.supportFragmentManager?.popBackStack("MarginPaymentPage", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The video screen asks to leave the margin payment page
        when {
            // Any request that returns 89 closes the page, whatever its request code.
            resultCode == 89 -> {
                popMarginPaymentPage()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
