/*
 * Holds LiveData for the search suggestion screen and keeps the recent searches as a JSON array
 * string under the USER_RECENT_SEARCHES preference. getRecentSearches parses that string into a
 * list. addRecentSearch reads the list, moves or inserts the new term at the front, writes the
 * list back and then publishes it.
 */
package app.search

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.catalog.data.StoreRemoteSource
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.searchautosuggestion.SearchAutoSuggestionResponse
import com.melvevia.client.remote.response.searchsummary.SearchSummaryResponse
import com.melvevia.client.remote.response.searchsummary.TrendingCategory
import com.melvevia.client.remote.response.searchsummary.TrendingCollectionDetail
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray

class SearchSuggestionViewModel(schedulerProvider: SchedulerProvider,
    searchRepository: StoreRemoteSource,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    var searchRepository: StoreRemoteSource = searchRepository
    val userRepository: StorePreferencesRepository = userRepository

    val imageUriLiveData = MutableLiveData<Resource<Uri>>()
    val progressLiveData = MutableLiveData<Boolean>()
    val searchSummaryLiveData = MutableLiveData<Resource<SearchSummaryResponse>>()
    val autoSuggestionLiveData = MutableLiveData<Resource<SearchAutoSuggestionResponse>>()
    val autoSuggestionLoadingLiveData = MutableLiveData<Boolean>()

    var recentSearchesLiveData : MutableLiveData<MutableList<String>?> = MutableLiveData()
    var pageLiveData: MutableLiveData<Int> = MutableLiveData()
    var pageSizeLiveData: MutableLiveData<Int> = MutableLiveData()
    var totalItemsLiveData: MutableLiveData<Int> = MutableLiveData()
    var lastPositionLiveData = MutableLiveData<Int>()
    var trendingSearchesLiveData = MutableLiveData<List<String>>()
    var trendingCollectionsLiveData = MutableLiveData<List<TrendingCollectionDetail>>()
    var trendingCategoriesLiveData = MutableLiveData<List<TrendingCategory>>()


    override fun initialize() {}

    /**
     * Reads the stored JSON array of recent searches; a missing or empty preference yields an
     * empty list.
     */
    fun getRecentSearches(): ArrayList<String>{

        val recentSearches = ArrayList<String>()
        // With no stored value, the default leads to an empty list.
        var strRecentSearch = userRepository.userPreferences.preferences.getString("USER_RECENT_SEARCHES","")
        if (strRecentSearch.isNullOrEmpty()){
            // Substituting "[]" keeps JSONArray from throwing on an empty string.
            strRecentSearch = "[]";
        }
        if (strRecentSearch.isNotEmpty()) {

            val array = JSONArray(strRecentSearch)
            for (i in 0 until array.length()) {
                // Each entry becomes text through toString, so a non-string entry is kept in its
                // printed form; a malformed stored string makes the JSONArray constructor throw.
                recentSearches.add(array.get(i).toString())
            }
        }

        // Returns a new list on each call, so callers may change it without touching the stored
        // value.
        return recentSearches;
    }

    // Keeps at most five recent searches, newest first
    fun addRecentSearch(searchTerm: String) {
        // Emits an empty list first, then the updated list once it is saved.
        this.recentSearchesLiveData.value = ArrayList()
        val recentSearches = getRecentSearches()
        // contains uses exact, case-sensitive equality, so "Shoes" and "shoes" are kept as
        // separate entries.
        if(!recentSearches.contains(searchTerm)) {
            // At five entries the oldest (index 4) is dropped before the new term goes to the
            // front, e.g. [a,b,c,d,e] plus f gives [f,a,b,c,d].
            if(recentSearches.size==5)
                recentSearches.removeAt(4);
            // Below five entries the term is simply put first, so [a,b] plus c gives [c,a,b].
            recentSearches.add(0, searchTerm)
        }else{
            // A repeated term moves to the front instead of appearing twice, so the list size
            // stays unchanged.
            recentSearches.remove(searchTerm)
            // For example, [a,b,c] plus b gives [b,a,c].
            recentSearches.add(0, searchTerm)
        }

        // JSONArray writes each term as a JSON string, the form getRecentSearches parses back.
        val strRecentSearch = JSONArray(recentSearches).toString();
        // Saved before publishing, so a later getRecentSearches call sees the same list observers
        // received.
        userRepository.userPreferences.putString("USER_RECENT_SEARCHES", strRecentSearch)

        // setValue is used rather than postValue, so this method must run on the main thread.
        recentSearchesLiveData.value = recentSearches
    }
}
