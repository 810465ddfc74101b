/*
 * Tests the physician portal for one doctor id against the local server. @Before opens PhyPortal
 * and waits for the OPD summary adapter, so each test starts after that fetch has landed.
 */
package com.galratix.android.afhn2;

import static com.galratix.android.afhn2.Hospital.rows;
import static com.galratix.android.afhn2.Hospital.waitForAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhyPortalTest {

    private PhyPortal portal;

    @Before
    public void open() throws Exception {
        Hospital.start();
        portal = Robolectric.buildActivity(PhyPortal.class, new Intent().putExtra("emp_id", "D2001")).setup().get();
        waitForAdapter(portal, R.id.listView, PhyOpdSummList.class);
    }

    @Test
    public void openingShowsTheIdAndTheOpdSummary() {
        // emp_name shows the id that was passed in the intent.
        assertEquals("D2001", ((TextView) portal.findViewById(R.id.emp_name)).getText().toString());
        assertEquals(Arrays.asList("2026-12-21 | 18", "2026-12-22 | 23"), rows(portal, R.id.listView));
        assertEquals(View.VISIBLE, portal.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void pendingDocumentsShowAuthenticationsInGreen() throws Exception {
        ((NavigationView) portal.findViewById(R.id.nav_view_phy)).getMenu().performIdentifierAction(R.id.nav_pending_doc, 0);
        PhyDocList docs = waitForAdapter(portal, R.id.listView, PhyDocList.class);
        assertEquals(Arrays.asList("500123 | AUTHANTICATE | Discharge summary | 2026-12-22",
                "500456 | SIGN | Operation note | 2026-12-23"), rows(portal, R.id.listView));
        // A row whose type column is "AUTHANTICATE" gets a green ColorDrawable background, while a
        // "SIGN" row has no background at all.
        assertEquals(Color.parseColor("#a5d6a7"), ((ColorDrawable) docs.getView(0, null, null).getBackground()).getColor());
        assertNull(docs.getView(1, null, null).getBackground());
        // Opening the pending documents hides layout1, the section the summary used.
        assertEquals(View.GONE, portal.findViewById(R.id.layout1).getVisibility());
    }
}
