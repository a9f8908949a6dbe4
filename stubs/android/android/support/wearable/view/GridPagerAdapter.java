package android.support.wearable.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Wearable Support Library's GridPagerAdapter: the pages of a
 * {@link GridViewPager}, in rows each with its own number of columns.
 */
public abstract class GridPagerAdapter {
    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Adds the page at (row, column) to the container and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int row, int column);

    public abstract void destroyItem(ViewGroup container, int row, int column, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** Called once the pager has asked for its pages. */
    public void finishUpdate(ViewGroup container) {
    }
}
