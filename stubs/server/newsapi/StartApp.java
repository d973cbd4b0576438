/*
 * The start, the host's part (Robolectric is the device here): starts the news API stand-in,
 * launches MainActivity, waits for the first tab's articles, prints what the screen shows and
 * writes it to target/start.png. Run: mvn -B test -Dtest=StartApp
 */
package newsapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import seldevan.com.zambianews.MainActivity;
import seldevan.com.zambianews.NewsApp;
import seldevan.com.zambianews.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsApiServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = NewsApp.loadedList(NewsApp.firstTab(activity));
        long shown = System.currentTimeMillis() + 2000;
        NewsApp.idleUntil(() -> System.currentTimeMillis() > shown);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (card.findViewById(R.id.title) != null) {
                System.out.println("Card: " + NewsApp.text(list, list.getChildAdapterPosition(card), R.id.title) + " | "
                        + NewsApp.text(list, list.getChildAdapterPosition(card), R.id.tv_news_src) + " | "
                        + NewsApp.text(list, list.getChildAdapterPosition(card), R.id.tv_how_long_ago));
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
