/*
 * Shows the onboarding questionnaire, loads its questions from the network and submits the chosen
 * answers. initViews starts the form request, and the formLiveData observer fills the adapter and
 * records which questions are mandatory. The submit button posts the adapter's selectedAnswers
 * only when every mandatory id has a non-empty answer. Once successLiveData reports success, the
 * fragment opens the dashboard, sets the onboarding flag and closes the host. Both requests run on
 * the io scheduler, deliver on the ui scheduler and are kept in the view model's composite
 * disposable.
 */
package app.onboarding

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.setDash101OnboardingFlow
import app.ui.base.BaseViewModelFragment
import app.util.AppUtils
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.dashboard.DashboardActivity
import com.melvevia.client.remote.request.onboardingflow.OnboardingFormAnswerRequest
import kotlinx.android.synthetic.main.fragment_onboarding_questionary.*

class OnboardingFragment : BaseViewModelFragment<OnboardingFlowViewModel>() {

    private lateinit var questionaryAdapter: QuestionaryAdapter
    // Filled from each successful form load; submit is blocked until every id here maps to an
    // answer with at least one option.
    private val mandatoryQuestionIds: ArrayList<Long> = ArrayList()

    override fun getLayoutId() = R.layout.fragment_onboarding_questionary

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideOnBoardingViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A successful load replaces the adapter's questions wholesale and redraws the whole list
        // before collecting the mandatory ids.
        viewModel.formLiveData.observe(this, Observer { event ->
            event.apply {
                setLoaderVisible(isLoading)
                if (isSuccess) {
                    questionaryAdapter.questions.clear()
                    questionaryAdapter.questions.addAll(data!!.questions)
                    questionaryAdapter.notifyDataSetChanged()
                    // The list is not cleared here, but a repeated id does not change the result
                    // of the all check on submit.
                    data!!.questions.forEach {
                        if (it.mandatoryQuestion) {
                            mandatoryQuestionIds.add(it.questionId)
                        }
                    }
                }
            }
        })
        viewModel.successLiveData.observe(this, Observer { event ->
            event.apply {
                setLoaderVisible(isLoading)
                if (isSuccess) {
                    // The dashboard is launched and the flag stored before finishHost closes the
                    // current host.
                    activity!!.startActivity(DashboardActivity.createIntent(activity!!))
                    setDash101OnboardingFlow(requireContext(), true)
                    finishHost()
                }
            }
        })
    }

    override fun initViews(view: View) {
        trackScreen()
        // Fetches the form for the current store; getStoreId must return non-null, and success and
        // failure go to the two consumers built with the view model.
        viewModel.compositeDisposable.add(viewModel.onboardingRepository.networkService
            .getOnboardingForm(viewModel.userRepository.getStoreId()!!)
            .subscribeOn(viewModel.schedulerProvider.ioScheduler())
            .observeOn(viewModel.schedulerProvider.uiScheduler())
            .subscribe(OnFormSuccessConsumer(viewModel), OnFormErrorConsumer(viewModel)))
        questionaryAdapter = QuestionaryAdapter()
        question_list.adapter = questionaryAdapter
        button_submit.setOnClickListener {
            // Example: with mandatory ids [3, 7], if question 7's multi-select list was emptied by
            // removals, this check fails and the toast is shown instead.
            if (mandatoryQuestionIds.all { questionaryAdapter.selectedAnswers.containsKey(it)
                    && questionaryAdapter.selectedAnswers[it]!!.selectedOptions.isNotEmpty() }) {
                viewModel.compositeDisposable.add(viewModel.onboardingRepository.networkService
                    .submitOnboardingForm(viewModel.userRepository.getStoreId()!!, OnboardingFormAnswerRequest(
                            ArrayList(questionaryAdapter.selectedAnswers.values)))
                    .subscribeOn(viewModel.schedulerProvider.ioScheduler())
                    .observeOn(viewModel.schedulerProvider.uiScheduler())
                    .subscribe(OnSuccessConsumer(viewModel), OnErrorConsumer(viewModel)))

            if (AppAnalyticsManager.getInstance() == null) {
                Log.e(
                    "APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file"
                )
            }

            // The click event carries the whole answer map, serialized with Gson, under the ANSWER
            // key.
            AppAnalyticsManager.getInstance()!!.trackEvent(
                AnalyticsEvent(
                    "USER_CLICKED_VIEW",
                    hashMapOf(
                        "VIEW_TEXT" to "NEXT",
                        "PAGE_NAME" to "LOGISTICS_STORE_DETAILS",
                        "ANSWER" to Gson().toJson(questionaryAdapter.selectedAnswers).toString()
                    )
                )
                    .forPlatforms(Platform.CLEVER_TAP)
            )
            } else {
                AppUtils.showShortGreyToast(context, getString(R.string.answer_mandatory_question_message))
            }
        }
    }

    override fun trackScreen() {
        // Logs the page view under the same page name that the submit event uses; initViews calls
        // this first.
        if (AppAnalyticsManager.getInstance() == null) {
            Log.e(
                "APP ANALYTICS MANAGER",
                "Please initialize the AppAnalyticsManager in Application file"
            )
        }

        AppAnalyticsManager.getInstance()!!.trackEvent(
            AnalyticsEvent(
                "PAGE_VIEWED",
                hashMapOf(
                    "PAGE_NAME" to "LOGISTICS_STORE_DETAILS"
                )
            )
                .forPlatforms(Platform.CLEVER_TAP)
        )
    }
}
