package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter for framework fragments. Like the
 * library, it makes each page's fragment once, keeps it in the fragment manager under
 * the tag "android:switcher:CONTAINER_ID:POSITION", and detaches the page that is left.
 */
public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private Fragment shown;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment for a page. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The page's title; none by default. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Shows the page's fragment in the container (the ViewPager), detaching the one shown before.
     */
    public void showPage(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shown != null) {
            transaction.detach(shown);
        }
        Fragment page = pages.get(position);
        if (page == null) {
            page = fragmentManager.findFragmentByTag(tag);
        }
        if (page == null) {
            page = getItem(position);
            transaction.add(container.getId(), page, tag);
        } else {
            transaction.attach(page);
        }
        pages.put(position, page);
        transaction.commitAllowingStateLoss();
        shown = page;
    }
}
