/*
 * Shows an employee's portal screen: a navigation drawer whose header holds the employee's details
 * and a main list that switches among attendance, movement log, shift and admin log tables. The
 * employee ID from the launching intent is URL-encoded into the per-user endpoint URLs in
 * onCreate. Each fetch method queues a Volley GET on one shared request queue. Each response goes
 * to a show method that parses it with ParseJSON, sets an adapter on a list and makes only the
 * matching header row visible. Drawer item taps reach displaySelectedScreen, which picks the fetch
 * to run and then closes the drawer.
 */
package com.galratix.android.afhn2;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

public class EmpPortalNew extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * listView and listViewEmpShift are bound to the same view id, so shift and admin results
     * replace attendance or log rows in one list.
     */
    private ListView listView, listViewEmpInfo,listViewEmpShift;
    /**
     * The four user_name URLs end in an empty query value until onCreate appends the encoded
     * employee ID. The admin log URL takes no parameter.
     */
    public String ATT_LOG_URL,EMP_INFO_URL,EMP_SHIFT_URL,EMP_ATT,EMP_ADMIN_USER_LOG_URL;
    private Integer empno;
    private EditText JobDetail;
    /**
     * Column header rows for the attendance, movement log and shift tables. The show methods leave
     * exactly one of them visible at a time.
     */
    private LinearLayout attendanceHead,attLogHead,shiftHead;
    /**
     * Endpoint that register's background task posts its form map to.
     */
    private static final String REGISTER_URL = "http://portal.example/PHP/EMP/INSERT_USER_COMMENT.php";


    // navigation  header

    private TextView txtEmpId, txtEmpMob,txtEmpName,txtEmpDesig,txtEmpDep;
    private ListView listViewEmpInfoNavHead;
    private View navHeader;
    /**
     * Created by the first fetch that finds it null and then shared by every later request. It is
     * stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    ActionBar actionBar;

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


                // emp movement log
         ATT_LOG_URL = "http://portal.example/PHP/EMP/EMP_ATT_LOG.php?user_name=";
// emp attendance url
         EMP_ATT = "http://portal.example/PHP/EMP/EMP_ATTENDANCE.php?user_name=";

        EMP_INFO_URL   = "http://portal.example/PHP/EMP/ANDROID_EMP_INFO.php?user_name=";

        EMP_SHIFT_URL= "http://portal.example/PHP/EMP/ANDROID_EMP_SHIFT.php?user_name=";

        EMP_ADMIN_USER_LOG_URL = "http://portal.example/PHP/EMP/ADMIN_USER_LOG.php";


        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with an "emp_id" extra.
        Bundle bundle = getIntent().getExtras();
        String pp_emp_id = bundle.getString("emp_id");



        // Encoding keeps the ID valid inside the query string. For example, an ID of "a b" gives a
        // URL ending in user_name=a%20b.
        EMP_ATT = EMP_ATT + Uri.encode(pp_emp_id);
        ATT_LOG_URL = ATT_LOG_URL + Uri.encode(pp_emp_id);
        EMP_INFO_URL = EMP_INFO_URL + Uri.encode(pp_emp_id);
        EMP_SHIFT_URL = EMP_SHIFT_URL + Uri.encode(pp_emp_id);



       // The layout must be set before any findViewById call below, or those lookups return null.
       setContentView(R.layout.empportalnew);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_emp);
        setSupportActionBar(toolbar);



        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_emp);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the toolbar's drawer indicator with the drawer's current open or closed state.
        toggle.syncState();



        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_emp);
        navigationView.setNavigationItemSelectedListener(this);


        // navigation header code

        navHeader = navigationView.getHeaderView(0);
        // These header views stay at their layout text until the info response reaches
        // showJSONEmpInfoNavHead.
        txtEmpId = (TextView) navHeader.findViewById(R.id.txt_emp_id_nav_head);
        txtEmpMob = (TextView) navHeader.findViewById(R.id.txt_emp_mobile_nav_head);
        txtEmpName = (TextView) navHeader.findViewById(R.id.txt_emp_name_nav_head);
        txtEmpDesig = (TextView) navHeader.findViewById(R.id.txt_emp_desig_nav_head);
        txtEmpDep = (TextView) navHeader.findViewById(R.id.txt_emp_dept_nav_head);

        // hide all the head layouts

        attendanceHead =(LinearLayout) findViewById(R.id.layout1);
        // The headers stay hidden until a response decides which table is showing.
        attendanceHead.setVisibility(View.GONE);

        attLogHead =(LinearLayout) findViewById(R.id.layout2);
        attLogHead.setVisibility(View.GONE);

        shiftHead =(LinearLayout) findViewById(R.id.layout3);
        shiftHead.setVisibility(View.GONE);


        listView = (ListView) findViewById(R.id.listView);
        listViewEmpInfo = (ListView) findViewById(R.id.listView_emp_info);
        // Same id as listView just above, so both fields hold the same ListView.
        listViewEmpShift = (ListView) findViewById(R.id.listView);
        // fetch employee info and attendance


        fetch_emp_info_nav_head();
        // Both requests run on the shared queue, and their responses may arrive in either order.
        // Attendance is the table shown first.
        fetch_emp_att();


        // Opens the drawer at launch so the header details and menu are visible at once.
        drawer.openDrawer(Gravity.LEFT);

    }

    private void registerUser() {


        register("JOHN","SAMPLE SAMPLE SAMPLE","DOE","SMITH");
    }


    /**
     * Runs the POST off the main thread in a local AsyncTask. onPreExecute shows a cancelable
     * progress dialog, doInBackground sends the request, and onPostExecute dismisses the dialog
     * and toasts the server's reply.
     */
    private void register(String name, String username, String password, String email) {
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(EmpPortalNew.this, "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(String... params) {
                // Each params value goes into the map under a fixed key, by position, in the order
                // the four arguments were passed to execute.
                HashMap<String, String> data = new HashMap<String,String>();
                data.put("username",params[0]);
                data.put("comment",params[1]);
                data.put("password",params[2]);
                data.put("email",params[3]);

                System.out.println("REGISTER_URL 1  "+ REGISTER_URL);

                // Runs on the background thread, so the blocking network call does not freeze the
                // UI.
                String result = ruc.sendPostRequest(REGISTER_URL,data);

                return  result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(name,username,password,email);
    }


    /**
     * Hides the main list and the attendance and log headers. The shift header keeps whatever
     * visibility it had.
     */
    private void callJobText(){


       listView.setVisibility(View.GONE);

       attendanceHead.setVisibility(View.GONE);
       attLogHead.setVisibility(View.GONE);


   }



    /**
     * Fetches attendance rows and hands the body to showJSON. Volley delivers both callbacks on
     * the main thread, so they can touch views directly. On failure, the error message is shown in
     * a toast.
     */
    private void fetch_emp_att(){
        StringRequest stringRequest = new StringRequest(EMP_ATT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EmpPortalNew.this,error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });

        // Lazy creation lets any fetch be the first one to run.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same request pattern as fetch_emp_att, with the movement log URL and showJSON_LOG as the
     * renderer.
     */
    private void fetch_att_log(){
        StringRequest stringRequest = new StringRequest(ATT_LOG_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON_LOG(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EmpPortalNew.this,error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


/**
 * Same request pattern, with the shift URL and showJSONEmpShift as the renderer.
 */
private void fetch_emp_shift(){
    StringRequest stringRequest = new StringRequest(EMP_SHIFT_URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    showJSONEmpShift(response);


                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(EmpPortalNew.this,error.getMessage(),Toast.LENGTH_LONG).show();
                }
            });

    if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
    requestQueue.add(stringRequest);

}


    /**
     * Requests the admin user log. Its URL carries no employee ID.
     */
    private void fetch_admin_userlog(){
        StringRequest stringRequest = new StringRequest(EMP_ADMIN_USER_LOG_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        System.out.println("  responseresponse =  "+ response);


                        showJSONAdminUserLog(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EmpPortalNew.this,error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

        System.out.println("  stringRequest =  "+ stringRequest);

    }


    /**
     * Uses the same URL as fetch_emp_info_nav_head, but shows the result as a list in
     * listViewEmpInfo instead of the drawer header.
     */
    private void fetch_emp_info(){
        StringRequest stringRequest = new StringRequest(EMP_INFO_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSONEmpInfo(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EmpPortalNew.this,error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }



    /**
     * Loads the employee record that fills the drawer header, which the admin menu check later
     * reads.
     */
    private void fetch_emp_info_nav_head(){
        StringRequest stringRequest = new StringRequest(EMP_INFO_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        System.out.println("emp responseresponse   "+ response);

                        showJSONEmpInfoNavHead(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EmpPortalNew.this,error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        System.out.println(" emp stringRequest  2"+ stringRequest);
        requestQueue.add(stringRequest);

        System.out.println(" emp stringRequest  2"+ stringRequest);

    }


    /**
     * Reads only index 0 of each parsed array, so the header shows the first record in the
     * response.
     */
    private void showJSONEmpInfoNavHead(String json){
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_EMP_INFO();

        txtEmpId.setText(pj.emp_id[0]);
        txtEmpMob.setText(pj.emp_mob[0]);
        txtEmpName.setText(pj.emp_name[0]);
        txtEmpDesig.setText(pj.emp_desig[0]);
        txtEmpDep.setText(pj.emp_dept[0]);
    }

    /**
     * CustomList is built from four parallel arrays, one row per index. Only the attendance header
     * is left visible.
     */
    private void showJSON(String json){
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON();
        CustomList cl = new CustomList(this, pj.att_date,pj.time_in,pj.time_out,pj.att_status);
        listView.setAdapter(cl);
        attendanceHead.setVisibility(View.VISIBLE);
        attLogHead.setVisibility(View.GONE);
        shiftHead.setVisibility(View.GONE);
    }

    /**
     * Fills the separate info list and leaves the header rows unchanged.
     */
    private void showJSONEmpInfo(String json){
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_EMP_INFO();
        EmpInfoList cl = new EmpInfoList(this, pj.emp_name, pj.emp_id, pj.emp_mob,pj.emp_desig,pj.emp_dept);
        listViewEmpInfo.setAdapter(cl);
    }

    /**
     * Shows the shift header and puts the name and time arrays into the shared list.
     */
    private void showJSONEmpShift(String json){
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_EMP_SHIFT();
        EmpShiftList cl = new EmpShiftList(this, pj.shift_name, pj.shift_time);
        attendanceHead.setVisibility(View.GONE);
        attLogHead.setVisibility(View.GONE);
        shiftHead.setVisibility(View.VISIBLE);
        listViewEmpShift.setAdapter(cl);
    }

    // admin log
    private void showJSONAdminUserLog(String json){
        // Reuses the shift adapter with user_log as the first column and user_name as the second.
        // Because of this, a log entry equal to "R" is highlighted like a shift.
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_ADMIN_USER_LOG();
        EmpShiftList cl = new EmpShiftList(this, pj.user_log, pj.user_name);
        attendanceHead.setVisibility(View.GONE);
        attLogHead.setVisibility(View.GONE);
        shiftHead.setVisibility(View.VISIBLE);
        listViewEmpShift.setAdapter(cl);
    }

    /**
     * Uses the same shared list as attendance, with the log header shown in place of the other
     * two.
     */
    private void showJSON_LOG(String json){
        ParseJSON pj = new ParseJSON(json);
        pj.parseJSON_LOG();
        EmpAttLog cl = new EmpAttLog(this, pj.log_time_in,pj.log_time_out,pj.log_key,pj.log_device);
        listView.setAdapter(cl);
        attendanceHead.setVisibility(View.GONE);
        shiftHead.setVisibility(View.GONE);
        attLogHead.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a drawer item id to its action. nav_att fetches both attendance and the info list
     * again. Only nav_comment sets a fragment. Every path ends by closing the drawer.
     */
    private void displaySelectedScreen(int itemId) {
        EmpSuggest fragment =null;
        switch (itemId) {
            case R.id.nav_att: fetch_emp_att();
                fetch_emp_info();
               break;
            case R.id.nav_att_log: fetch_att_log();
               break;
            case R.id.nav_shift: fetch_emp_shift();
               break;
            case R.id.nav_comment: fragment = new EmpSuggest();
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.inprocess), Toast.LENGTH_SHORT).show();
               break;
            case R.id.nav_memo: Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.inprocess), Toast.LENGTH_SHORT).show();
               break;
            case R.id.nav_admin: System.out.println("Emp ID   "+txtEmpId.getText().toString());

                        // The admin log loads only when the header ID text equals this fixed
                        // value. Before the info response has filled the header, this compares
                        // against the layout's initial text, so the in-process toast is shown
                        // instead.
                        if(txtEmpId.getText().toString().equals("100001")){

                            fetch_admin_userlog();



                        }else{


                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.inprocess), Toast.LENGTH_SHORT).show();

                }
               break;
        }

        //replace the fragment
        if (fragment != null) {
            // The fragment replaces whatever is in content_frame1 and is committed immediately.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame1, fragment);
            ft.commit();

        }

        //close navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_emp);
        // Closes the drawer on every path, including items that only show a toast.
        drawer.closeDrawer(GravityCompat.START);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        displaySelectedScreen(item.getItemId());
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so queued requests are not processed after the activity
        // is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }
}
