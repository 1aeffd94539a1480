/*
 * Searches from the feed's search bar in two ways: submitting a query with the keyboard's search
 * action, and typing text so suggestions appear, then tapping one. Results are checked by visible
 * text and by the results list's adapter count. The search helper sets the text, fires the editor
 * action, and settles pending work before any check.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/**
 * Search from the feed's search bar: the catalogs whose names or products match, none for no match; the suggestions for
 * what is typed, a tap on one searching it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Feed.TALL)
public class SearchTest {

    @Test
    public void queryListsMatchingCatalogsAndNoneForNoMatch() {
        MainFeedActivity feed = Feed.feed();
        Host.click(feed.findViewById(R.id.search_layout));
        SearchActivity search = Host.nextOf(SearchActivity.class);
        search(search, "saree");
        // Host.texts is the failure message, so a failed wait prints everything the screen showed.
        assertTrue(Host.texts(search).toString(), Host.waitFor(() -> Host.shows(search, "Silk Sarees")));
        assertFalse(Host.shows(search, "Cotton Kurtas"));

        // A two-word query that is not the catalog's name still lists the kurta catalog.
        search(search, "kurta blue");
        assertTrue(Host.texts(search).toString(), Host.waitFor(() -> Host.shows(search, "Cotton Kurtas")));

        search(search, "velvet");
        RecyclerView results = search.findViewById(R.id.search_results_list);
        // This wait only gives the empty result time to arrive; the count itself is asserted on
        // the next line.
        Host.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 0);
        assertEquals(0, results.getAdapter().getItemCount());
        assertFalse(Host.shows(search, "Silk Sarees"));
    }

    @Test
    public void typedTextSuggestsCategoriesAndCatalogsAndASuggestionSearches() {
        MainFeedActivity feed = Feed.feed();
        Host.click(feed.findViewById(R.id.search_layout));
        SearchActivity search = Host.nextOf(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_field)).setText("kurta");
        // Typing alone, with no search action, shows a category suggestion with its path and a
        // matching catalog, but not the saree catalog.
        Host.assertShows(search, "Kurtas", "Women > Ethnic Wear", "Cotton Kurtas");
        assertFalse(Host.shows(search, "Silk Sarees"));

        Host.click(search, "Kurtas");
        RecyclerView results = search.findViewById(R.id.search_results_list);
        assertTrue(Host.texts(search).toString(), Host.until(search, () -> Host.shows(results, "Cotton Kurtas")));
        // Tapping the category suggestion runs it as a search, which leaves exactly one catalog in
        // the results.
        assertEquals(1, results.getAdapter().getItemCount());
    }

    /**
     * Runs one search as the keyboard would: set the text, send IME_ACTION_SEARCH to the field,
     * then settle so results can load before the caller checks them.
     */
    private static void search(SearchActivity search, String query) {
        EditText field = search.findViewById(R.id.search_field);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
    }
}
