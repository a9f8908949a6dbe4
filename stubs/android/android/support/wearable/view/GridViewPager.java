/*
 * Unlike the library's pager, every page of the grid is instantiated up front in setAdapter.
 * Nothing scrolls or animates here: the current page only changes when a swipe is released past a
 * quarter of the pager's size.
 */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Wearable Support Library's GridViewPager: shows one page of its adapter's grid
 * at a time, filling the pager; a horizontal swipe moves to the next or previous column, a
 * vertical one to the next or previous row (column 0).
 */
public class GridViewPager extends ViewGroup {
    /** Told when another page becomes the current one. */
    public interface OnPageChangeListener {
        void onPageSelected(int row, int column);
    }

    private GridPagerAdapter adapter;
    private final List<Object> items = new ArrayList<>();
    private final List<Point> positions = new ArrayList<>();
    private int currentRow;
    private int currentColumn;
    private OnPageChangeListener listener;
    private float downX;
    private float downY;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GridPagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                adapter.destroyItem(this, positions.get(i).y, positions.get(i).x, items.get(i));
            }
            adapter.finishUpdate(this);
        }
        items.clear();
        positions.clear();
        adapter = newAdapter;
        currentRow = 0;
        currentColumn = 0;
        if (adapter != null) {
            for (int row = 0; row < adapter.getRowCount(); row++) {
                for (int column = 0; column < adapter.getColumnCount(row); column++) {
                    items.add(adapter.instantiateItem(this, row, column));
                    positions.add(new Point(column, row));
                }
            }
            adapter.finishUpdate(this);
        }
        requestLayout();
        if (listener != null) {
            listener.onPageSelected(currentRow, currentColumn);
        }
    }

    public GridPagerAdapter getAdapter() {
        return adapter;
    }

    /** The current page: x is the column, y the row. */
    public Point getCurrentItem() {
        return new Point(currentColumn, currentRow);
    }

    public void setCurrentItem(int row, int column) {
        if (adapter == null || row < 0 || row >= adapter.getRowCount()
                || column < 0 || column >= adapter.getColumnCount(row)) {
            return;
        }
        if (row != currentRow || column != currentColumn) {
            currentRow = row;
            currentColumn = column;
            requestLayout();
            if (listener != null) {
                listener.onPageSelected(row, column);
            }
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private Point positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.get(i))) {
                return positions.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Point position = positionOf(child);
            if (position == null) {
                continue;
            }
            // Pages sit side by side in the grid; the current one fills the pager.
            int left = (position.x - currentColumn) * width;
            int top = (position.y - currentRow) * height;
            child.layout(left, top, left + width, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        // Once a move passes an eighth of the width in either direction, the pager takes the
        // gesture from its child page.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.max(Math.abs(event.getX() - downX), Math.abs(event.getY() - downY)) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A mostly horizontal release longer than a quarter of the width moves one column,
                // a leftward swipe going forward. The library's pager also follows the finger and
                // uses fling velocity.
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(currentRow, currentColumn + (dx < 0 ? 1 : -1));
                } else if (Math.abs(dy) > getHeight() / 4f) {
                    // A vertical swipe always lands on column 0 of the next or previous row,
                    // whereas the library asks the adapter's getCurrentColumnForRow.
                    setCurrentItem(currentRow + (dy < 0 ? 1 : -1), 0);
                }
                return true;
            default:
                return true;
        }
    }
}
