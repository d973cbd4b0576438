/*
 * Checks DatabaseHelper on the Robolectric application context. The article helper builds articles
 * with a fixed source and category and a date parsed in the same pattern as
 * NewsArticle.DATE_PATTERN. The tests cover adding to the cache across calls, reading dates back,
 * the session token and emptying the tables.
 */
package seldevan.com.zambianews.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import seldevan.com.zambianews.model.NewsArticle;
import seldevan.com.zambianews.model.NewsCategory;
import seldevan.com.zambianews.model.NewsSource;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper helper = new DatabaseHelper(context);

    private static NewsArticle article(int id, String published) throws Exception {
        NewsArticle article = new NewsArticle();
        NewsSource source = new NewsSource();
        source.setSourceName("Kafue Daily");
        NewsCategory category = new NewsCategory();
        category.setCategoryName("sports");
        article.setId(id);
        article.setSource(source);
        article.setCategory(category);
        article.setTitle("Title " + id);
        // Same pattern as NewsArticle.DATE_PATTERN, so the expected Date matches what the cache
        // should give back.
        article.setPublishedDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).parse(published));
        return article;
    }

    @Test
    public void cachesTwiceInARowAndReadsBackSourceCategoryAndDate() throws Exception {
        helper.cache(Collections.<Object>singletonList(article(1, "25/12/2016 10:00:00")));
        // A second call to cache must add to the first rather than replace it.
        helper.cache(Collections.<Object>singletonList(article(2, "26/12/2016 11:30:00")));

        List<NewsArticle> cached = helper.getCacheArticles();
        // Expects exactly the two articles cached above, so the cache must start empty in each
        // test.
        assertEquals(2, cached.size());
        // Articles come back in the order they were cached, so index 1 is article 2.
        NewsArticle second = cached.get(1);
        assertEquals(2, second.getId());
        assertEquals("Kafue Daily", second.getSource().getSourceName());
        assertEquals("sports", second.getCategory().getCategoryName());
        assertEquals(article(2, "26/12/2016 11:30:00").getPublishedDate(), second.getPublishedDate());
    }

    @Test
    public void parseDateReadsDayMonthYearText() throws Exception {
        assertEquals(article(1, "25/12/2016 10:00:00").getPublishedDate(), helper.parseDate("25/12/2016 10:00:00"));

        long before = System.currentTimeMillis();
        // Text that is not day-first with slashes is expected to give the current time, so the
        // result must fall between the time taken before the call and the time taken after it.
        Date tooFewParts = helper.parseDate("2016-12-25 10:00:00");
        assertTrue(tooFewParts.getTime() >= before && tooFewParts.getTime() <= System.currentTimeMillis());

        // Slash-separated text whose parts are not numbers is expected to give null.
        assertNull(helper.parseDate("aa/bb/cc dd"));
    }

    @Test
    public void getTruncateAndSessionToken() throws Exception {
        // Before any token has been stored, get is expected to return empty text rather than null.
        assertEquals("", helper.get("SELECT TOKEN FROM SESSION"));

        helper.addSessionToken("token-1");
        assertEquals("token-1", helper.get("SELECT TOKEN FROM SESSION"));

        helper.cache(Arrays.<Object>asList(article(1, "25/12/2016 10:00:00"), article(2, "26/12/2016 11:30:00")));
        // truncateTables is expected to clear the cached articles along with the session.
        helper.truncateTables();
        assertEquals(0, helper.getCacheArticles().size());
    }
}
