package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity: an Activity whose getSupportActionBar
 * hands on to the framework's action bar.
 */
public class AppCompatActivity extends Activity {
    /**
     * The action bar of this activity's window, or null when its theme has none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
