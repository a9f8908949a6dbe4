package com.welronor.android.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.welronor.android.R;

/**
 * Base of the screens that edit settings: the action bar's save item calls onSave; leaving the
 * screen (back, or the action bar's up button) with unsaved changes asks first.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** True while the screen holds changes onSave has not stored. */
    protected abstract boolean hasUnsavedChanges();

    /** Called by the save item (menu_save). */
    public abstract void onSave(MenuItem item);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!hasUnsavedChanges()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.discard_changes)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
