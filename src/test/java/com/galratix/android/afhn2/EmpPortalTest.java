/*
 * Drives the employee portal against the local test server and checks what each drawer item puts
 * on screen. Every test starts the server through Hospital.start and opens EmpPortalNew with an
 * "emp_id" extra. It then polls with Hospital.waitFor or waitForAdapter until the asynchronous
 * fetches have filled the views, and reads the rows with Hospital.rows. Id "100001" is the
 * administrator and "100245" is not, and this decides what the admin item does.
 */
package com.galratix.android.afhn2;

import static com.galratix.android.afhn2.Hospital.rows;
import static com.galratix.android.afhn2.Hospital.waitFor;
import static com.galratix.android.afhn2.Hospital.waitForAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmpPortalTest {

    @Before
    public void startServer() throws Exception {
        Hospital.start();
    }

    /**
     * Waits for two separate fetches, the header id text becoming non-empty and the attendance
     * list receiving a CustomList adapter, so every test starts from a fully loaded portal.
     */
    private EmpPortalNew open(String empId) throws Exception {
        EmpPortalNew portal = Robolectric.buildActivity(EmpPortalNew.class,
                new Intent().putExtra("emp_id", empId)).setup().get();
        TextView id = ((NavigationView) portal.findViewById(R.id.nav_view_emp)).getHeaderView(0)
                .findViewById(R.id.txt_emp_id_nav_head);
        waitFor(() -> id.length() > 0);
        waitForAdapter(portal, R.id.listView, CustomList.class);
        return portal;
    }

    private void pick(EmpPortalNew portal, int item) {
        ((NavigationView) portal.findViewById(R.id.nav_view_emp)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * No background counts as 0, so 0 in the expectations means an uncoloured row; any other
     * background must be a ColorDrawable or the cast fails.
     */
    private static int colour(View row) {
        return row.getBackground() == null ? 0 : ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void openingFillsTheHeaderAndTheAttendance() throws Exception {
        EmpPortalNew portal = open("100245");
        View header = ((NavigationView) portal.findViewById(R.id.nav_view_emp)).getHeaderView(0);
        assertEquals("Omar Nurse", ((TextView) header.findViewById(R.id.txt_emp_name_nav_head)).getText().toString());
        assertEquals("Ward 3", ((TextView) header.findViewById(R.id.txt_emp_dept_nav_head)).getText().toString());
        // Empty columns still produce separators in Hospital.rows, so a row with only a date and a
        // status reads "date |  |  | Absent".
        assertEquals(Arrays.asList("2026-12-20 | 08:10 | F2 | Incomplete Att", "2026-12-21 |  |  | Absent",
                "2026-12-22 | 07:55 | 16:00 | Present"), rows(portal, R.id.listView));
        assertEquals(View.VISIBLE, portal.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void attendanceRowsAreColouredByStatus() throws Exception {
        // CustomList is built directly from four column arrays with MainActivity as context, so no
        // server is involved; the fourth array holds the status.
        CustomList list = new CustomList(Robolectric.setupActivity(MainActivity.class),
                new String[]{"d1", "d2", "d3", "d4", "d5"}, new String[]{"", "", "", "", ""},
                new String[]{"F2", "", "", "", ""}, new String[]{"Present", "Absent", "Incomplete Att", "Rest", "Present"});
        // Row by row: "Present" with "F2" in the third column and "Incomplete Att" share one
        // colour, "Absent" has another, "Rest" a third, and a plain "Present" has none.
        int[] expected = {Color.parseColor("#f8bbd0"), Color.parseColor("#f4ff81"), Color.parseColor("#f8bbd0"),
                Color.parseColor("#42a5f5"), 0};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], colour(list.getView(i, null, null)));
    }

    @Test
    public void attendanceLogItemShowsTheLog() throws Exception {
        EmpPortalNew portal = open("100245");
        pick(portal, R.id.nav_att_log);
        // The portal swaps the list's adapter to EmpAttLog. The first row has no end time and
        // takes the incomplete-attendance colour, while the complete second row has none.
        EmpAttLog log = waitForAdapter(portal, R.id.listView, EmpAttLog.class);
        assertEquals(Arrays.asList("2026-12-20 08:10 |  | F2 | Ward 3", "2026-12-22 07:55 | 2026-12-22 16:00 | F1 | Main gate"),
                rows(portal, R.id.listView));
        assertEquals(Color.parseColor("#f8bbd0"), colour(log.getView(0, null, null)));
        assertEquals(0, colour(log.getView(1, null, null)));
        assertEquals(View.VISIBLE, portal.findViewById(R.id.layout2).getVisibility());
        // Picking an item shows that item's section and hides layout1.
        assertEquals(View.GONE, portal.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void attendanceItemFetchesTheAttendanceAgainAndTheInfo() throws Exception {
        EmpPortalNew portal = open("100001");
        ListView list = portal.findViewById(R.id.listView);
        // The attendance adapter is already set when open returns, so waiting for a different
        // adapter object proves that a second fetch arrived.
        Object before = list.getAdapter();
        pick(portal, R.id.nav_att);
        waitFor(() -> list.getAdapter() != before);
        // The same item also fills a second list, listView_emp_info, with an EmpInfoList.
        waitForAdapter(portal, R.id.listView_emp_info, EmpInfoList.class);
        assertEquals(Arrays.asList("2026-12-20 | 07:58 | 16:02 | Present", "2026-12-21 |  |  | Rest"), rows(portal, R.id.listView));
        assertEquals(Arrays.asList("Sara Admin | 100001 | 0500000001 | System Administrator | IT"),
                rows(portal, R.id.listView_emp_info));
    }

    @Test
    public void shiftItemShowsTheShiftsWithRestInBlue() throws Exception {
        EmpPortalNew portal = open("100245");
        pick(portal, R.id.nav_shift);
        EmpShiftList shifts = waitForAdapter(portal, R.id.listView, EmpShiftList.class);
        assertEquals(Arrays.asList("N | 2026-12-24 20:00-08:00", "R | 2026-12-25"), rows(portal, R.id.listView));
        assertEquals(0, colour(shifts.getView(0, null, null)));
        assertEquals(Color.parseColor("#42a5f5"), colour(shifts.getView(1, null, null)));
        assertEquals(View.VISIBLE, portal.findViewById(R.id.layout3).getVisibility());
    }

    @Test
    public void adminLogShowsOnlyForTheAdministrator() throws Exception {
        EmpPortalNew admin = open("100001");
        pick(admin, R.id.nav_admin);
        // For the administrator the log arrives in the shared listView through an EmpShiftList
        // adapter.
        waitForAdapter(admin, R.id.listView, EmpShiftList.class);
        assertEquals(Arrays.asList("2026-12-23 07:54 login from app 6.4 | 100245", "2026-12-23 09:12 login from app 6.4 | D2001"),
                rows(admin, R.id.listView));

        EmpPortalNew nurse = open("100245");
        pick(nurse, R.id.nav_admin);
        // For other ids the toast appears at once. The sleep and idle then give any request time
        // to land, and the attendance adapter must still be in place.
        assertEquals(nurse.getString(R.string.inprocess), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ListView) nurse.findViewById(R.id.listView)).getAdapter() instanceof CustomList);
    }

    private static long networkThreads() {
        // Counts live Volley NetworkDispatcher threads in the whole JVM, including any left by
        // earlier tests, which is why the test compares before and after.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void fetchesShareOneRequestQueueThatStopsWithTheScreen() throws Exception {
        long before = networkThreads();
        ActivityController<EmpPortalNew> screen = Robolectric.buildActivity(EmpPortalNew.class,
                new Intent().putExtra("emp_id", "100245")).setup();
        for (int item : new int[]{R.id.nav_att, R.id.nav_shift, R.id.nav_att_log}) pick(screen.get(), item);
        // Volley's default RequestQueue runs four dispatchers, so at most four new threads means
        // the opening fetch and the three item fetches share one queue.
        assertTrue(networkThreads() - before <= 4);
        screen.destroy();
        // Destroying the activity must stop that queue, and the wait ends only when the thread
        // count is back to its starting value.
        waitFor(() -> networkThreads() == before);
    }

    @Test
    public void commentOpensTheSuggestionFormAndMemoIsInProcess() throws Exception {
        EmpPortalNew portal = open("100245");
        pick(portal, R.id.nav_comment);
        // Fragment transactions commit asynchronously, so the test waits for EmpSuggest to sit in
        // content_frame1 before checking that it is visible.
        waitFor(() -> portal.getSupportFragmentManager().findFragmentById(R.id.content_frame1) instanceof EmpSuggest);
        assertTrue(portal.getSupportFragmentManager().findFragmentById(R.id.content_frame1).isVisible());
        assertEquals(portal.getString(R.string.inprocess), ShadowToast.getTextOfLatestToast());

        // Clearing the recorded toasts means the next check sees the memo item's toast and not the
        // one the comment item just showed.
        ShadowToast.reset();
        pick(portal, R.id.nav_memo);
        assertEquals(portal.getString(R.string.inprocess), ShadowToast.getTextOfLatestToast());
    }
}
