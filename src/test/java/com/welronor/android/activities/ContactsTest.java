/*
 * Drives the contacts screens of a set-up senior phone against the local backend: adding a contact
 * by typing and by picking it from the system contacts, editing and deleting it, the emergency
 * alert switch and message, and the photo upload that comes with the first contact. Each test
 * creates settings with senior(), works the screens through the dialog and activity helpers of
 * PhoneTestSupport, and waits for each editor to close itself before checking. It then reads the
 * same WatchSettings object the screens changed, the items recorded for the watch, the backend or
 * the relay's request log.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.welronor.android.EmergencyStatus;
import com.welronor.android.R;
import com.welronor.android.database.PhotoDao;
import com.welronor.android.support.BackendClients;
import com.welronor.settings.model.WatchSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends PhoneTestSupport {
    private static final String ANNA = "+4917612345678";
    private static final String BERT = "+4917698765432";

    /** The contacts app answering a pick with Bert's phone row. */
    public static class PickedContact extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row is matched to the caller's projection by position, so it fits only a
            // two-column projection with the number first and the name second; any other column
            // count makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {BERT, "Bert"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is needed for a pick, so the type, insert, delete and update answers are
            // empty.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Types the name and number into the editor and returns the same screen, so a freshly opened
     * editor can be filled in one expression.
     */
    private static EditContactActivity fill(EditContactActivity edit, String name, String phone) {
        ((EditText) edit.findViewById(R.id.nameInput)).setText(name);
        ((EditText) edit.findViewById(R.id.phoneInput)).setText(phone);
        return edit;
    }

    private static void saved(Activity screen) throws InterruptedException {
        // Saving is not finished when onSave returns; the editor finishes itself once done, so the
        // test polls isFinishing through await.
        await("the screen closing", screen::isFinishing);
    }

    @Test
    public void contactsAddedByHandAndByPickEditedAndDeleted() throws Exception {
        // senior() returns the settings object the screens change, so the asserts below read the
        // saved contacts straight from it.
        WatchSettings settings = senior();
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        ContactsActivity contacts = controller.get();

        // Adding first asks in a dialog how the contact is entered; each answer below opens the
        // editor by a different route.
        contacts.onAdd(null);
        answer(DialogInterface.BUTTON_NEUTRAL); // typed in
        EditContactActivity byHand = fill(next(contacts, EditContactActivity.class), "Anna", ANNA);
        ((Switch) byHand.findViewById(R.id.emergency_call_switch)).setChecked(true);
        // With the call switch on, the first free slot, contact 1, gets the number, its caller ID
        // in minimum-match form and the emergency call flag.
        byHand.onSave(null);
        saved(byHand);
        assertEquals(ANNA, settings.getContact1PhoneNumber());
        assertEquals(PhoneNumberUtils.toCallerIDMinMatch(ANNA), settings.getContact1CallerId());
        assertTrue(settings.getContact1EmergencyCall());

        // Registers PickedContact under the contacts authority so the picked data URI is answered
        // by it.
        Robolectric.buildContentProvider(PickedContact.class).create(ContactsContract.AUTHORITY);
        contacts.onAdd(null);
        answer(DialogInterface.BUTTON_POSITIVE); // from the contacts
        // The pick is answered by hand with a data URI for row 7; the provider ignores the URI and
        // returns Bert for any query.
        Intent pick = shadowOf(contacts).getNextStartedActivityForResult().intent;
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
        // The picked contact arrives prefilled in the editor and is saved unchanged; it goes to
        // slot 2 because slot 1 is taken.
        EditContactActivity picked = next(contacts, EditContactActivity.class);
        picked.onSave(null);
        saved(picked);
        assertEquals("Bert", settings.getContact2Name());
        assertEquals(BERT, settings.getContact2PhoneNumber());

        // The list is read after a pause and resume, so it reflects both saved contacts.
        controller.pause().resume();
        ListView list = (ListView) contacts.findViewById(R.id.contacts_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 opens the editor on the second contact; saving a new name keeps the number in
        // slot 2.
        list.performItemClick(null, 1, 1);
        EditContactActivity edit = fill(next(contacts, EditContactActivity.class), "Bertie", BERT);
        edit.onSave(null);
        saved(edit);
        assertEquals("Bertie", settings.getContact2Name());

        // Position 0 is Anna; deleting asks for confirmation, after which slot 1 is empty and
        // Bertie, still in slot 2, is the only entry left in the list.
        list.performItemClick(null, 0, 0);
        EditContactActivity delete = next(contacts, EditContactActivity.class);
        delete.onDelete(null);
        answer(DialogInterface.BUTTON_POSITIVE);
        saved(delete);
        assertNull(settings.getContact1PhoneNumber());
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bertie", list.getAdapter().getItem(0));
    }

    @Test
    public void screenOpenedBeforeTheSettingsAreLoadedListsNothing() {
        // Without senior() no settings are loaded, so the list gets no adapter at all rather than
        // an empty one.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertNull(((ListView) contacts.findViewById(R.id.contacts_list_view)).getAdapter());
    }

    @Test
    public void emergencySwitchAndMessageSavedToTheWatchAndTheBackend() throws Exception {
        // Anna already has emergency SMS on, which is why turning the alert switch on brings up a
        // dialog that is declined below.
        WatchSettings settings = senior().setContact1Name("Anna").setContact1PhoneNumber(ANNA)
                .setContact1CallerId(PhoneNumberUtils.toCallerIDMinMatch(ANNA)).setContact1EmergencySms(true);
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ((Switch) contacts.findViewById(R.id.emergency_alert_switch)).setChecked(true);
        answer(DialogInterface.BUTTON_NEGATIVE); // no intro SMS to Anna
        // The message dialog's text field is found in the latest dialog, filled, and confirmed
        // with the positive button.
        contacts.onEmergencyMessageClicked(null);
        ((EditText) ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.editText))
                .setText("I fell, please come");
        answer(DialogInterface.BUTTON_POSITIVE);
        // onSave stores the switch and the message together; the screen is awaited closing before
        // anything is checked.
        contacts.onSave(null);
        saved(contacts);

        assertTrue(settings.getEnableEmergencyAlerts());
        assertEquals("I fell, please come", settings.getEmergencyMessage());
        // The watch item reaches WatchRecorder asynchronously, so it is awaited; its status must
        // be the ALL_OK ordinal.
        await("the emergency status on the watch", () -> PUT.containsKey("/emergency_status"));
        assertEquals(EmergencyStatus.ALL_OK.ordinal(), PUT.get("/emergency_status").getInt("status"));
        // Reading the settings back through a backend client shows the save reached the server,
        // not just the settings in memory.
        WatchSettings onBackend = BackendClients.settings(context).getSettings(OWN).execute();
        assertTrue(onBackend.getEnableEmergencyAlerts());
        assertEquals("I fell, please come", onBackend.getEmergencyMessage());
    }

    @Test
    public void firstEmergencyNumberUploadsThePhotosOnce() throws Exception {
        senior();
        // Two photo files with ids 1 and 2 are written and recorded in the photo database before
        // any contact exists.
        for (int id = 1; id <= 2; id++) {
            File photo = new File(context.getFilesDir(), "photo" + id + ".jpg");
            Files.write(photo.toPath(), new byte[] {1, 2, 3});
            new PhotoDao(context).insertPhoto(Uri.fromFile(photo), id);
        }
        // The editor is opened directly with position -1 to add a contact, without going through
        // the list screen.
        Intent add = new Intent(context, EditContactActivity.class).putExtra("position", -1);
        EditContactActivity first = fill(Robolectric.buildActivity(EditContactActivity.class, add).setup().get(),
                "Anna", ANNA);
        first.onSave(null);
        saved(first);
        // The settings POST marks the end of the first save; by then each of the two photos was
        // posted to the contacts API once, giving 2.
        await("the settings on the backend", () -> requestsTo("POST /_ah/api/settingsApi") == 1);
        assertEquals(2, requestsTo("POST /_ah/api/contactsApi/v1/contact"));

        EditContactActivity second = fill(Robolectric.buildActivity(EditContactActivity.class, add).setup().get(),
                "Bert", BERT);
        second.onSave(null);
        saved(second);
        // The second contact posts the settings again, but the photo count stays at 2, so photos
        // go up only with the first emergency number.
        await("the settings on the backend again", () -> requestsTo("POST /_ah/api/settingsApi") == 2);
        assertEquals(2, requestsTo("POST /_ah/api/contactsApi/v1/contact"));
    }
}
