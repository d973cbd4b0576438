/*
 * Checks searching against NewsApiServer, which each test starts beforehand. The search helper
 * builds SearchResultsActivity from an intent and waits until its progress bar is gone. One test
 * starts from MainActivity's search box, captures the intent that the submit starts and replays
 * it, so the whole path from query to result list is exercised. The others pass the query directly
 * under Constants.QUERY.
 */
package seldevan.com.zambianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static seldevan.com.zambianews.NewsApp.assertArticleScreen;
import static seldevan.com.zambianews.NewsApp.idleUntil;
import static seldevan.com.zambianews.NewsApp.text;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import seldevan.com.zambianews.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    @Before
    public void startServer() throws Exception {
        NewsApiServer.start();
    }

    private static SearchResultsActivity search(Intent intent) throws InterruptedException {
        final SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        // The progress bar going to GONE marks the end of the search, whether or not anything
        // matched.
        idleUntil(() -> activity.findViewById(R.id.search_result_progress_bar).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void searchBoxListsTheMatchingArticlesAndHidesTheSpinner() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // search_bar is a view inside the SearchView's own layout, so its parent is the
        // SearchView; the test waits until the menu has been inflated.
        idleUntil(() -> main.findViewById(R.id.search_bar) != null);
        ((SearchView) main.findViewById(R.id.search_bar).getParent()).setQuery("lusaka", true);

        // Passing true to setQuery submits the query, so MainActivity's listener has already
        // started the search screen with it.
        Intent started = shadowOf(main).getNextStartedActivity();
        // The main screen is destroyed so that its polling does not run next to the search.
        controller.pause().stop().destroy();
        final RecyclerView list = (RecyclerView) search(started).findViewById(R.id.search_res_recyclerview);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);

        // For the query lusaka the server returns four matches, and the first row shows the budget
        // article with its source and a non-empty age.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Parliament passes the new budget in Lusaka", text(list, 0, R.id.search_result_title));
        assertEquals("Copperbelt Herald", text(list, 0, R.id.search_result_source));
        assertFalse(text(list, 0, R.id.search_result_when).isEmpty());
    }

    @Test
    public void queryWithNoMatchShowsNoSearchResult() throws Exception {
        SearchResultsActivity activity = search(new Intent().putExtra(Constants.QUERY, "xyzzy"));

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.search_container);
        // When nothing matches, the no-result message is added as the container's last child.
        View last = container.getChildAt(container.getChildCount() - 1);
        assertEquals(activity.getString(R.string.no_search_result), ((TextView) last).getText().toString());
    }

    @Test
    public void tappingAResultOpensTheArticleScreen() throws Exception {
        SearchResultsActivity activity = search(new Intent().putExtra(Constants.QUERY, "copper output"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.search_res_recyclerview);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);

        // Tapping the first row must open the article screen with that article's title and URL.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertArticleScreen(shadowOf(activity).getNextStartedActivity(),
                "Copper output rises for a third month", "http://127.0.0.1:8089/articles/3");
    }
}
