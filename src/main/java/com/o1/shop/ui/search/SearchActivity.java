/*
 * Three inputs share one search path: the keyboard's search or done action, a tapped suggestion
 * and a tapped recent search all end in search(), which records the term and swaps the suggestions
 * scroll view for the results flipper and fragment. Suggestions flow from text changes through an
 * Rx chain into SearchSuggestionViewModel, whose LiveData refills AutoSuggestAdapter. Recent
 * searches are a JSON array in preferences that addRecentSearch writes and showRecentSearches
 * redraws. clearAutoSuggestions undoes the swap, and the Rx subscription is disposed in onDestroy.
 */
package com.o1.shop.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import com.o1.dash101.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.catalog.data.StoreRemoteSource;
import app.di.AppComponent;
import app.factory.NotificationFactory;
import app.search.AutoSuggestionErrorConsumer;
import app.search.AutoSuggestionFunction;
import app.search.AutoSuggestionSuccessConsumer;
import app.search.SearchResultsFragment;
import app.search.SearchSuggestionViewModel;
import app.search.autosuggest.AutoSuggestAdapter;
import com.o1.shop.Shop101Application;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;
import app.search.SearchType;
import app.ui.listeners.BaseActivity;
import app.util.AppPreferences;

/**
 * The catalog search screen: a query box over the recent searches (the last five, newest first,
 * kept under "USER_RECENT_SEARCHES" as SearchSuggestionViewModel keeps them). A search shows the results
 * page (view_flipper_search_page, with app.search.SearchResultsFragment below it) in place of the
 * suggestions; back from the results returns to
 * the suggestions (unnamed.SearchClickListener).
 */
public class SearchActivity extends BaseActivity {

    /** Extras the callers' intents may carry. */
    public static final String EXTRA_SEARCH_TERM = "SEARCH_TERM";
    /** No tab or position asked for. */
    public static final int DEFAULT_INT_VALUE = -1;
    /** The first results page. */
    public static final int DEFAULT_INDEX = 0;

    /** How many searches were made since the suggestions were last shown. */
    public int searchNavigationCount = 0;
    public EditText searchField;
    public LinearLayout recentSearchesList;
    private Disposable suggestions;

    public static Intent newIntent(Context context, @Nullable String searchTerm) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtras(createMandatoryExtras());
        // A null term leaves the extra out, so onCreate falls back to the voice-search extras or
        // only shows the recent searches.
        if (searchTerm != null) {
            intent.putExtra(EXTRA_SEARCH_TERM, searchTerm);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        pageName = "SEARCH_FEED";
        searchField = (EditText) findViewCached(R.id.search_field);
        recentSearchesList = (LinearLayout) findViewCached(R.id.recent_searches_list);
        findViewCached(R.id.search_back).setOnClickListener(new unnamed.SearchClickListener(0, this));
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done actions run the search; returning true consumes the
                // action, and any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        showRecentSearches();
        // Suggestions for what is typed (AutoSuggestionFunction, SearchSuggestionViewModel); a tap on one searches it.
        AppComponent app = ((Shop101Application) getApplication()).getAppComponent();
        // NotificationFactory.invoke() builds the suggestion view model from app-wide scheduler,
        // network, disposable and user dependencies taken from the application's AppComponent.
        SearchSuggestionViewModel suggest = new NotificationFactory(app.schedulerProvider(), new StoreRemoteSource(app.networkService()),
                app.compositeDisposable(), app.networkHelper(), app.userRepository()).invoke();
        AutoSuggestAdapter adapter = new AutoSuggestAdapter(getLifecycle(), new ArrayList<>());
        // Tapping a suggestion puts its text in the field and searches it; that setText also feeds
        // the suggestion chain again.
        adapter.setAutoSuggestionSearchClickListener((suggestion, position) -> {
            searchField.setText(suggestion.getSuggestedText());
            search(suggestion.getSuggestedText());
        });
        RecyclerView suggestionList = (RecyclerView) findViewCached(R.id.auto_suggestion_list);
        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        suggestionList.setAdapter(adapter);
        // Each result replaces the adapter's list instead of appending to it, and a result with no
        // data empties the list. The trimmed field text is passed in before the full redraw.
        suggest.getAutoSuggestionLiveData().observe(this, result -> {
            adapter.getAutoSuggestionResultList().clear();
            if (result.getData() != null) {
                adapter.getAutoSuggestionResultList().addAll(result.getData().getSuggestions());
            }
            adapter.setSearchTerm(searchField.getText().toString().trim());
            adapter.notifyDataSetChanged();
        });
        // skipInitialValue avoids a query for the starting text, debounce waits for a 300 ms pause
        // in typing, and switchMap drops the pending request of an older query once a newer one
        // starts, so stale suggestions cannot arrive after fresh ones.
        suggestions = RxTextView.textChanges(searchField).skipInitialValue().debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(new AutoSuggestionFunction(suggest))
                .subscribe(new AutoSuggestionSuccessConsumer(suggest), new AutoSuggestionErrorConsumer(suggest));
        Intent intent = getIntent();
        String term = intent.getStringExtra(EXTRA_SEARCH_TERM);
        // The voice-search data is read only when no explicit term was passed and the redirect
        // flag is set; a blank term then opens the screen without searching.
        if (term == null && intent.getBooleanExtra("REDIRECT_TO_VOICE_SEARCH", false)) {
            term = intent.getStringExtra("REDIRECT_TO_VOICE_SEARCH_DATA");
        }
        if (term != null && !term.trim().isEmpty()) {
            searchField.setText(term);
            search(term);
        }
    }

