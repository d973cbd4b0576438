/*
 * Polls a server on a timer for news articles newer than the highest id already held, and passes
 * each one to registered observers. run() starts a Timer that fires NewContentCheckerTask at once
 * and then every REFRESH_INTERVAL milliseconds. On each tick the task copies ids from the shared
 * items list into a static sorted set and sends the largest as maxNewsId. It turns each JSON
 * element of the reply into a NewsArticle with Jackson and hands it to notifyObserver. Removing
 * the last observer cancels the timer.
 */
package seldevan.com.zambianews.service;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.fasterxml.jackson.databind.ObjectMapper;

import seldevan.com.zambianews.api.API;
import seldevan.com.zambianews.iface.Observer;
import seldevan.com.zambianews.iface.Subject;
import seldevan.com.zambianews.model.NewsArticle;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;

public class LatestContent implements Subject, Runnable {

    private List<Observer> observerList = new ArrayList<>();
    /**
     * This list is shared with the caller, and the task locks on it while reading, so code
     * elsewhere that changes it should synchronize on the same object.
     */
    private final List<Object> items;
    /**
     * Poll period in milliseconds; 10000 gives one check every 10 seconds.
     */
    private final int REFRESH_INTERVAL = 10000;
    private final String TAG = LatestContent.class.getSimpleName();
    /**
     * The set is static, so every instance shares the ids it holds, and the sorted set lets last()
     * return the highest id, e.g. {3, 7, 12} gives 12.
     */
    private static final NavigableSet<Integer> newsIds = new ConcurrentSkipListSet<>();
    private Timer timer;

    public LatestContent(List<Object> items) {
        this.items = items;
    }

    @Override
    public void register(Observer o) {
        observerList.add(o);
    }

    @Override
    public void unregister(Observer o) {

        observerList.remove(o);
        // With nobody left to tell, the polling stops.
        if (observerList.isEmpty() && timer != null)
            timer.cancel();
    }

    @Override
    public void notifyObserver(NewsArticle newsArticle) {
        synchronized (observerList) {
            for (Observer ob : observerList) {
                ob.update(newsArticle);
            }
        }
    }

    @Override
    public void run() {
        // Each call makes a new Timer and overwrites this reference, so unregister can only cancel
        // the most recent one.
        timer = new Timer();
        timer.schedule(new NewContentCheckerTask(), 0, REFRESH_INTERVAL);
    }

    class NewContentCheckerTask extends TimerTask {

        final ObjectMapper mapper = new ObjectMapper();

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void run() {

            synchronized (items) {
                // The raw cast assumes every element is a NewsArticle; any other element throws
                // ClassCastException on the timer thread.
                for (NewsArticle newsArticle : (List<NewsArticle>) (List) items) {
                    newsIds.add(newsArticle.getId());
                }
            }

            Log.i(TAG, "Checking fresh content " + newsIds.size());
            // When no ids are known yet, maxNewsId is sent as 0.
            AndroidNetworking.post(API.POLL_FRESH_CONTENT)
                    .addQueryParameter("maxNewsId", "" + (newsIds.isEmpty() ? 0 : newsIds.last()))
                    .addQueryParameter("countryCode", API.COUNTRY_CODE)
                    .build().getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    // A failure on one element is printed and skipped, so the remaining articles
                    // still reach the observers.
                    for (int i = 0;i<response.length();i++) {
                        try {
                            final NewsArticle newsArticle = mapper.readValue(response.get(i).toString(), NewsArticle.class);
                            notifyObserver(newsArticle);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                @Override
                public void onError(ANError anError) {
                }
            });
        }
    }


}
