/*
 * Runs a portal screen for the user id passed in the launching intent. It builds two query URLs
 * from that id and uses Volley to fetch a pending-document list and an OPD summary. Each fetch
 * queues a StringRequest on one lazily created RequestQueue, and its listener parses the body with
 * ParseJSON and binds the static arrays to an adapter on the shared list. The OPD summary loads on
 * start, drawer items reload either view, and the queue is stopped in onDestroy.
 */
package com.galratix.android.afhn2;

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

public class PhyPortal extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Button buttonGet, phyOpdBtn;
    private ListView listView, listViewOpdSumm;
    /**
     * Base endpoint strings. onCreate completes them with the encoded id before any fetch runs.
     */
    public String pp_emp_id, JSON_URL_PENDING_DOC, JSON_URL_OPD_SUMMARY;
    private LinearLayout opdSummHead;
    private String appVersion = BuildConfig.VERSION_NAME;
    private int appVersion_CODE = BuildConfig.VERSION_CODE;
    /**
     * Evaluated at construction, so the version name must parse as a double: "3.1" works, while
     * "3.1.0" throws NumberFormatException.
     */
    double appverdouble = Double.parseDouble(appVersion);
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        JSON_URL_PENDING_DOC = "http://hospital.example/PHP/PHY/ANDROID_PHY_DOC.php?user_name=";
        JSON_URL_OPD_SUMMARY = "http://hospital.example/PHP/PHY/ANDROID_PHY_OPD_SUMMARY.php?user_name=";

        // This local hides the field of the same name, so the field is not assigned here.
        // getExtras() must be non-null and hold "emp_id".
        final String pp_emp_id = getIntent().getExtras().getString("emp_id");
        // Uri.encode keeps the id from breaking the query string; for example "a&b" is sent as
        // "a%26b".
        JSON_URL_PENDING_DOC = JSON_URL_PENDING_DOC + Uri.encode(pp_emp_id);
        JSON_URL_OPD_SUMMARY = JSON_URL_OPD_SUMMARY + Uri.encode(pp_emp_id);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phyportal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_phy);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_phy);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);

        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_phy);
        navigationView.setNavigationItemSelectedListener(this);
        TextView emp_id = (TextView) findViewById(R.id.emp_name);
        // Shows the raw, unencoded id in the R.id.emp_name view.
        emp_id.setText(pp_emp_id);

        listView = (ListView) findViewById(R.id.listView);
        // Both fields resolve R.id.listView, so the document list and the OPD summary replace each
        // other in one ListView.
        listViewOpdSumm = (ListView) findViewById(R.id.listView);
        opdSummHead = (LinearLayout) findViewById(R.id.layout1);
        // The summary header starts hidden and is shown only once the OPD summary response has
        // been bound.
        opdSummHead.setVisibility(View.GONE);
        // Only the summary is fetched on start; pending documents load when their drawer item is
        // chosen.
        fetch_opd_summary();
        drawer.openDrawer(Gravity.LEFT);
    }


    /**
     * Volley runs the callbacks on the main thread. On failure the error message is toasted and
     * the list is left unchanged.
     */
    private void fetch_pending_doc() {

        StringRequest stringRequest = new StringRequest(JSON_URL_PENDING_DOC,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PhyPortal.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        // Created by whichever fetch runs first and reused after that, so onDestroy can stop all
        // requests through this one queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    private void fetch_opd_summary() {

        StringRequest stringRequest = new StringRequest(JSON_URL_OPD_SUMMARY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON_PhyOpd(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the pending-document handler, this one appends a fixed suffix to
                        // the error message.
                        Toast.makeText(PhyPortal.this, error.getMessage() + "error  ", Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the pending-document body and builds a PhyDocList from the mrn, action, doc_type and
     * req_date arrays, in that positional order. The header is hidden because it goes with the
     * summary view.
     */
    private void showJSON(String json) {
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_DOC();
        PhyDocList cl = new PhyDocList(this, ParseJSON.mrn, ParseJSON.action, ParseJSON.doc_type, ParseJSON.req_date);
        listView.setAdapter(cl);
        opdSummHead.setVisibility(View.GONE);
    }


    /**
     * Builds a new adapter from opd_date and opd_total on each response, then shows the summary
     * header above it.
     */
    private void showJSON_PhyOpd(String json) {
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_PHY_OPD();
        PhyOpdSummList cl = new PhyOpdSummList(this, ParseJSON.opd_date, ParseJSON.opd_total);
        listViewOpdSumm.setAdapter(cl);
        opdSummHead.setVisibility(View.VISIBLE);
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
        return true;
    }


    /**
     * Two drawer ids each start a fetch, and any other id does nothing. The drawer is closed
     * afterwards either way.
     */
    private void displaySelectedScreen(int id) {
        switch (id) {
            case R.id.nav_pending_doc:
                fetch_pending_doc();
                break;
            case R.id.nav_opd_summ:
                fetch_opd_summary();
                break;
            default:
                break;
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_phy);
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
        // after the activity ends.
        if (requestQueue != null) requestQueue.stop();
    }
}
