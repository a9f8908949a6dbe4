/*
 * Titles are equal-width TextViews that are only recoloured when a page is selected; the library's
 * indicator draws its own titles and slides them as the pager scrolls.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator's TitlePageIndicator: a row of the pager's page titles, the
 * current one bold and dark, the others grey; tapping a title turns the pager to its page.
 */
public class TitlePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.rgb(0x0D, 0x47, 0xA1);
    private static final int OTHER_COLOR = Color.GRAY;

    private ViewPager viewPager;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        removeAllViews();
        // A pager with no adapter fails here with NullPointerException, where the library throws
        // IllegalStateException.
        android.support.v13.app.FragmentPagerAdapter adapter = view.getAdapter();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, padding);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        view.addOnPageChangeListener(this);
        onPageSelected(view.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setSelected(i == position);
            title.setTextColor(i == position ? SELECTED_COLOR : OTHER_COLOR);
            title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
