/*
 * Callback contract for taps and long presses on a list item.
 */
package seldevan.com.zambianews.iface;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onLongItemClick(View view, int position);
}
