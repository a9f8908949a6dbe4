package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which the app names android.support.v7.a.d:
 * an Activity whose g() (getSupportActionBar) hands on to the framework's action bar.
 */
public class d extends Activity {
    /**
     * The action bar of this activity's window, or null when its theme has none.
     */
    public a g() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
