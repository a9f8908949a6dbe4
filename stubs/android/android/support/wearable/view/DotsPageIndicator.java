/*
 * Draws one dot per column of the pager's current row, the current column in white and the rest in
 * gray. Unlike the library's indicator, the radius, spacing and colours here are fixed and cannot
 * be set, and the dots never fade.
 */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Wearable Support Library's DotsPageIndicator: one dot for each column of the
 * pager's current row, the current column's dot drawn bright.
 */
public class DotsPageIndicator extends View implements GridViewPager.OnPageChangeListener {
    private static final float RADIUS = 4f;
    private static final float SPACING = 16f;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridViewPager pager;
    private int row;
    private int column;

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.WHITE);
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(this);
        onPageSelected(pager.getCurrentItem().y, pager.getCurrentItem().x);
    }

    @Override
    public void onPageSelected(int row, int column) {
        this.row = row;
        this.column = column;
        invalidate();
    }

    /** How many dots show: the columns of the current row. */
    public int getDotCount() {
        if (pager == null || pager.getAdapter() == null || row >= pager.getAdapter().getRowCount()) {
            return 0;
        }
        return pager.getAdapter().getColumnCount(row);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getDotCount() * SPACING + getPaddingLeft() + getPaddingRight());
        int height = (int) (2 * RADIUS + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        float start = (getWidth() - count * SPACING) / 2 + SPACING / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * SPACING, y, RADIUS, i == column ? selectedPaint : dotPaint);
        }
    }
}
