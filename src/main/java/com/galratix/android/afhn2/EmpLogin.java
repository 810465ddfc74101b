/*
 * Employee login screen with a navigation drawer and an options menu. onCreate wires the views
 * and, when the "saveLoginemp" flag is set in the "loginPrefs" preferences, refills the username
 * and password fields from them. OnLogin rewrites or clears those saved values, then passes
 * "login", the credentials and the app version to a BackgroundWorker built with this activity.
 * log_error shows a network error text held in static fields that onCreate sets.
 */
package com.galratix.android.afhn2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class EmpLogin extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so shared by every instance; both stay null until onCreate runs, and each new
     * instance's onCreate replaces them.
     */
    static TextView err_txt;
    static String message;

    private String appVersion = BuildConfig.VERSION_NAME;
    /**
     * Parsed at construction, so VERSION_NAME must be a plain number: "6.4" gives 6.4, while
     * "6.4.1" would throw NumberFormatException.
     */
    double appverdouble = Double.parseDouble(appVersion);


    EditText UsernameEt, PasswordEt;

    private CheckBox saveLoginCheckBox;
    private Boolean saveLogin;

    private SharedPreferences loginPreferencesEmp;
    private SharedPreferences.Editor loginPrefsEditorEmp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emplogin);

        err_txt = (TextView) findViewById(R.id.log_error_txt);
        message = this.getString(R.string.networkd_error);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_emp_login);
        setSupportActionBar(toolbar);

                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_emp_login);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawer.setDrawerListener(toggle);
                toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_emp_login);
        navigationView.setNavigationItemSelectedListener(this);

        UsernameEt = (EditText) findViewById(R.id.etUserName);
        PasswordEt = (EditText) findViewById(R.id.etPassword);
        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);

        loginPreferencesEmp = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditorEmp = loginPreferencesEmp.edit();

        saveLogin = loginPreferencesEmp.getBoolean("saveLoginemp", false);
        if (saveLogin == true) {
            UsernameEt.setText(loginPreferencesEmp.getString("usernameemp", ""));
            PasswordEt.setText(loginPreferencesEmp.getString("passwordemp", ""));
            saveLoginCheckBox.setChecked(true);
        }

    }

    public void OnLogin(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(UsernameEt.getWindowToken(), 0);

        String username = UsernameEt.getText().toString();
        String password = PasswordEt.getText().toString();

        // Preferences change before validation, so a checked box with empty fields still saves
        // empty strings. clear() removes every key in "loginPrefs", not just these three.
        if (saveLoginCheckBox.isChecked()) {
            loginPrefsEditorEmp.putBoolean("saveLoginemp", true);
            loginPrefsEditorEmp.putString("usernameemp", username);
            loginPrefsEditorEmp.putString("passwordemp", password);
            loginPrefsEditorEmp.commit();
        } else {
            loginPrefsEditorEmp.clear();
            loginPrefsEditorEmp.commit();
        }
        String type = "login";

        // Only when both fields are non-empty does the worker run, with arguments in the order
        // type, username, password, version; otherwise a toast appears and nothing is sent.
        if (((username != null) && !username.isEmpty()) && ((password != null) && !password.isEmpty()))
        {
            BackgroundWorker backgroundWorker = new BackgroundWorker(this);
            backgroundWorker.execute(type, username, password, appVersion);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.login_field_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishing after the start drops this screen from the back stack.
     */
    public void returnToMain() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);

        finish();
    }

    /**
     * Starts another EmpLogin instance on top of this one.
     */
    public void login() {
        Intent intent = new Intent(this, EmpLogin.class);
        startActivity(intent);
    }

    public void phy_login() {
        Intent intent = new Intent(this, PhyLogin.class);
        startActivity(intent);
    }

    public void pat_login() {
        Intent intent = new Intent(this, PatLogin.class);
        startActivity(intent);
    }

    public void contact_us() {
        Intent intent = new Intent(this, MapsActivity.class);
        startActivity(intent);
    }

    /**
     * Throws ActivityNotFoundException if no installed app handles the market scheme.
     */
    public void Rate() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + this.getPackageName()));
        startActivity(i);
    }

    public void Share() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=com.galratix.android.afhn2";
        String shareSub = "Please install this app. Thank You.    ";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Please choose the app "));
    }

    /**
     * System.exit(0) ends the whole process, stopping any other activity or background work in it.
     */
    public void Exit() {
        finish();
        System.exit(0);
    }

    /**
     * Needs onCreate to have run first, or err_txt is null; like any view update it must run on
     * the main thread.
     */
    public void log_error() {
        System.out.println(" before settext  ");
        System.out.println(" before settext 2  ");
        err_txt.setText(message);
        System.out.println(" after settext  ");
    }

    /**
     * Unlisted ids do nothing, yet the drawer still closes.
     */
    private void displaySelectedScreen(int itemId) {
        switch (itemId) {
            case R.id.nav_emp:
                login();
                break;
            case R.id.nav_phy:
                phy_login();
                break;
            case R.id.nav_pat:
                pat_login();
                break;
            case R.id.nav_contact:
                contact_us();
                break;
            case R.id.nav_share:
                Share();
                break;
            case R.id.nav_rate:
                Rate();
                break;
        }

                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_emp_login);
                drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * Returning false leaves the tapped item unhighlighted.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        displaySelectedScreen(item.getItemId());
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_exit:
                Exit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
