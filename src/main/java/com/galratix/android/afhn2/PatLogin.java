/*
 * Patient login screen. onCreate restores any saved username and password from the "loginPrefs"
 * preferences. On a login click it hides the keyboard, then saves or wipes the credentials
 * depending on the checkbox. If both fields are non-empty, it starts a BackgroundWorker with the
 * type "patlogin", the username, the password and the app version name. returnToMain opens
 * MainActivity and closes this screen. log_error shows the network error text, which works only
 * after onCreate has set the static message and err_txt.
 */
package com.galratix.android.afhn2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PatLogin extends AppCompatActivity {

    EditText UsernameEt, PasswordEt;
    /**
     * Static, so it is shared by every PatLogin instance. It is set in onCreate, and log_error
     * depends on it.
     */
    static String message;
    static TextView err_txt;
    private CheckBox saveLoginCheckBox;
    private Boolean saveLogin;

    /**
     * Sent as the fourth argument with each login request.
     */
    private String appVersion = BuildConfig.VERSION_NAME;

    private SharedPreferences loginPreferencesPat;
    private SharedPreferences.Editor loginPrefsEditorPat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patlogin);
        UsernameEt = (EditText)findViewById(R.id.etUserName);
        PasswordEt = (EditText)findViewById(R.id.etPassword);
        err_txt =(TextView)findViewById(R.id.log_error_txt);
        message = getString(R.string.networkd_error);

        // Setting Typeface to the input fields
        AssetManager assetManager = this.getAssets();
        String fontPath = "Tahoma.ttf";


        // Loading Font Face
        Typeface tf = Typeface.createFromAsset(assetManager, fontPath);

        // Applying font
        UsernameEt.setTypeface(tf);
        PasswordEt.setTypeface(tf);

        //************Save Login info start
        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);
        // The keys here carry the suffix "pat". This is the file that clear() at the else branch
        // empties completely.
        loginPreferencesPat = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditorPat = loginPreferencesPat.edit();
        // Defaults to false when nothing has been saved, so the fields start empty.
        saveLogin = loginPreferencesPat.getBoolean("saveLoginpat", false);
        if (saveLogin == true) {
            UsernameEt.setText(loginPreferencesPat.getString("usernamepat", ""));
            PasswordEt.setText(loginPreferencesPat.getString("passwordpat", ""));
            saveLoginCheckBox.setChecked(true);
        }
        //************Save Login info end

    }

    public void OnLogin(View view){

        //hide keyboard after Login button is clicked
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the username field's window token. That field belongs to the same window as the
        // button, so the keyboard closes.
        imm.hideSoftInputFromWindow(UsernameEt.getWindowToken(), 0);

        String username = UsernameEt.getText().toString();
        String password = PasswordEt.getText().toString();



        //************Save Login info start
        if (saveLoginCheckBox.isChecked()) {
            // Credentials are saved before the empty-field check below. With the box ticked, blank
            // values are stored too.
            loginPrefsEditorPat.putBoolean("saveLoginpat", true);
            loginPrefsEditorPat.putString("usernamepat", username);
            loginPrefsEditorPat.putString("passwordpat", password);
            // commit writes synchronously on this thread before the request starts.
            loginPrefsEditorPat.commit();
        } else {
            // clear() removes every key in "loginPrefs", including any other entries kept in that
            // file, not only the three patient keys.
            loginPrefsEditorPat.clear();
            loginPrefsEditorPat.commit();
        }
        //************Save Login info end


        String type = "patlogin";

        // Both fields must be non-empty. getText().toString() does not return null, so the isEmpty
        // checks are the ones that decide.
        if(username!=null && !username.isEmpty()  && password!=null && !password.isEmpty()) {
            BackgroundWorker backgroundWorker = new BackgroundWorker(this);
            // Argument order is type, username, password, version. The worker receives this
            // activity as its context.
            backgroundWorker.execute(type, username, password,appVersion);

        }else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.login_field_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * finish() removes the login screen, so pressing back from MainActivity does not return here.
     */
    public void returnToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    /**
     * Shows the message loaded in onCreate. Calling this before onCreate would fail, because
     * err_txt would still be null.
     */
    public void log_error(){
        err_txt.setText(message);
    }
}
