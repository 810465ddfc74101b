/*
 * Checks that the launcher screen, once Robolectric has created, started and resumed it, has both
 * login fields and shows the app name as its action bar title.
 */
package com.galratix.android.afhn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheLoginFields() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText user = activity.findViewById(R.id.etUserName);
        assertNotNull(user);
        assertNotNull(activity.findViewById(R.id.etPassword));
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }
}
