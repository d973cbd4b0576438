/*
 * Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer), which no registry here
 * serves: shows rows of a demo layout while loading, without the shimmer animation.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ShimmerRecyclerView extends RecyclerView {
    private static final int DEMO_ROWS = 10;

    private Adapter actualAdapter;
    private int demoLayout;

    /**
     * Ignores attrs: the library reads the demo layout and shimmer settings from XML, but here
     * only setDemoLayoutReference sets the layout.
     */
    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDemoLayoutReference(int layout) {
        demoLayout = layout;
    }

    public void showShimmerAdapter() {
        super.setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(demoLayout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return DEMO_ROWS;
            }
        });
    }

    public void hideShimmerAdapter() {
        super.setAdapter(actualAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        super.setAdapter(adapter);
    }
}
