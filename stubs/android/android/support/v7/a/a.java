package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's ActionBar, which the app names android.support.v7.a.a: each
 * member hands on to the framework's ActionBar of the activity.
 */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setHomeAsUpIndicator(int): the screen's icon stands at the start of the bar as its up button. */
    public void a(int resId) {
        actionBar.setHomeAsUpIndicator(resId);
    }

    /** setDisplayHomeAsUpEnabled(boolean). */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setBackgroundDrawable(Drawable). */
    public void a(Drawable background) {
        actionBar.setBackgroundDrawable(background);
    }

    /** hide(). */
    public void b() {
        actionBar.hide();
    }
}
