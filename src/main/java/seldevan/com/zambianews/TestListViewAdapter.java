/*
 * Fills a list with layout-only cards: the first row uses the big card layout and each later row
 * the small one. No item data is bound, and rows only use the list for their count.
 */
package seldevan.com.zambianews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class TestListViewAdapter extends ArrayAdapter<Object> {
    final static int TYPE_HEADER = 0;
    final static int TYPE_CELL = 1;

    public TestListViewAdapter(Context context, List<Object> contents) {
        super(context, 0, contents);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, because the list recycles views per type and a big card must not be reused
        // for a small row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CELL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged, since it already has the layout for its type and
        // there is nothing to bind.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_list_item_card_big, parent, false);
                    break;
                case TYPE_CELL:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_list_item_card_small, parent, false);
                    break;
            }
        }

        return convertView;
    }
}
