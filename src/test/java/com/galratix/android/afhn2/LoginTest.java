/*
 * Logs in through each of the three login screens against the local server and checks what
 * follows: a portal carrying the user id, a toast with the server's reply, a network error text,
 * or nothing. Each test begins with Hospital.start, which also restores the proxy port that the
 * server-down test changes. The remember-me test checks what the employee login keeps in shared
 * preferences across screen instances.
 */
package com.galratix.android.afhn2;

import static com.galratix.android.afhn2.Hospital.login;
import static com.galratix.android.afhn2.Hospital.started;
import static com.galratix.android.afhn2.Hospital.waitFor;
import static com.galratix.android.afhn2.Hospital.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() throws Exception {
        Hospital.start();
    }

    private void assertOpens(Class<? extends Activity> loginScreen, String user, String password,
                             Class<? extends Activity> portal) throws Exception {
        login(Robolectric.setupActivity(loginScreen), user, password);
        Intent intent = waitForScreen(portal);
        // BackgroundWorker puts the user name under "emp_id" for all three portals, so the same
        // key is checked for each.
        assertEquals(user, intent.getStringExtra("emp_id"));
    }

    @Test
    public void employeeLoginOpensTheEmployeePortal() throws Exception {
        assertOpens(MainActivity.class, "100245", "nurse245", EmpPortalNew.class);
    }

    @Test
    public void physicianLoginOpensThePhysicianPortal() throws Exception {
        assertOpens(PhyLogin.class, "D2001", "doc2001", PhyPortal.class);
    }

    @Test
    public void patientLoginOpensThePatientPortal() throws Exception {
        assertOpens(PatLogin.class, "500123", "pat123", PatPortal.class);
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerOnTheLoginScreen() throws Exception {
        PhyLogin screen = Robolectric.setupActivity(PhyLogin.class);
        login(screen, "D2001", "doc2002");
        // A reply other than "success" is shown as a toast with the server's text. No screen is
        // started and the login screen stays open.
        waitFor(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(started().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyFieldAsksForBoth() throws Exception {
        PatLogin screen = Robolectric.setupActivity(PatLogin.class);
        login(screen, "500123", "");
        // The empty-field toast is checked right after the click with no waiting, so it must come
        // from the screen itself; the sleep then gives time for any screen to be started.
        assertEquals(screen.getString(R.string.login_field_error), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertTrue(started().isEmpty());
    }

    @Test
    public void serverDownShowsTheNetworkError() throws Exception {
        int closed;
        // Binding port 0 and closing the socket gives a port with no listener. The proxy
        // connection is refused, sendPostRequest returns null, and log_error shows networkd_error
        // in log_error_txt.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        TextView error = screen.findViewById(R.id.log_error_txt);
        login(screen, "100245", "nurse245");
        waitFor(() -> screen.getString(R.string.networkd_error).contentEquals(error.getText()));
    }

    @Test
    public void rememberMeSavesClearsAndRefills() throws Exception {
        // Each setupActivity builds a new MainActivity, while the "loginPrefs" preferences persist
        // across them within the test.
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        ((CheckBox) first.findViewById(R.id.saveLoginCheckBox)).setChecked(true);
        login(first, "100245", "nurse245");
        SharedPreferences prefs = first.getSharedPreferences("loginPrefs", Activity.MODE_PRIVATE);
        // Checked right after the click, so the saving happens on the click itself and not after
        // the server replies.
        assertTrue(prefs.getBoolean("saveLoginemp", false));

        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals("100245", ((EditText) next.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("nurse245", ((EditText) next.findViewById(R.id.etPassword)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.saveLoginCheckBox)).isChecked());

        ((CheckBox) next.findViewById(R.id.saveLoginCheckBox)).setChecked(false);
        // Logging in with the box unchecked must remove the saved user name, and a fresh screen
        // then starts with an empty user field.
        login(next, "100245", "nurse245");
        assertFalse(prefs.contains("usernameemp"));
        assertEquals("", ((EditText) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.etUserName)).getText().toString());
    }
}
