/*
 * Tests the patient portal, opened for one patient id against the local server, and tests the
 * drug-profile JSON parsing on its own. @Before starts the server, opens PatPortal and waits until
 * the future appointment list is set, so every test begins after that first fetch.
 */
package com.galratix.android.afhn2;

import static com.galratix.android.afhn2.Hospital.rows;
import static com.galratix.android.afhn2.Hospital.waitFor;
import static com.galratix.android.afhn2.Hospital.waitForAdapter;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatPortalTest {

    private PatPortal portal;

    @Before
    public void open() throws Exception {
        Hospital.start();
        portal = Robolectric.buildActivity(PatPortal.class, new Intent().putExtra("emp_id", "500123")).setup().get();
        waitForAdapter(portal, R.id.listView, PatFutureOpdList.class);
    }

    private void pick(int item) {
        ((NavigationView) portal.findViewById(R.id.nav_view_pat)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void openingShowsTheHeaderAndFutureAppointments() throws Exception {
        View header = ((NavigationView) portal.findViewById(R.id.nav_view_pat)).getHeaderView(0);
        TextView name = header.findViewById(R.id.txt_pat_name_e_nav_head);
        // The header is filled by a separate fetch, so its name field is polled until it has text.
        waitFor(() -> name.length() > 0);
        assertEquals("Layla Patient", name.getText().toString());
        assertEquals("500123", ((TextView) header.findViewById(R.id.txt_pat_mrn_nav_head)).getText().toString());
        assertEquals("0550000123", ((TextView) header.findViewById(R.id.txt_pat_mobile_nav_head)).getText().toString());
        assertEquals(Arrays.asList("2027-01-05 | Cardiology | 09:30", "2027-02-10 | Dental | 11:00"), rows(portal, R.id.listView));
    }

    @Test
    public void drugProfileShowsThePatientsDrugs() throws Exception {
        pick(R.id.nav_drug_profile);
        // The drug profile replaces the list's adapter with PatDrugProfileList, whose eight
        // columns are joined in the order of that adapter's TextViews.
        waitForAdapter(portal, R.id.listView, PatDrugProfileList.class);
        assertEquals(Arrays.asList("Aspirin 81 mg | D2001 | 2026-12-01 | 90 | 30 | 2026-12-02 | 60 | One tablet daily"),
                rows(portal, R.id.listView));
        assertEquals(View.GONE, portal.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void aDrugMissingAFieldLeavesTheNextDrugsParsed() {
        // ParseJSON keeps its results in static arrays, so they are read from the class after
        // parsing. The first drug has only pat_drug_ios, yet both drugs must land in the arrays,
        // with the second drug's instruction at index 1.
        new ParseJSON("{\"pat_drug_profile\": [{\"pat_drug_ios\": \"Aspirin\"},"
                + " {\"pat_drug_ios\": \"Insulin\", \"pat_drug_inst\": \"Before meals\"}]}").parseJSON_PAT_DRUG_PROFILE();
        assertEquals(Arrays.asList("Aspirin", "Insulin"), Arrays.asList(ParseJSON.pat_drug_ios));
        assertEquals("Before meals", ParseJSON.pat_drug_inst[1]);
    }

    @Test
    public void labHistoryAndSuggestionAreInProcess() {
        for (int item : new int[]{R.id.nav_lab, R.id.nav_app_history, R.id.nav_pat_suggestion_complaint}) {
            // Toasts are cleared before each item, so each item must show its own in-process
            // toast.
            ShadowToast.reset();
            pick(item);
            assertEquals(portal.getString(R.string.inprocess), ShadowToast.getTextOfLatestToast());
        }
    }
}
