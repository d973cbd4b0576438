/*
 * Runs the whole app under Robolectric against NewsApiServer. Before each test the server starts,
 * MainActivity is set up, and the test waits until the first tab's list is loaded; after each test
 * the activity is torn down. The tests check tabs, refreshing, opening and sharing articles,
 * new-content polling, recreation and the offline cache. Several tests reach private fields by
 * reflection: SwipeRefreshLayout.mListener, the static LatestContent.newsIds and
 * NewsFragment.items. Renaming any of these fields breaks the tests.
 */
package seldevan.com.zambianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldevan.com.zambianews.NewsApp.assertArticleScreen;
import static seldevan.com.zambianews.NewsApp.firstTab;
import static seldevan.com.zambianews.NewsApp.idleUntil;
import static seldevan.com.zambianews.NewsApp.items;
import static seldevan.com.zambianews.NewsApp.loadedList;
import static seldevan.com.zambianews.NewsApp.text;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import seldevan.com.zambianews.fragment.NewsFragment;
import seldevan.com.zambianews.iface.Observer;
import seldevan.com.zambianews.model.NewsArticle;
import seldevan.com.zambianews.service.LatestContent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startApp() throws Exception {
        // The server must be up before setup, because the first tab starts loading while the
        // activity is being created.
        NewsApiServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // loadedList waits for at least two rows, the header card and one article, so every test
        // begins with a filled list.
        list = loadedList(firstTab(activity));
    }

    @After
    public void closeApp() {
        // Tearing the activity down here also stops its polling timers, so later tests start
        // clean.
        controller.pause().stop().destroy();
    }

    @Test
    public void firstTabListsPoliticsArticlesBehindTheHeaderCard() {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        assertEquals("Politics", tabs.getTabAt(0).getText());
        // Two rows: the weather header card at position 0 and the single politics article at
        // position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view_weather));
        assertEquals("Councils ask for more say over local taxes", text(list, 1, R.id.title));
        assertEquals("Kafue Daily", text(list, 1, R.id.tv_news_src));
    }

    @Test
    public void pullToRefreshEmptiesTheListAndLoadsItAgain() throws Exception {
        SwipeRefreshLayout swipe = firstTab(activity).getView().findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout offers no getter for its listener, so the test reads the private
        // field and calls onRefresh directly, just as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        RecyclerView.Adapter adapter = list.getAdapter();

        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh empties this same adapter at once, before the new articles arrive.
        assertEquals(0, adapter.getItemCount());

        // Waits on the same tab again; the adapter was captured earlier, so its count shows that
        // the reload went into it.
        loadedList(firstTab(activity));
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void tappingACardOpensTheArticleScreen() {
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view).performClick();

        // The started intent is opened as the web view screen, which checks the title and the URL
        // that screen loads.
        assertArticleScreen(shadowOf(activity).getNextStartedActivity(),
                "Councils ask for more say over local taxes", "http://127.0.0.1:8089/articles/2");
    }

    @Test
    public void popupShareSendsTitleAndUrl() {
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_popup_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();

        // Picks Share through the popup's click listener, because a shadow popup cannot be tapped.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.share));

        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        // Only the start is compared, since the shared text goes on after the URL line.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Councils ask for more say over local taxes\nhttp://127.0.0.1:8089/articles/2\n"));
    }

    @Test
    public void freshContentShowsSnackbarAndReloadPutsTheArticleOnTop() throws Exception {
        final View screen = activity.findViewById(R.id.drawer_layout);
        // The snackbar appears only after a poll finds new content, so the test waits for its text
        // view to exist.
        idleUntil(() -> screen.findViewById(R.id.snackbar_text) != null);
        assertEquals("New content available", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
        TextView reload = screen.findViewById(R.id.snackbar_action);
        assertEquals("RELOAD", reload.getText().toString());
        // Keeps the live list objects together with their sizes before the reload, because the
        // reload changes these lists in place.
        List<List<Object>> lists = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewsFragment) {
                lists.add(items(tab));
                sizes.add(items(tab).size());
            }
        }

        reload.performClick();

        int grown = 0;
        for (int i = 0; i < lists.size(); i++) {
            // A list that grew by exactly one must have the new article at index 0, and that
            // article's id must not appear again further down.
            if (lists.get(i).size() == sizes.get(i) + 1) {
                grown++;
                int id = ((NewsArticle) lists.get(i).get(0)).getId();
                for (Object loaded : lists.get(i).subList(1, lists.get(i).size())) {
                    assertNotEquals(id, ((NewsArticle) loaded).getId());
                }
            }
        }
        // Exactly one tab receives the new article.
        assertEquals(1, grown);
    }

    @Test
    public void pollAsksOnlyForArticlesAfterTheNewestSeen() throws Exception {
        // Clears the static set of ids that earlier polls have seen (hence get(null)), so that
        // earlier tests cannot hide article 14.
        Field seen = LatestContent.class.getDeclaredField("newsIds");
        seen.setAccessible(true);
        ((Set<?>) seen.get(null)).clear();
        NewsArticle newest = new NewsArticle();
        newest.setId(13);
        final List<NewsArticle> polled = new ArrayList<>();
        Observer observer = polled::add;
        // The newest article known to the poll has id 13, so the poll is expected to ask only for
        // articles after it.
        LatestContent latestContent = new LatestContent(Collections.<Object>singletonList(newest));
        latestContent.register(observer);

        latestContent.run();
        idleUntil(() -> !polled.isEmpty());
        // Unregistered so that later polls no longer add to this list.
        latestContent.unregister(observer);

        assertEquals(14, polled.get(0).getId());
    }

    @Test
    public void closingTheAppStopsPollingForFreshContent() throws Exception {
        controller.pause().stop().destroy();

        // java.util.Timer names its threads "Timer-" plus a number by default, so the test waits
        // until no such thread is left in the whole process.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("Timer-")));
        // A fresh activity, so that the destroy in closeApp has a live controller to act on.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void recreatedTabsLoadTheirOwnCategoryAgain() throws Exception {
        // Both tabs' articles are cached first, so a tab that fell back on the cache would list four.
        loadedList(activity.getSupportFragmentManager().getFragments().get(1));

        // Recreation restores the saved tabs through the fragment manager rather than through
        // getItem.
        controller.recreate();
        NewsFragment tab = firstTab(controller.get());
        loadedList(tab);

        // Two items: the header and this tab's own single article, not four.
        assertEquals(2, items(tab).size());
    }

    @Test
    public void aTabShownAgainListsItsArticlesOnce() throws Exception {
        NewsFragment tab = firstTab(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // With the default offscreen limit of one, moving three tabs away detaches tab 0 and
        // moving back reattaches it and builds its view again; the article must not be added
        // twice.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);

        loadedList(tab);
        assertEquals(2, items(tab).size());
    }

    @Test
    public void withTheServerStoppedANewFragmentShowsTheCache() throws Exception {
        // Index 1, because index 0 holds the header.
        NewsArticle loaded = (NewsArticle) items(firstTab(activity)).get(1);
        controller.pause().stop().destroy();
        // The server stops after the old activity is gone, so the new tab can only fill from the
        // cache.
        NewsApiServer.stop();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NewsFragment tab = firstTab(controller.get());
        loadedList(tab);

        NewsArticle cached = null;
        // Searched by id, since the cache can hold articles from other tabs and their order is not
        // fixed.
        for (Object article : items(tab)) {
            if (((NewsArticle) article).getId() == loaded.getId()) {
                cached = (NewsArticle) article;
            }
        }
        assertEquals(loaded.getTitle(), cached.getTitle());
        assertEquals("Kafue Daily", cached.getSource().getSourceName());
        assertEquals("politics", cached.getCategory().getCategoryName());
        // The published date, the source and the category must survive the trip through the cache
        // unchanged.
        assertEquals(loaded.getPublishedDate(), cached.getPublishedDate());
    }

    @Test
    public void touchingAThumbnailShowsTheDescription() {
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        View description = card.findViewById(R.id.tv_description);
        // The description stays hidden until the thumbnail is touched.
        assertEquals(View.INVISIBLE, description.getVisibility());

        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at a point inside the thumbnail: the description must appear
        // on the press itself, without a matching up event.
        card.findViewById(R.id.thumbnail).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Mayors from six provinces met to agree on a common plan.", text(list, 1, R.id.tv_description));
    }
}
