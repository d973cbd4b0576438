/*
 * Wires the three views of SearchResultsActivity into its fields and clears them again. bind finds
 * each view by id and fails if one is missing, then returns an unbinder that keeps the target.
 * unbind may run once only.
 */
package seldevan.com.zambianews;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.gms.ads.AdView;

public class SearchResultsActivity$$ViewBinder<T extends SearchResultsActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SearchResultsActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup requires the view to exist with the given type, and the quoted field
            // name appears in the error when it does not.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.search_res_recyclerview, "field 'recyclerView'", ShimmerRecyclerView.class);
            target.adview = finder.findRequiredViewAsType(source, R.id.adView, "field 'adview'", AdView.class);
            target.progressBar = finder.findRequiredViewAsType(source, R.id.search_result_progress_bar, "field 'progressBar'", ProgressBar.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind has no target left, so it fails instead of clearing the fields
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.recyclerView = null;
            target.adview = null;
            target.progressBar = null;

            // Dropping the target marks the bindings as cleared and lets the activity be
            // collected.
            this.target = null;
        }
    }
}
