/*
 * Shared helpers for the Robolectric tests. start launches the Python server script once per JVM
 * and points the JVM's HTTP proxy at it, and waitFor polls a condition while running the main
 * looper. The other helpers fill in and tap the login fields, collect the started screens and read
 * list rows as text. waitForScreen and waitForAdapter build on waitFor, so each of them gives up
 * after 15 seconds.
 */
package com.galratix.android.afhn2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Starts the hospital server stand-in as the JVM's proxy and drives screens as a user would. */
final class Hospital {

    /**
     * Static, so the server process is started once and reused by every test class in the same
     * JVM.
     */
    private static String port;

    static void start() throws Exception {
        if (port == null) {
            // The port is taken as the second space-separated word of the process's first output
            // line; the process's error output is discarded.
            Process server = new ProcessBuilder("python3", "stubs/hospital_server.py", "0")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // The shutdown hook kills the server process when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().split(" ")[1];
        }
        // These properties are set on every call, not only the first, because LoginTest's
        // network-error test points http.proxyPort elsewhere and the next test's @Before must
        // restore it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling the main looper runs posted callbacks, such as AsyncTask results, that the
            // condition depends on. The condition is checked before the deadline, so a condition
            // that is already true returns at once.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void login(Activity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.etUserName)).setText(user);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    /** The screens started so far, oldest first. */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Each getNextStartedActivity call removes the newest recorded intent. Inserting at index
        // 0 therefore gives oldest first, and a later call returns only intents started since.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(0, i);
        }
        return intents;
    }

    static Intent waitForScreen(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i : started()) {
                // Because started drains the record, a match is kept in found across polls, and
                // the last matching intent wins.
                if (i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <T> T waitForAdapter(Activity screen, int list, Class<T> type) throws InterruptedException {
        ListView view = screen.findViewById(list);
        waitFor(() -> type.isInstance(view.getAdapter()));
        return type.cast(view.getAdapter());
    }

    /** The texts of each row of a list, joined by " | ". */
    static List<String> rows(Activity screen, int list) {
        ListView view = screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(view.getAdapter().getView(i, null, view), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        } else if (v instanceof TextView) {
            // Empty texts still add a separator once something precedes them, so "a", "", "b" give
            // "a |  | b", while an empty first text adds nothing; EditText and Button are
            // TextViews and are included.
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
    }
}
