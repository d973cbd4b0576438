/*
 * Checks the two test adapters on bare views, outside any app screen. For the ListView adapter,
 * the row heights are compared with the heights declared in the big and small card layouts. For
 * the RecyclerView adapter, one cell is built and bound by hand, and its popup icon must open a
 * showing menu that contains Share.
 */
package seldevan.com.zambianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TestAdaptersTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void listViewAdapterGivesTheBigCardAtRowZeroAndSmallOnesAfter() {
        ListView list = new ListView(activity);
        TestListViewAdapter adapter = new TestListViewAdapter(activity, Arrays.<Object>asList("a", "b"));
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with the list as parent, without attaching, so the layout params and their
        // heights come from the layout files.
        int big = inflater.inflate(R.layout.tools_list_item_card_big, list, false).getLayoutParams().height;
        int small = inflater.inflate(R.layout.tools_list_item_card_small, list, false).getLayoutParams().height;

        // The two heights must differ, otherwise the checks below could not tell the cards apart.
        assertNotEquals(big, small);
        assertEquals(big, adapter.getView(0, null, list).getLayoutParams().height);
        assertEquals(small, adapter.getView(1, null, list).getLayoutParams().height);
    }

    @Test
    public void recyclerViewCellPopupIconOpensPopupMenu() {
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        TestRecyclerViewAdapter adapter = new TestRecyclerViewAdapter(Arrays.<Object>asList("a", "b"));
        // Uses the view type of position 1, so the holder matches what the adapter would build for
        // that row.
        RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(cell, 1);

        cell.itemView.findViewById(R.id.img_popup_menu).performClick();

        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup.getMenu().findItem(R.id.share));
        assertTrue(shadowOf(popup).isShowing());
    }
}
