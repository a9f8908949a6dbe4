package com.welronor.android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welronor.android.database.DaoTest;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.settings.model.WatchSettings;

import org.junit.After;
import org.junit.Before;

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
import java.util.concurrent.TimeUnit;

/**
 * The main screen's and its screens' tests: a fresh database, a Google account (for the fitness
 * history), and the backend stand-in reached through a relay that notes each request ("METHOD path") and, while down, answers 503.
 */
public abstract class Phone2TestSupport extends PhoneTestSupport {
    protected static final String OWN = "+4915123456789";

    protected final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    protected volatile boolean backendDown;
    protected SharedPreferences prefs;
    private HttpServer relay;

    @Before
    public void relayAndDatabase() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final int port = Uri.parse(prefs.getString("backend_root_url", null)).getPort();
        relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", exchange -> relay(exchange, port));
        relay.start();
        prefs.edit().putString("backend_root_url",
                "http://127.0.0.1:" + relay.getAddress().getPort() + "/_ah/api/").commit();
        DaoTest.resetDatabase();
        shadowOf(AccountManager.get(context)).addAccount(new Account("senior@example.com", "com.google"));
    }

    @After
    public void stopRelay() throws Exception {
        relay.stop(0);
        DaoTest.resetDatabase();
    }

    private void relay(HttpExchange exchange, int port) throws IOException {
        if (backendDown) {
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
        if (body.length > 0) {
            backend.setDoOutput(true);
            backend.getOutputStream().write(body);
        }
        int status = backend.getResponseCode();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        InputStream in = status >= 400 ? backend.getErrorStream() : backend.getInputStream();
        byte[] reply = in == null ? new byte[0] : in.readAllBytes();
        if (backend.getContentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", backend.getContentType());
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /** The requests so far whose "METHOD path" starts with the prefix. */
    protected int requestsTo(String prefix) {
        int count = 0;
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
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 1);
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Fitness.HISTORY_API).build();
        client.blockingConnect();
        DataSet dataSet = DataSet.create(new DataSource.Builder().setAppPackageName(context)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_RAW).build());
        dataSet.add(dataSet.createDataPoint().setIntValues(steps).setTimeInterval(
                day.getTimeInMillis(), day.getTimeInMillis() + 1000, TimeUnit.MILLISECONDS));
        Fitness.HistoryApi.insertData(client, dataSet).await();
    }

    /** A set-up senior phone with new settings, loaded and kept. */
    protected WatchSettings senior() {
        prefs.edit().putBoolean("setup_wizard_finished", true).putString("own_phone_number", OWN).commit();
        LoadSettingsTask.settings = LoadSettingsTask.newSettings(OWN, "Help!");
        LoadSettingsTask.saveSettings(context);
        return LoadSettingsTask.settings;
    }
}
