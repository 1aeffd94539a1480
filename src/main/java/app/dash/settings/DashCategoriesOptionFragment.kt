/*
 * Lets a store choose between showing all categories or a chosen number of them, and whether
 * WhatsApp orders are allowed. The model arrives through getInstance and is drawn by updateUi.
 * Each user change builds a full CategoriesOptionModel from the stored one with a single field
 * changed and passes it to the view model's saveCategoriesOption. A successful reply on
 * categoriesOptionLiveData replaces the stored model and redraws, while a failure on
 * saveStatusLiveData redraws from the unchanged model. Every redraw runs with suppressListeners
 * set, so programmatic checks are not sent back as edits.
 */
package app.dash.settings

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.inventory.widgets.setCustomTypeFace
import app.ui.base.BaseViewModelFragment
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.ixneto.categoriesOption.CategoriesOptionModel
import com.ixneto.categoriesOption.SpecificCategoriesOptionModel
import kotlinx.android.synthetic.main.fragment_dash_categories_option.*

class DashCategoriesOptionFragment : BaseViewModelFragment<CategoriesOptionViewModel>() {

    // Set by getInstance before the view exists and replaced only by a successful save reply, so
    // after a failed save it still holds the last saved state.
    private var categoriesOption: CategoriesOptionModel? = null
    // True while updateUi runs from code. The toggle and WhatsApp listeners skip their saves while
    // it is set, since setChecked on a CompoundButton calls its checked-change listener.
    private var suppressListeners: Boolean = false
    // Count sent when the specific toggle is turned on; stays 4 until a spinner row is picked in
    // this fragment instance.
    private var selectedCategoryNumber: Long=4

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The component must be a ViewModelFactoryComponent, or the cast throws.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideDashCategoriesViewModel()

    }

    override fun trackScreen() {
        // No analytics
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // On a successful save reply, store the returned model and redraw; loading and error
        // states only drive the loader.
        viewModel.categoriesOptionLiveData.observe(this, Observer {
            it?.let {
                setLoaderVisible(it.isLoading)
                if (it.isSuccess) {
                    it.data?.let {
                        this.categoriesOption = it
                        this.suppressListeners = true
                        updateUi()
                        this.suppressListeners = false
                    }
                }
            }
        })

        // Redraws from categoriesOption, which the failed save never replaced, undoing the user's
        // unsaved toggle.
        viewModel.saveStatusLiveData.observe(this, Observer {
            it?.let {
                setLoaderVisible(it.isLoading)
                if (it.isSuccess) {
                    this.suppressListeners = true
                    updateUi()
                    this.suppressListeners = false
                }
            }
        })
    }

    override fun initViews(view: View) {

        check_box_show_all.setOnCheckedChangeListener(CategoryToggleListener(ALL_CATEGORY_SHOW, this))
        check_box_show_specific_dash_categories.setOnCheckedChangeListener(CategoryToggleListener(SPECIFIC_CATEGORY_SHOW,this ))
        // Uses a click listener, so it fires only on user taps, after the box has toggled;
        // submitToggleState then reads the new isChecked.
        check_box_allow_whats_app.setOnClickListener {
            if (!suppressListeners) {
                submitToggleState(this,ALLOW_WHATSAPP_SHOW)
            }
        }
        // categoriesOption is the model handed to getInstance; when it is null the first render
        // shows the specific-categories layout with WhatsApp unchecked until data arrives.
        this.suppressListeners = true
        updateUi()
        this.suppressListeners = false
    }

    private fun updateUi() {

        // Only the exact count 1000 means show all; any other count, or a null model, renders the
        // specific layout with the spinner.
        if (categoriesOption?.selectedCategoriesCount == ALL_CATEGORY_SHOW_NUMBER_TYPE) {
            context?.let {
                check_box_show_all.setCustomTypeFace(it, FONT_TYPE_BOLD)
                check_box_show_specific_dash_categories.setCustomTypeFace(it, FONT_TYPE_DEMI_BOLD)
            }
            check_box_show_all.setChecked(true);
            check_box_show_specific_dash_categories.setChecked(false);
            spinner.visibility = View.GONE

        } else {
            context?.let {
                check_box_show_all.setCustomTypeFace(it, FONT_TYPE_DEMI_BOLD)
                check_box_show_specific_dash_categories.setCustomTypeFace(it, FONT_TYPE_BOLD)
            }
            check_box_show_all.setChecked(false);
            check_box_show_specific_dash_categories.setChecked(true);
            spinner.visibility = View.VISIBLE
        }
        // A null model or flag leaves WhatsApp unchecked.
        check_box_allow_whats_app.setChecked( categoriesOption?.isOrderOnWhatsapp ?: false)



        // Row 0 holds the current count as a header and is never marked selected. Each later row
        // is one entry of categoriesList, ticked when it equals the current count. Example: count
        // 6 and list [4, 6, 8] give rows 6, 4, 6 ticked, 8.
        val list:ArrayList<SpecificCategoriesOptionModel> = ArrayList()
        list.add(0,SpecificCategoriesOptionModel(categoriesOption?.selectedCategoriesCount,false))
        categoriesOption?.categoriesList?.let {
            it.forEach {
                list.add(SpecificCategoriesOptionModel(it,it==categoriesOption?.selectedCategoriesCount))
            }

        }

        // A new adapter on every redraw resets the spinner to row 0, so after a save reply the
        // header shows the new count; with no activity the adapter is null.
        spinner.adapter = activity?.let { CategoryOptionAdapter(it, list) }

        spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long) {
                // Restyles the closed spinner's shown row: the divider is hidden and the arrow
                // image goes in the tick slot.
                val layout = view as ConstraintLayout
                val tickImage = layout.getViewById(R.id.image_tick) as CustomAppCompatImageView
                val divide = layout.getViewById(R.id.view_divider) as View
                divide.visibility = View.GONE
                tickImage.visibility = View.VISIBLE
                activity?.let { Glide.with(it).load(R.drawable.down_arrow_hide).into(tickImage) }
                // Row 0 is skipped, so the selection the spinner reports for row 0 after a new
                // adapter is set does not trigger a save.
                if(position!=0){
                    run {
                        // The picked count is kept for later specific-toggle saves; a row with no
                        // number gives 0.
                        selectedCategoryNumber = list[position].categoryNumber?:0
                        // Copies every current field and changes only the selected count.
                        val categoriesOptionModel = CategoriesOptionModel(
                            categoriesOption?.isAddWebsiteLink,
                            categoriesOption?.isOrderOnWhatsapp,
                            categoriesOption?.isOrderViaCheckOutEnabled,
                            categoriesOption?.isSubscribed,
                            categoriesOption?.imgUrl,
                            selectedCategoryNumber,
                            categoriesOption?.categoriesList
                        )

                        AppAnalyticsManager.getInstance().trackEvent(
                            AnalyticsEvent("TOGGLE_CLICKED")
                                .withEventProperties(
                                    hashMapOf<String, Any>(
                                        "TOGGLE_NAME" to "SHOW_SPECIFIC_CATEGORIES",
                                        "NUMBER_OF_CATEGORIES" to selectedCategoryNumber,
                                        "PAGE_NAME" to "WEBSITE_SETTINGS"
                                        ))
                                .forPlatforms(Platform.CLEVER_TAP) as AnalyticsEvent
                        )
                        // The reply arrives on categoriesOptionLiveData and redraws the screen.
                        viewModel.saveCategoriesOption(categoriesOptionModel)

                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }


        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dash_categories_option
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shared by the two category checkboxes, with type picking the option. Each unsuppressed
    // change logs a TOGGLE_CLICKED analytics event and then submits the option.
    class CategoryToggleListener internal constructor(private val type: Int, private val fragment: DashCategoriesOptionFragment) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (type) {
                ALL_CATEGORY_SHOW -> if (!fragment.suppressListeners) {

                    AppAnalyticsManager.getInstance().trackEvent(
                        AnalyticsEvent("TOGGLE_CLICKED")
                            .withEventProperties(
                                hashMapOf<String, Any>(
                                    "TOGGLE_NAME" to "SHOW_ALL",
                                    "NUMBER_OF_CATEGORIES" to "ALL",
                                    "PAGE_NAME" to "WEBSITE_SETTINGS"
                                ))
                            .forPlatforms(Platform.CLEVER_TAP) as AnalyticsEvent
                    )

                    submitToggleState(fragment,ALL_CATEGORY_SHOW)
                }
                // The event reports selectedCategoryNumber whether the box was checked or
                // unchecked.
                SPECIFIC_CATEGORY_SHOW -> if (!fragment.suppressListeners) {

                    AppAnalyticsManager.getInstance().trackEvent(
                        AnalyticsEvent("TOGGLE_CLICKED")
                            .withEventProperties(
                                hashMapOf<String, Any>(
                                    "TOGGLE_NAME" to "SHOW_SPECIFIC_CATEGORIES",
                                    "NUMBER_OF_CATEGORIES" to fragment.selectedCategoryNumber,
                                    "PAGE_NAME" to "WEBSITE_SETTINGS"
                                ))
                            .forPlatforms(Platform.CLEVER_TAP) as AnalyticsEvent
                    )

                    submitToggleState(fragment,SPECIFIC_CATEGORY_SHOW)
                }
            }
        }
    }

    companion object {
        val TAG: String = DashCategoriesOptionFragment::class.java.simpleName

        /** The options screen for the given model (not kept in arguments: null after recreation). */
        fun getInstance(categoriesOptionModel: CategoriesOptionModel?) =
            DashCategoriesOptionFragment().apply { categoriesOption = categoriesOptionModel }

        /**
         * Option codes passed to CategoryToggleListener and submitToggleState.
         */
        private const val ALL_CATEGORY_SHOW = 0
        private const val SPECIFIC_CATEGORY_SHOW = 1
        private const val ALLOW_WHATSAPP_SHOW = 2

        // Selected-categories count that stands for "show all categories"
        private const val ALL_CATEGORY_SHOW_NUMBER_TYPE = 1000L

        /**
         * Style codes for setCustomTypeFace; updateUi gives FONT_TYPE_BOLD to the checked option
         * and FONT_TYPE_DEMI_BOLD to the other.
         */
        private const val FONT_TYPE_DEMI_BOLD = 0
        private const val FONT_TYPE_BOLD = 3

        /**
         * Builds a full model from categoriesOption with one field taken from the screen and saves
         * it; every other field stays as last stored.
         */
        private fun submitToggleState(fragment:DashCategoriesOptionFragment,option: Int) {

            when (option) {
                // Checked sends selectedCategoryNumber and unchecked sends 1000 (show all). The
                // two boxes are separate, so they become exclusive only once the reply redraws the
                // screen.
                SPECIFIC_CATEGORY_SHOW -> {
                    val categoriesOptionModel = CategoriesOptionModel(
                        fragment.categoriesOption?.isAddWebsiteLink,
                        fragment.categoriesOption?.isOrderOnWhatsapp,
                        fragment.categoriesOption?.isOrderViaCheckOutEnabled,
                        fragment.categoriesOption?.isSubscribed,
                        fragment.categoriesOption?.imgUrl,
                        if(fragment.check_box_show_specific_dash_categories.isChecked )fragment.selectedCategoryNumber else ALL_CATEGORY_SHOW_NUMBER_TYPE,
                        fragment.categoriesOption?.categoriesList
                    )
                    fragment.viewModel.saveCategoriesOption(categoriesOptionModel)

                }
                // Checked sends 1000; unchecked falls back to the count 4, not to
                // selectedCategoryNumber.
                ALL_CATEGORY_SHOW -> {
                    val categoriesOptionModel = CategoriesOptionModel(
                        fragment.categoriesOption?.isAddWebsiteLink,
                        fragment.categoriesOption?.isOrderOnWhatsapp,
                        fragment.categoriesOption?.isOrderViaCheckOutEnabled,
                        fragment.categoriesOption?.isSubscribed,
                        fragment.categoriesOption?.imgUrl,
                        if(fragment.check_box_show_all.isChecked )ALL_CATEGORY_SHOW_NUMBER_TYPE else 4L,
                        fragment.categoriesOption?.categoriesList
                    )
                    fragment.viewModel.saveCategoriesOption(categoriesOptionModel)

                }
                // Only the WhatsApp flag changes; the count stays the stored one.
                ALLOW_WHATSAPP_SHOW ->{
                    val categoriesOptionModel = CategoriesOptionModel(
                        fragment.categoriesOption?.isAddWebsiteLink,
                        fragment.check_box_allow_whats_app.isChecked,
                        fragment.categoriesOption?.isOrderViaCheckOutEnabled,
                        fragment.categoriesOption?.isSubscribed,
                        fragment.categoriesOption?.imgUrl,
                        fragment.categoriesOption?.selectedCategoriesCount,
                        fragment.categoriesOption?.categoriesList
                    )
                    fragment.viewModel.saveCategoriesOption(categoriesOptionModel)

                }
            }
        }
    }

}
