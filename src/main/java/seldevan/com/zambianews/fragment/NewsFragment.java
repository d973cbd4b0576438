/*
 * Shows news articles fetched as a JSON array from a service URL, and falls back to the local
 * SQLite cache when the request fails. byService sets the URL, and onViewCreated reads it back
 * from the arguments; it then binds the views, wires pull-to-refresh, starts the first load and
 * registers with a LatestContent watcher built over the same items list. A successful response
 * refills items with articles mapped by Jackson and writes them to the cache through
 * DatabaseHelper. The items list is handed to the adapter, the network callback, the cache loader
 * and the Snackbar action, and each of these changes that one list and then notifies the adapter.
 */
package seldevan.com.zambianews.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;

import seldevan.com.zambianews.R;
import seldevan.com.zambianews.adapter.NewsAdapter;
import seldevan.com.zambianews.api.API;
import seldevan.com.zambianews.db.DatabaseHelper;
import seldevan.com.zambianews.iface.Observer;
import seldevan.com.zambianews.model.NewsArticle;
import seldevan.com.zambianews.service.LatestContent;
import seldevan.com.zambianews.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements Observer {

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * There is one list for the fragment's whole life; it is cleared and refilled in place, and
     * both the adapter and LatestContent receive this same reference.
     */
    private final List<Object> items = new ArrayList<>();
    private final NewsAdapter adapter = new NewsAdapter(items, getActivity());
    /**
     * Built from the context stored in NetworkUtil when the fragment is constructed, so it does
     * not rely on getContext(); the network callback caches through this instance.
     */
    private final DatabaseHelper helper = new DatabaseHelper(NetworkUtil.getInstance().getContext());
    private final String TAG = NewsFragment.class.getSimpleName();
    private static final String NEWS_SERVICE = "newsService";
    private String newsService;
    private static final boolean GRID_LAYOUT = false;
    private ViewGroup nativeAdContainer;
    private LatestContent latestContent;
    @BindView(R.id.recyclerView)
    ShimmerRecyclerView mRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The service URL is kept in the arguments too, which the system hands back when it
     * recreates the fragment.
     */
    public static NewsFragment byService(String newsService) {
        NewsFragment fragment = new NewsFragment();
        fragment.setNewsService(newsService);
        return fragment;
    }

    /**
     * Setting the URL again replaces the arguments Bundle. A Fragment rejects setArguments once it
     * is active, so call this only on a new instance, as byService does.
     */
    public void setNewsService(String newsService) {
        this.newsService = newsService;
        Bundle arguments = new Bundle();
        arguments.putString(NEWS_SERVICE, newsService);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The field is read again from the arguments because a recreated instance comes from the
        // default constructor, and setNewsService was never called on it.
        newsService = getArguments().getString(NEWS_SERVICE);

        /*Enabling shimmer effect*/
        mRecyclerView.setDemoLayoutReference(R.layout.loading_shimmer);

        /*Set the layout of the recycler view*/
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        mRecyclerView.setAdapter(adapter);

        /*Reload from the server on pull-to-refresh*/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadNews only starts an asynchronous request, so the notify below shows an empty
                // list until onResponse or the cache fallback refills it; the spinner stops at
                // once.
                items.clear();
                loadNews();
                adapter.setContents(items);
                mRecyclerView.invalidate();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setColorScheme(R.color.colorPrimary);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        /*Do initial load*/
        loadNews();

        /*Watch for fresh content*/
        latestContent = new LatestContent(items);
        // The fragment registers as an Observer before run() is called; onDestroyView removes the
        // registration.
        latestContent.register(this);
        latestContent.run();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        latestContent.unregister(this);
    }

    /**
     * Loads articles from the local cache
     **/
    private void loadFromCache() {
        mRecyclerView.showShimmerAdapter();
        // Opens a separate helper on the fragment's own context rather than using the field.
        DatabaseHelper helper = new DatabaseHelper(getContext());
        List<NewsArticle> cacheArticles = helper.getCacheArticles();
        Log.i(TAG, "Read: " + cacheArticles.size());
        // The list is cleared only when the cache holds articles, so an empty cache leaves the
        // items already on screen, e.g. a failed refresh after one cleared the list shows nothing.
        if (cacheArticles.size() > 0)
            items.clear();
        for (NewsArticle newsArticle : cacheArticles)
            items.add(newsArticle);

        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.hideShimmerAdapter();
    }

    /**
     * Loading news
     */
    private synchronized void loadNews() {
        // The shimmer stays until onResponse hides it or the error path runs loadFromCache, which
        // hides it as well.
        mRecyclerView.showShimmerAdapter();
        // The server expects the COUNTRY_CODE header; results replace the items, which outlive
        // the view.
        AndroidNetworking.get(newsService)
                .addHeaders("COUNTRY_CODE", API.COUNTRY_CODE)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each change to items locks on the list itself, one step at a time, not
                        // across the whole loop.
                        synchronized (items) {
                            items.clear();
                        }
                        /*Loop over array content*/
                        for (int index = 0; index < response.length(); index++) {
                            try {
                                JSONObject object = (JSONObject) response.get(index);
                                synchronized (items) {
                                    // Each element is turned back into text and mapped into a
                                    // NewsArticle. An element that fails is logged and skipped
                                    // while the rest still load, so a 3-element array with one bad
                                    // element leaves 2 items.
                                    items.add(mapper.readValue(object.toString(), NewsArticle.class));
                                }

                                adapter.setContents(items);
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            } catch (Exception ex) {
                                Log.i(TAG, "" + ex.getMessage());
                            }
                        }
                        mRecyclerView.hideShimmerAdapter();
                        adapter.notifyDataSetChanged();
                        // The list just received is passed to DatabaseHelper.cache, which inserts
                        // each article under its ID.
                        helper.cache(items);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error the cached articles are shown instead.
                        Log.i(TAG, anError.getErrorDetail());
                        // The cache replaces items only when it has rows, so a failed first load
                        // with an empty cache leaves the list empty.
                        loadFromCache();
                    }
                });
    }

    @Override
    public void update(final NewsArticle newsArticle) {
        // Anchored on the activity's own layout, so the Snackbar is on screen.
        CoordinatorLayout content = getActivity().findViewById(R.id.drawer_layout);
        // Offers the new article for a long duration; nothing is added unless the user presses
        // RELOAD.
        Snackbar.make(content, "New content available", Snackbar.LENGTH_LONG)
                .setAction("RELOAD", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 0 puts the article at the top; it is not written to the cache
                        // here.
                        items.add(0, newsArticle);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }
}
