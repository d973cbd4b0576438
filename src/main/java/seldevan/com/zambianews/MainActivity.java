/*
 * Builds the launcher screen from a ViewPager and a TabLayout. The page at each position is the
 * news fragment for the service at the same index of SERVICES, and its title comes from the same
 * index of the categories string array. When a query is submitted in the action-bar SearchView,
 * SearchResultsActivity opens with that query.
 */
package seldevan.com.zambianews;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import com.androidnetworking.AndroidNetworking;

import seldevan.com.zambianews.api.API;
import seldevan.com.zambianews.fragment.NewsFragment;
import seldevan.com.zambianews.util.Constants;
import seldevan.com.zambianews.util.NetworkUtil;

/**
 * Launcher: one news tab for each category service, and a search box in the action bar.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * This order sets the tab order. It must line up with R.array.categories, which titles each
     * tab from the same index. That array needs at least this many entries, or getPageTitle fails
     * with an index out of range.
     */
    private static final String[] SERVICES = {API.POLITICS_SERVICE, API.BUSINESS_SERVICE, API.ENTERTAINMENT_SERVICE,
            API.HEALTH_SERVICE, API.LIFE_STYLE_SERVICE, API.TECH_SERVICE, API.SPORTS_SERVICE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which recreates saved fragments: they need both while they are built.
        NetworkUtil.getInstance().setContext(getApplicationContext());
        AndroidNetworking.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Declared final so the anonymous adapter below can read it.
        final String[] titles = getResources().getStringArray(R.array.categories);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the fragment manager does not already
                // hold a fragment for this position, so tabs restored after recreation skip it.
                return NewsFragment.byService(SERVICES[position]);
            }

            @Override
            public int getCount() {
                return SERVICES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query travels under Constants.QUERY, the same key that
                // SearchResultsActivityTest uses to build its intents.
                startActivity(new Intent(MainActivity.this, SearchResultsActivity.class).putExtra(Constants.QUERY, query));
                // Returning true marks the submit as handled, so SearchView does not also run its
                // own default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling.
                return false;
            }
        });
        return true;
    }
}
