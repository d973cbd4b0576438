/*
 * Shows a list of cards in which position 0 is a big header card and each later position a small
 * card. Items in contents are counted but never read. Small cards get a popup menu on their menu
 * icon, and the header is left as inflated.
 */
package seldevan.com.zambianews;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import java.util.List;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final static int TYPE_HEADER = 0;
    final static int TYPE_CELL = 1;

    List<Object> contents;

    public TestRecyclerViewAdapter(List<Object> contents) {
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so one item gives only the header and three give a
        // header and two cells.
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, parent, false);
                // Anonymous holders are used because the cards keep no view references of their
                // own.
                return new RecyclerView.ViewHolder(header) {};
            case TYPE_CELL:
                View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                return new RecyclerView.ViewHolder(cell) {};
        }
        // Only reached for a view type other than the two returned by getItemViewType.
        return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CELL:
                // Binding is redone each time a cell is reused, so the click listener replaces any
                // one set for an earlier position.
                bind(holder.itemView, position);
                break;
            default:
                // header, nothing to do
                break;
        }
    }

    private void bind(View view, int position) {
        ImageView thumbnailView = view.findViewById(R.id.thumbnail);
        ImageView popupMenu = view.findViewById(R.id.img_popup_menu);

        popupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the clicked icon and built from popup_menu each time it
                // is clicked.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(R.menu.popup_menu);
                popup.show();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the view types handled in onCreateViewHolder, which inflates only for
        // these two values.
        return position == 0 ? TYPE_HEADER : TYPE_CELL;
    }

}