    public View findViewCached(int id) {
        return findViewById(id);
    }

    /** Runs a search: stores the term and shows the results page for it. */
    public void search(String query) {
        // The term is trimmed first, so "  shoes " is stored and shown as "shoes", and an
        // all-blank query does nothing, not even counting as a search.
        String term = query.trim();
        if (term.isEmpty()) {
            return;
        }
        addRecentSearch(term);
        searchNavigationCount++;
        ((TextView) findViewCached(R.id.search_results_title)).setText(getString(R.string.search_results_for, term));
        findViewCached(R.id.searchScrollView).setVisibility(View.GONE);
        ViewFlipper flipper = (ViewFlipper) findViewCached(R.id.view_flipper_search_page);
        flipper.setVisibility(View.VISIBLE);
        flipper.setDisplayedChild(DEFAULT_INDEX);
        // The results page runs the search itself and pages on scroll.
        findViewCached(R.id.searchContainerFragment).setVisibility(View.VISIBLE);
        // replace drops the previous results fragment, so each search starts a fresh fragment for
        // the new term; the fragment manager applies the commit asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.searchContainerFragment, SearchResultsFragment.Companion.newInstance(term, SearchType.PRODUCT_NAME))
                .commit();
    }

    /** Back on the suggestions: the recent searches are shown afresh. */
    public void clearAutoSuggestions() {
        // The reverse of search(): both results views are hidden before the scroll view shows, and
        // the list is redrawn so a term just searched appears first.
        findViewCached(R.id.searchContainerFragment).setVisibility(View.GONE);
        findViewCached(R.id.view_flipper_search_page).setVisibility(View.GONE);
        findViewCached(R.id.searchScrollView).setVisibility(View.VISIBLE);
        showRecentSearches();
    }

    /**
     * A missing or empty stored value gives an empty list; malformed JSON is reported to
     * AnalyticsErrorReporter and also gives an empty list.
     */
    public List<String> getRecentSearches() {
        List<String> recentSearches = new ArrayList<>();
        String stored = AppPreferences.getInstance(this).preferences.getString("USER_RECENT_SEARCHES", "");
        try {
            JSONArray array = new JSONArray(stored == null || stored.isEmpty() ? "[]" : stored);
            for (int i = 0; i < array.length(); i++) {
                recentSearches.add(array.get(i).toString());
            }
        } catch (org.json.JSONException e) {
            app.util.AnalyticsErrorReporter.reportException(e);
        }
        return recentSearches;
    }

    /** Keeps at most five recent searches, newest first, as SearchSuggestionViewModel.addRecentSearch does. */
    public void addRecentSearch(String searchTerm) {
        List<String> recentSearches = getRecentSearches();
        // Removing an existing copy first moves a repeated term to the front instead of
        // duplicating it, and the match is exact and case-sensitive. Example: [a, b, c, d, e] plus
        // c gives [c, a, b, d, e]; plus f gives [f, a, b, c, d, e], trimmed to [f, a, b, c, d].
        recentSearches.remove(searchTerm);
        recentSearches.add(0, searchTerm);
        while (recentSearches.size() > 5) {
            recentSearches.remove(recentSearches.size() - 1);
        }
        // apply writes to disk asynchronously, but the in-memory preference value changes at once,
        // so a later getRecentSearches already sees the new list.
        AppPreferences.getInstance(this).preferences.edit()
                .putString("USER_RECENT_SEARCHES", new JSONArray(recentSearches).toString()).apply();
    }

    public void showRecentSearches() {
        // The rows are cleared first so repeated calls from create, return from background and
        // back from results don't stack duplicates.
        recentSearchesList.removeAllViews();
        for (final String term : getRecentSearches()) {
            View item = getLayoutInflater().inflate(R.layout.item_row_recent_search, recentSearchesList, false);
            ((TextView) item.findViewById(R.id.textRecentSearchTerm)).setText(term);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchField.setText(term);
                    search(term);
                }
            });
            recentSearchesList.addView(item);
        }
    }

    @Override
    public void onDestroy() {
        suggestions.dispose();
        super.onDestroy();
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
        // Each return redraws from preferences, picking up any change to the stored list.
        showRecentSearches();
    }
}
