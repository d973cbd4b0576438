package seldevan.com.zambianews;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;

import seldevan.com.zambianews.api.API;
import seldevan.com.zambianews.fragment.NewsFragment;
import seldevan.com.zambianews.util.NetworkUtil;

/**
 * Launcher: one news tab for each category service.
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] SERVICES = {API.POLITICS_SERVICE, API.BUSINESS_SERVICE, API.ENTERTAINMENT_SERVICE,
            API.HEALTH_SERVICE, API.LIFE_STYLE_SERVICE, API.TECH_SERVICE, API.SPORTS_SERVICE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which recreates saved fragments: they need both while they are built.
        NetworkUtil.getInstance().setContext(getApplicationContext());
        AndroidNetworking.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = getResources().getStringArray(R.array.categories);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
}
