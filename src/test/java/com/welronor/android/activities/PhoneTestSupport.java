/*
 * Sets up and tears down each phone screen test and gives tests helpers to drive and check the
 * screens. Before each test it clears the static watch items and loaded settings, starts
 * BackendServer on a free port behind a loopback HTTP relay, points the backend_root_url
 * preference at the relay, resets the database and registers WatchRecorder as a wearable listener.
 * After each test both servers stop and the database is reset again. Tests step through screens
 * with next and answer, wait on background work with await, and check effects through requestsTo,
 * PUT and the backend.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Telephony;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welronor.android.database.DaoTest;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.backendstub.BackendServer;
import com.welronor.settings.model.WatchSettings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The phone screens' tests: a fresh database, the backend stand-in up and reached through a relay
 * that notes each request ("METHOD path") and, while down, answers 503, a listener that records
 * what is put for the watch, and steps through the screens.
 */
public abstract class PhoneTestSupport {
    protected static final String OWN = "+4915123456789";

    /** The data items put for the watch, by path. */
    public static final Map<String, DataMap> PUT = new ConcurrentHashMap<>();

    /** Records the put items as the watch's listener gets them. */
    public static class WatchRecorder extends WearableListenerService {
        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            for (DataEvent event : dataEvents) {
                PUT.put(event.getDataItem().getUri().getPath(),
                        DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
            }
        }
    }

