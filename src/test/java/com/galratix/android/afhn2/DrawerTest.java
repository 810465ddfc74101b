/*
 * Checks that each item in the login screen's navigation drawer starts the right screen or outside
 * intent. pick fires a menu item and consumes the newest started intent, so each call sees only
 * what that item started.
 */
package com.galratix.android.afhn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created, started and
     * resumed MainActivity.
     */
    private final MainActivity screen = Robolectric.setupActivity(MainActivity.class);

    private Intent pick(int item) {
        NavigationView drawer = screen.findViewById(R.id.nav_view_emp_login);
        drawer.getMenu().performIdentifierAction(item, 0);
        // Gives null if the item started nothing, and the assertions that follow would then fail
        // with NullPointerException.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachDrawerItemStartsItsScreen() {
        assertEquals(EmpLogin.class.getName(), pick(R.id.nav_emp).getComponent().getClassName());
        assertEquals(PhyLogin.class.getName(), pick(R.id.nav_phy).getComponent().getClassName());
        assertEquals(PatLogin.class.getName(), pick(R.id.nav_pat).getComponent().getClassName());

        Intent contact = pick(R.id.nav_contact);
        assertEquals(MapsActivity.class.getName(), contact.getComponent().getClassName());
        // The contact intent is replayed into a MapsActivity so that its title can be checked
        // against title_activity_maps.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, contact).setup().get();
        assertEquals(maps.getString(R.string.title_activity_maps), maps.getTitle().toString());

        Intent share = pick(R.id.nav_share);
        // Share wraps an ACTION_SEND intent in a chooser. The wrapped intent is read from
        // EXTRA_INTENT, and its text must end with this app's package id.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.galratix.android.afhn2"));

        Intent rate = pick(R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.galratix.android.afhn2", rate.getDataString());
    }
}
