/*
 * Helpers that the activity tests share. idleUntil mixes real sleeps, which give network threads
 * time to answer, with advances of Robolectric's main looper, which run the callbacks those
 * threads post. The other helpers find tabs, lists, items and texts, and check the article screen.
 */
package seldevan.com.zambianews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.robolectric.Robolectric;

import seldevan.com.zambianews.adapter.NewsAdapter;
import seldevan.com.zambianews.fragment.NewsFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's main thread until what the news API stand-in sends has arrived.
 */
public final class NewsApp {
    private NewsApp() {
    }

    /**
     * Each round sleeps 10 ms of real time and then runs 20 ms of queued main-thread work. After
     * 20 seconds without the condition holding it throws an AssertionError, so a stuck load fails
     * the test instead of hanging it.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static NewsFragment firstTab(MainActivity activity) {
        // Relies on the first fragment added to the manager being tab 0.
        return (NewsFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The fragment's list once its articles are in and laid out. */
    public static RecyclerView loadedList(Fragment fragment) throws InterruptedException {
        final RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // More than one item, because row 0 is the header card; the view holder at position 1 must
        // also exist, so the row is laid out and its views can be read.
        idleUntil(() -> list.getAdapter() instanceof NewsAdapter && list.getAdapter().getItemCount() > 1
                && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    /** The fragment's own list of articles. */
    @SuppressWarnings("unchecked")
    public static List<Object> items(Fragment tab) throws Exception {
        Field items = NewsFragment.class.getDeclaredField("items");
        items.setAccessible(true);
        // Returns the fragment's own list object, not a copy, so later changes to the tab show
        // through it.
        return (List<Object>) items.get(tab);
    }

    /** Opens the screen that the intent names and checks its title and the URL it loads. */
    public static void assertArticleScreen(Intent opened, String title, String url) {
        // Builds the web view activity from the intent the app started, so the test checks what
        // that screen would actually show.
        Activity screen = Robolectric.buildActivity(FinestWebViewActivity.class, opened).setup().get();
        assertEquals(title, screen.getTitle().toString());
        // Relies on the WebView being the first child of the screen's content view.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    public static String text(RecyclerView list, int position, int id) {
        // Fails with a NullPointerException if the row at that position is not laid out, so
        // callers wait for it first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