    protected final BackendServer server = new BackendServer();
    /**
     * Synchronized because relay threads add to it while tests read it; iterating still needs the
     * lock, as requestsTo takes it.
     */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile so a change made by the test is seen by the relay's thread on the next request.
     */
    protected volatile boolean backendDown;
    protected Context context;
    protected SharedPreferences prefs;
    private HttpServer relay;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // PUT and the loaded settings are static and outlive a test, so they are cleared first.
        PUT.clear();
        LoadSettingsTask.clearSettings();
        // Port 0 lets the system choose a free port; the relay forwards to whichever port start
        // returns.
        final int port = server.start(0);
        // The relay listens on loopback on its own free port; a backlog of 0 means the system
        // default.
        relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", exchange -> relay(exchange, port));
        relay.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The app takes its backend base URL from this preference, so its backend requests go
        // through the relay.
        prefs.edit().putString("backend_root_url",
                "http://127.0.0.1:" + relay.getAddress().getPort() + "/_ah/api/").commit();
        // The database is reset before and after each test so no rows carry over between tests.
        DaoTest.resetDatabase();
        // Registering WatchRecorder with the bind-listener intent filter lets the wearable data
        // layer find it and deliver data changes to it.
        ComponentName recorder = new ComponentName(context, WatchRecorder.class);
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(recorder);
        shadowOf(context.getPackageManager()).addIntentFilterForService(recorder,
                new IntentFilter(WearableListenerService.BIND_LISTENER_INTENT_ACTION));
    }

    @After
    public void stopBackend() throws Exception {
        relay.stop(0);
        server.stop();
        DaoTest.resetDatabase();
    }
    /**
     * Forwards one exchange to the backend with the same method, path, query, headers and body,
     * then copies back the status, content type and body. The request is logged only after the
     * backend has answered, so requestsTo counts completed requests.
     */
    private void relay(HttpExchange exchange, int port) throws IOException {
        if (backendDown) {
            // A length of -1 means no body; nothing is logged while the backend is down.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        HttpURLConnection backend = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + port + exchange.getRequestURI()).openConnection();
        backend.setRequestMethod(exchange.getRequestMethod());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            for (String value : header.getValue()) {
                backend.addRequestProperty(header.getKey(), value);
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        // Output is enabled only when there is a body, since HttpURLConnection turns a GET with
        // output enabled into a POST.
        if (body.length > 0) {
            backend.setDoOutput(true);
            backend.getOutputStream().write(body);
        }
        int status = backend.getResponseCode();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        // Error statuses carry their body on the error stream, which can be null; then an empty
        // reply is sent.
        InputStream in = status >= 400 ? backend.getErrorStream() : backend.getInputStream();
        byte[] reply = in == null ? new byte[0] : in.readAllBytes();
        if (backend.getContentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", backend.getContentType());
        }
        // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked body of
        // unknown length.
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /** The requests so far whose "METHOD path" starts with the prefix. */
    protected int requestsTo(String prefix) {
        // Matches by prefix, so "POST /_ah/api/settingsApi" counts every settings POST whatever
        // path follows.
        int count = 0;
        // A synchronized list must be locked by hand while iterating, or a relay thread adding
        // meanwhile could break the loop.
        synchronized (requests) {
            for (String request : requests) {
                if (request.startsWith(prefix)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Steps the fitness history takes in, counted just after midnight the given days ago. */
    protected void walk(int daysAgo, int steps) {
        // The data point spans one second starting at 00:00:01 local time, daysAgo days back;
        // walk(2, 300) records 300 steps two days before today.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 1);
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Fitness.HISTORY_API).build();
        // blockingConnect waits for the fitness client so the insert can run at once, and await
        // blocks until the insert is done.
        client.blockingConnect();
        DataSet dataSet = DataSet.create(new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build());
        dataSet.add(dataSet.createDataPoint().setIntValues(steps).setTimeInterval(
                day.getTimeInMillis(), day.getTimeInMillis() + 1000, TimeUnit.MILLISECONDS));
        Fitness.HistoryApi.insertData(client, dataSet).await();
    }

    /** A set-up senior phone with new settings, loaded and kept. */
    protected WatchSettings senior() {
        // Marks setup done with OWN as the number, then keeps fresh settings in LoadSettingsTask
        // in memory and through saveSettings; the object returned is the one the screens change.
        prefs.edit().putBoolean("setup_wizard_finished", true).putString("own_phone_number", OWN).commit();
        LoadSettingsTask.settings = LoadSettingsTask.newSettings(OWN, "Help!");
        LoadSettingsTask.saveSettings(context);
        return LoadSettingsTask.settings;
    }

    /** Runs the main looper until the condition holds, letting background tasks finish. */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with 20 ms sleeps, about 10 seconds, each idling the main looper first
        // so posted results run before the condition is checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The screen the activity started, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Fails if no activity was started or another class was, then builds the screen through
        // its lifecycle with the same intent so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Presses a button of the dialog shown last. */
    protected static void answer(int button) {
        // Only the newest dialog is pressed; idling afterwards runs the work the button's handler
        // posted to the main looper.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS arriving on this phone from the number, as the radio broadcasts it. */
    protected void receiveSms(String from, String body) {
        // The PDU goes in the "pdus" extra with format "3gpp", as for a GSM message.
        context.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {deliverPdu(from, body)}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU in the default 7-bit alphabet (letters, digits and ':' as in ASCII). */
    private static byte[] deliverPdu(String from, String body) {
        // Builds the PDU field by field: header bytes, the sender's address as swapped-nibble
        // digits, protocol and coding bytes, fixed bytes in the seven-byte timestamp position,
        // then the length in characters and the packed 7-bit characters.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes, and leaves out the plus sign.
        pdu.write(digits.length());
        // The type-of-address byte depends only on whether the number starts with a plus.
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        // Digits go in pairs with the second digit in the high nibble, and an odd count pads the
        // last high nibble with 0xF; "49151" becomes 0x94, 0x51, 0xF1.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x00); // 7-bit
        pdu.write(new byte[] {0x52, 0x10, 0x71, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // The user data length is the number of characters, not the number of bytes written.
        pdu.write(body.length());
        int bits = 0;
        int buffer = 0;
        for (char c : body.toCharArray()) {
            // Each character's low 7 bits go above the bits still waiting, and every full byte is
            // written low end first; "hi" packs 0x68 and 0x69 into 0xE8 then 0x34.
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        // Leftover bits make one last byte, with zeros in its upper bits.
        if (bits > 0) {
            pdu.write(buffer & 0xFF);
        }
        return pdu.toByteArray();
    }
}
