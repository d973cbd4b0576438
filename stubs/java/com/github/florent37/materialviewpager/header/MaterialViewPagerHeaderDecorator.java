/*
 * Stand-in for MaterialViewPager's header decorator, which no registry here serves: the app has
 * no MaterialViewPager header to make room for, so it leaves the rows as they are.
 */
package com.github.florent37.materialviewpager.header;

import android.support.v7.widget.RecyclerView;

public class MaterialViewPagerHeaderDecorator extends RecyclerView.ItemDecoration {
}
