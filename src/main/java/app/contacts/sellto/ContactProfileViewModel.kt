/*
 * Holds the state of the sell-to-contacts profile and recommendation screens as LiveData fields
 * fed by calls on SellToContactsRepository.networkService. Each call subscribes on the IO
 * scheduler with no observeOn, so results reach the UI through postValue. Each subscription is
 * added to compositeDisposable so it can be disposed with the others. Setting gender starts
 * fetchRecommendedCategories, whose outcome lands in recommendedCategories or resultStatus, and
 * creating a contact reports on createStatus. Recommendation and share results go to separate
 * handler classes that receive this view model.
 */
package app.contacts.sellto

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.o1.shop.data.repository.SellToContactsRepository
import com.ixneto.buildregularcustomer.BrcCatalogModel
import com.ixneto.sell_to_your_contacts.Contact
import com.ixneto.buildregularcustomer.ShareFarmingCustomerRequest
import com.ixneto.sell_to_your_contacts.ProfileContactRequest
import com.ixneto.sell_to_your_contacts.RecommendedCategory
import io.reactivex.disposables.CompositeDisposable

class ContactProfileViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val sellToContactRepository: SellToContactsRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Receives ERROR with null data when the category fetch fails or returns an empty list.
     */
    val resultStatus = MutableLiveData<Resource<Any>>()
    /**
     * Goes to loading on each fetch and to SUCCESS only with a non-empty list.
     */
    val recommendedCategories = MutableLiveData<Resource<List<RecommendedCategory>>>()
    val saveStatus = MutableLiveData<Resource<Boolean>>()
    val errorMessage = MutableLiveData<Resource<String>>()
    val catalogs = MutableLiveData<Resource<List<BrcCatalogModel>>>()
    val contacts = arrayListOf<Contact>()
    val deleteStatus = MutableLiveData<Resource<Boolean>>()
    /**
     * Goes to loading, then to SUCCESS true when createOrUpdateContact succeeds; a failure only
     * reaches handleError.
     */
    val createStatus = MutableLiveData<Resource<Boolean>>()
    val profileStatus = MutableLiveData<Resource<Boolean>>()
    val deleteResult = MutableLiveData<Resource<Any>>()
    val contactNames = arrayListOf<String>()
    /**
     * Names of the contacts already in the recommendations, so the picker marks them as added.
     */
    val buyerNames = arrayListOf<String>()
    val sellToContactCatalogueLiveData = MutableLiveData<Resource<List<BrcCatalogModel>>>()
    val hasNonProfiledContactLiveData = MutableLiveData<Resource<Boolean>>()
    val bannerLiveData = MutableLiveData<Resource<String>>()
    val shareLiveData = MutableLiveData<Resource<Any>>()
    val sharingDataLiveData = MutableLiveData<Resource<Any>>()
    val contactsLoadedLiveData = MutableLiveData<Resource<Boolean>>()
    /** The chosen gender; choosing one loads the categories recommended for it. */
    var gender: String = ""
        set(value) { field = value; fetchRecommendedCategories(value) }

    override fun initialize() {}

    /**
     * Loads the catalogs recommended for the store's profiled contacts, with the banner and whether
     * some contacts still lack a profile.
     */
    fun getContactsRecommendationData() {
        sellToContactCatalogueLiveData.postValue(Resource.loading())
        // Emptied before each load so that names from an earlier load are not kept.
        buyerNames.clear()
        // A missing store id is sent as 0 here; the result and any error go to
        // RecommendationsSuccessHandler and RecommendationsErrorHandler, which both get this view
        // model.
        compositeDisposable.add(
            sellToContactRepository.networkService
                .getContactsRecommendations(userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(RecommendationsSuccessHandler<Any>(this), RecommendationsErrorHandler<Throwable>(this))
        )
    }

    /**
     * Records that a recommended catalog was shared with the contact; shareLiveData tells the list.
     */
    fun shareContactCatalog(request: ShareFarmingCustomerRequest) {
        // No loading state is posted here; SuccessStateHandler and ErrorStateHandler receive this
        // view model and handle the outcome.
        compositeDisposable.add(
            sellToContactRepository.networkService
                .shareFarmingCustomer(request)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(SuccessStateHandler<Any>(this), ErrorStateHandler<Throwable>(this))
        )
    }

    fun createOrUpdateContact(contactName: String, contactPhone: String,
        gender: String, subCategoryIds: List<Long?>, contactId: Long?) {

        createStatus.postValue(Resource.loading())
        // Null sub-category ids are dropped, so [3, null, 7] is sent as [3, 7]; contactId is
        // passed as given, null included.
        val profiledContactRequest = ProfileContactRequest(contactName, contactPhone, gender, subCategoryIds.filterNotNull(), contactId)
        // Unlike getContactsRecommendationData, this asserts that the store id is non-null and
        // throws when it is missing.
        compositeDisposable.add(
            sellToContactRepository.networkService
                .createOrUpdateProfiledContact(profiledContactRequest, userRepository.getStoreId()!!)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    {
                        createStatus.postValue(Resource(ResourceStatus.SUCCESS, true))
                    },
                    {
                        handleError(it)
                    }
                )
        )
    }

    fun fetchRecommendedCategories(gender: String) {

        recommendedCategories.postValue(Resource.loading())
        compositeDisposable.add(
            sellToContactRepository.networkService
                .getRecommendedCategories(gender)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { result ->
                        result.run {
                            // An empty list is reported as ERROR on resultStatus instead, which
                            // leaves recommendedCategories at loading.
                            if (result.listElements!!.isNotEmpty())
                                recommendedCategories.postValue(Resource(ResourceStatus.SUCCESS, listElements))
                            else
                                resultStatus.postValue(Resource(ResourceStatus.ERROR, null))
                        }
                    },
                    {
                        handleError(it)
                        // Errors also mark resultStatus as ERROR, so its observers see an empty
                        // result and a failed request the same way.
                        resultStatus.postValue(Resource(ResourceStatus.ERROR, null))
                    }
                )
        )
    }
}
