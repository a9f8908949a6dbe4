/*
 * Supplies a one-row grid pager whose columns are the fixed layouts in PAGES. Each column gets a
 * fresh PageFragment that carries that layout and the reminder's action as arguments. The fragment
 * inflates its layout, and only when the layout contains the med_reminder view does it have
 * ReminderViewUpdater fill that view for the action.
 */
package com.welronor.android;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The medication reminder's pages, one row: the reminder card, then Taken, Snooze and Skip, whose
 * buttons call the activity's onTaken, onSnooze and onSkip.
 */
public class ReminderPagerAdapter extends FragmentGridPagerAdapter {
    /**
     * Column order follows this array: column 0 is the card and column 3 is Skip. getColumnCount
     * returns its length, 4.
     */
    private static final int[] PAGES = {
            R.layout.reminder_card, R.layout.reminder_taken, R.layout.reminder_snooze, R.layout.reminder_skip};

    private final String action;

    public ReminderPagerAdapter(String action, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.action = action;
    }

    @Override
    public Fragment getFragment(int row, int column) {
        // Both values travel as arguments rather than fields, so the framework can rebuild the
        // fragment through its no-argument constructor and still know what to show.
        PageFragment fragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("layout", PAGES[column]);
        arguments.putString("action", action);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int row) {
        return PAGES.length;
    }

    /** One page: its layout, and the reminder card filled for the action. */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(getArguments().getInt("layout"), container, false);
            View reminder = view.findViewById(R.id.med_reminder);
            if (reminder != null) {
                ReminderViewUpdater.updateView(getActivity(), getArguments().getString("action"), reminder);
            }
            return view;
        }
    }
}
