/*
 * Connects a NewsFragment to its layout. bind creates an InnerUnbinder, whose constructor finds
 * the recycler view and the swipe-refresh layout in the source by id and assigns them to the
 * fragment's fields. unbind later sets those fields and the stored target back to null.
 */
package seldevan.com.zambianews.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import seldevan.com.zambianews.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewsFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", ShimmerRecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds the target already null and throws, so each binding can be
      // cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.swipeRefreshLayout = null;

      this.target = null;
    }
  }
}
