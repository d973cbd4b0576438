/*
 * Runs a search for the query passed in the intent and shows the matching articles in a list.
 * onCreate binds the views, sets the title, wires an adapter to a shared article list and starts
 * an asynchronous GET with this activity as listener. onResponse turns each JSON object into a
 * NewsArticle with Jackson, adds it and refreshes the list. If the result is empty it adds a
 * no-results view instead. onError only hides the spinner and logs.
 */
package seldevan.com.zambianews;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import seldevan.com.zambianews.adapter.SearchResultAdapter;
import seldevan.com.zambianews.api.API;
import seldevan.com.zambianews.model.NewsArticle;
import seldevan.com.zambianews.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultsActivity extends AppCompatActivity implements JSONArrayRequestListener {
    @BindView(R.id.search_res_recyclerview)
    ShimmerRecyclerView recyclerView;
    @BindView(R.id.adView)
    AdView adview;
    @BindView(R.id.search_result_progress_bar)
    ProgressBar progressBar;

    private final List<NewsArticle> articles = new ArrayList<>();

    private SearchResultAdapter adapter;
    private String TAG = SearchResultsActivity.class.getSimpleName();
    private ObjectMapper mapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        // Binding must come before any use of recyclerView, adview or progressBar, which stay null
        // until then.
        ButterKnife.bind(this);
        // The networking library is set up before the request below is built.
        AndroidNetworking.initialize(this);
        recyclerView.setDemoLayoutReference(R.layout.loading_shimmer);
        progressBar.setVisibility(View.VISIBLE);

        String search_query = getIntent().getStringExtra(Constants.QUERY);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(search_query);

            actionBar.setSubtitle("Search results");
        }

        // The adapter is handed the same list that onResponse fills, so adding to articles is
        // enough for new rows to appear after a notify.
        adapter = new SearchResultAdapter(articles);
        mapper = new ObjectMapper();

        // A shimmer placeholder from loading_shimmer shows until data arrives.
        recyclerView.showShimmerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Log.i(TAG, "Search Query: " + search_query);
        // Sends the query as a query parameter with the country code header, and the reply comes
        // back through onResponse or onError of this activity.
        AndroidNetworking.get(API.SEARCH)
                .addHeaders("COUNTRY_CODE", API.COUNTRY_CODE)
                .addQueryParameter("query", search_query)
                .build()
                .getAsJSONArray(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
    }

    @Override
    public void onResponse(JSONArray response) {
        // The spinner is hidden whether the search succeeds or fails.
        progressBar.setVisibility(View.GONE);
        // A zero-length array counts as no results, not as an error.
        if (response.length() > 0) {
            for (int i = 0; i < response.length(); i++) {
                try {
                    // Each element is read on its own, so one element that is not an object or
                    // cannot be mapped is logged and skipped while the rest still load.
                    JSONObject obj = (JSONObject) response.get(i);
                    // The object is turned back into a JSON string so Jackson can map it onto
                    // NewsArticle.
                    NewsArticle article = mapper.readValue(obj.toString(), NewsArticle.class);
                    Log.i(TAG, article.getTitle());
                    synchronized (articles) {
                        articles.add(article);
                        // The list is refreshed after each added article, so with 10 results
                        // notifyDataSetChanged runs 10 times.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Prefixing with an empty string keeps a null exception message from reaching
                    // Log.
                    Log.i(TAG, "" + e.getMessage());
                }
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            ViewGroup v = (ViewGroup) findViewById(R.id.search_container);
            // The no_search_result layout is added as a child of search_container, once for each
            // empty response.
            inflater.inflate(R.layout.no_search_result, v, true);
        }
    }

    @Override
    public void onError(ANError anError) {
        // Only the spinner is hidden here, and the shimmer placeholder stays in place.
        progressBar.setVisibility(View.GONE);
        Log.i(TAG, anError.getMessage());
    }
}
