/*
 * Shows a patient portal screen. It reads the patient id from the launching intent and builds
 * three query URLs from it. Volley then fetches JSON for upcoming appointments, the drug profile
 * and patient details. Each fetch method queues a StringRequest on one lazily created
 * RequestQueue, and its success listener hands the body to a showJSON method. That method runs a
 * ParseJSON parse and binds the static ParseJSON arrays to a list adapter or to the drawer header.
 * Drawer selections choose which fetch runs, and the queue is stopped when the activity is
 * destroyed.
 */
package com.galratix.android.afhn2;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PatPortal extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private Button buttonGet, patDrugProfileBtn;
    private ListView listView, listView_pat_drug_profile, listView_pat_info;
    /**
     * Base endpoint strings. onCreate appends the encoded patient id to each before any fetch
     * reads them, so a fetch must not run before that step.
     */
    public String pp_emp_id, JSON_URL_FUTURE_APPT, JSON_URL_DRUG, JSON_URL_PAT_INFO;
    private LinearLayout opdSummHead;
    private String appVersion = BuildConfig.VERSION_NAME;
    private int appVersion_CODE = BuildConfig.VERSION_CODE;
    /**
     * Evaluated when the activity is constructed, so the version name must parse as a double:
     * "2.5" gives 2.5, while a name such as "2.5.1" throws NumberFormatException.
     */
    double appverdouble = Double.parseDouble(appVersion);

    private View navHeader;
    /**
     * Shared by every fetch method. It is created on first use and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private TextView txtPatNameE, txtPatDob, txtPatMrn, txtPatMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Each URL ends in "user_name=", so the id can be appended directly as that query value.
        JSON_URL_FUTURE_APPT = "http://hospital.example/PHP/PAT/ANDROID_PAT_FUTURE_OPD.php?user_name=";
        JSON_URL_DRUG = "http://hospital.example/PHP/PAT/ANDROID_PAT_DRUG.php?user_name=";
        JSON_URL_PAT_INFO = "http://hospital.example/PHP/PAT/ANDROID_PAT_INFO.php?user_name=";

        String fontPath = "Tahoma.ttf";

        Typeface.createFromAsset(getResources().getAssets(), fontPath);

        // getExtras() must be non-null and carry "emp_id", or this line throws before the screen
        // is built. Despite the key name, the value is used as the patient id in all three URLs.
        final String pat_mrn = getIntent().getExtras().getString("emp_id");
        // Uri.encode escapes the id so it cannot break the query string; for example "12 34" is
        // sent as "12%2034".
        JSON_URL_FUTURE_APPT = JSON_URL_FUTURE_APPT + Uri.encode(pat_mrn);
        JSON_URL_DRUG = JSON_URL_DRUG + Uri.encode(pat_mrn);
        JSON_URL_PAT_INFO = JSON_URL_PAT_INFO + Uri.encode(pat_mrn);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.patportal);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pat);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_pat);
        // The toggle ties the toolbar's navigation icon to the drawer, so tapping the icon opens
        // and closes it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_pat);
        navigationView.setNavigationItemSelectedListener(this);
        // The header views are looked up once here and filled later by showJSON_PATINFONAVHEAD
        // when the patient-info response arrives.
        navHeader = navigationView.getHeaderView(0);
        txtPatMrn = (TextView) navHeader.findViewById(R.id.txt_pat_mrn_nav_head);
        txtPatMob = (TextView) navHeader.findViewById(R.id.txt_pat_mobile_nav_head);
        txtPatNameE = (TextView) navHeader.findViewById(R.id.txt_pat_name_e_nav_head);
        txtPatDob = (TextView) navHeader.findViewById(R.id.txt_pat_dob_nav_head);

        listView = (ListView) findViewById(R.id.listView);
        // Both list fields resolve R.id.listView, so the appointment and drug adapters replace
        // each other in the same ListView. opdSummHead is toggled to match whichever one is
        // showing.
        listView_pat_drug_profile = (ListView) findViewById(R.id.listView);
        listView_pat_info = (ListView) findViewById(R.id.listView_patinfo);
        opdSummHead = (LinearLayout) findViewById(R.id.layout1);
        opdSummHead.setVisibility(View.VISIBLE);

        // Both requests go on the same queue and may complete in either order. They write to
        // different views, so the order does not matter.
        fetch_future_appt();
        fetch_pat_info_nav_head();
        // The drawer starts open so the patient details in its header are in view once their
        // request returns.
        drawer.openDrawer(Gravity.LEFT);
    }


    /**
     * Volley delivers both callbacks on the main thread, so the listeners can touch views
     * directly. A failure only shows the error's message in a long toast, and the list keeps
     * whatever it showed before.
     */
    private void fetch_future_appt() {

        StringRequest stringRequest = new StringRequest(JSON_URL_FUTURE_APPT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON_FUTURE_APPT(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PatPortal.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        // Lazy creation lets any fetch be the first caller. Later calls reuse this queue, so
        // onDestroy can stop every request through one reference.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Sends the patient-info request and, through showJSON_PATINFO, fills the separate
     * listView_pat_info list with the result.
     */
    private void fetch_pat_info() {

        StringRequest stringRequest = new StringRequest(JSON_URL_PAT_INFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON_PATINFO(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PatPortal.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Requests the same endpoint as fetch_pat_info, but routes the body to the drawer header
     * instead of a list.
     */
    private void fetch_pat_info_nav_head() {

        StringRequest stringRequest = new StringRequest(JSON_URL_PAT_INFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON_PATINFONAVHEAD(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PatPortal.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Only the first record of each array is shown, so an empty array from the parse makes index 0
     * throw. The date-of-birth header view is not filled here.
     */
    private void showJSON_PATINFONAVHEAD(String json) {
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_PAT_INFO();
        txtPatMrn.setText(ParseJSON.pat_mrn[0]);
        txtPatMob.setText(ParseJSON.pat_mob[0]);
        txtPatNameE.setText(ParseJSON.pat_name_e[0]);
    }


    /**
     * Triggered from the nav_drug_profile drawer item. Its response replaces the adapter on the
     * shared list.
     */
    private void fetch_drug_profile() {

        StringRequest stringRequest = new StringRequest(JSON_URL_DRUG,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON_PATDRUGPROFILE(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PatPortal.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * A new adapter is built on every response, so the list always shows the latest parse. The
     * arrays are passed as date, clinic and time, and the adapter reads them by the same position.
     */
    private void showJSON_FUTURE_APPT(String json) {
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_PAT_FUTURE_OPD();
        PatFutureOpdList cl = new PatFutureOpdList(this, ParseJSON.pat_future_opd_date, ParseJSON.pat_future_opd_clinic,
                ParseJSON.pat_future_opd_time);
        listView.setAdapter(cl);
        // The column header goes with the appointment list, so it is shown here and hidden again
        // by the drug-profile path.
        opdSummHead.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the four patient-detail arrays, in the order name, id, birth date, mobile, to
     * listView_pat_info rather than the shared list.
     */
    private void showJSON_PATINFO(String json) {
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_PAT_INFO();
        PatInfoList cl = new PatInfoList(this, ParseJSON.pat_name_e, ParseJSON.pat_mrn, ParseJSON.pat_dob,
                ParseJSON.pat_mob);
        listView_pat_info.setAdapter(cl);
    }


    /**
     * The eight arrays are passed positionally, so their order here must match the parameter order
     * of the PatDrugProfileList constructor.
     */
    private void showJSON_PATDRUGPROFILE(String json) {
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_PAT_DRUG_PROFILE();
        PatDrugProfileList cl = new PatDrugProfileList(this, ParseJSON.pat_drug_ios, ParseJSON.pat_drug_doct, ParseJSON.pat_drug_date,
                ParseJSON.pat_drug_unit_ord, ParseJSON.pat_drug_unit_giv, ParseJSON.pat_drug_date_g, ParseJSON.pat_drug_unit_bal, ParseJSON.pat_drug_inst);
        listView_pat_drug_profile.setAdapter(cl);
        // Hidden so the appointment column header does not stay above the drug rows.
        opdSummHead.setVisibility(View.GONE);
    }


    private void DownloadFromUrl() {

        try {

            URL url = new URL("www.hospital.example/ict/download/" +
                    "ENTER_PATIENT_OUTCOME_WEB.docx");

            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(true);
            c.connect();

            String PATH = Environment.getExternalStorageDirectory() + "/download/";
            Log.v("PortfolioManger", "PATH: " + PATH);
            File file = new File(PATH);
            file.mkdirs();
            FileOutputStream fos = new FileOutputStream("site.docx");

            InputStream is = c.getInputStream();

            byte[] buffer = new byte[702];
            int len1 = 0;
            while ((len1 = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len1);
            }
            fos.close();
            is.close();

        } catch (IOException e) {
            Log.d("PortfolioManger", "Error: " + e);
        }

        Log.v("PortfolioManger", "Check: ");

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }


    /**
     * Maps a drawer item id to an action: two ids start a fetch, three others only show the
     * in-progress toast, and any other id does nothing. In every case the drawer is closed
     * afterwards.
     */
    private void displaySelectedScreen(int id) {
        switch (id) {
            case R.id.nav_future_appt:
                fetch_future_appt();
                break;
            case R.id.nav_drug_profile:
                fetch_drug_profile();
                break;
            case R.id.nav_lab:

                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().
                        getString(R.string.inprocess), Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_app_history:

                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().
                        getString(R.string.inprocess), Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_pat_suggestion_complaint:

                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().
                        getString(R.string.inprocess), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_pat);
        drawer.closeDrawer(GravityCompat.START);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        displaySelectedScreen(item.getItemId());
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests are no longer processed
        // after the activity ends. The null check covers the case where no queue was ever created.
        if (requestQueue != null) requestQueue.stop();
    }
}
