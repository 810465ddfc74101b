/*
 * Handles a login form. On start it restores saved credentials from the "loginPrefs" preferences,
 * and on each login attempt it saves or clears them depending on the checkbox. Non-empty
 * credentials are handed, with the app version, to a BackgroundWorker. returnToMain moves on to
 * MainActivity, and log_error shows a network error message.
 */
package com.galratix.android.afhn2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PhyLogin extends AppCompatActivity {

    EditText UsernameEt, PasswordEt;
    private String appVersion = BuildConfig.VERSION_NAME;
    /**
     * These fields are static, so log_error writes through class-wide fields that point at the
     * view and message of the most recently created instance.
     */
    static TextView err_txt;
    static String message;
    private SharedPreferences loginPreferencesPhy;
    private SharedPreferences.Editor loginPrefsEditorPhy;
    private Boolean saveLogin;
    private CheckBox saveLoginCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phylogin);
        UsernameEt = (EditText) findViewById(R.id.etUserName);
        PasswordEt = (EditText) findViewById(R.id.etPassword);
        err_txt = (TextView) findViewById(R.id.log_error_txt);
        message = getString(R.string.networkd_error);
        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);
        loginPreferencesPhy = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditorPhy = loginPreferencesPhy.edit();
        // Defaults to false, so nothing is prefilled on first launch or after the preferences were
        // cleared.
        saveLogin = loginPreferencesPhy.getBoolean("saveLoginPhy", false);

        if (saveLogin == true) {
            UsernameEt.setText(loginPreferencesPhy.getString("usernamephy", ""));
            PasswordEt.setText(loginPreferencesPhy.getString("passwordphy", ""));
            saveLoginCheckBox.setChecked(true);
        }
    }

    /**
     * Takes a View so it can be bound as a click handler.
     */
    public void OnLogin(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the login request starts.
        imm.hideSoftInputFromWindow(UsernameEt.getWindowToken(), 0);
        String username = UsernameEt.getText().toString();
        String password = PasswordEt.getText().toString();

        // Credentials are saved or cleared before the empty-field check, so a ticked box also
        // stores blank fields.
        if (saveLoginCheckBox.isChecked()) {
            loginPrefsEditorPhy.putBoolean("saveLoginPhy", true);
            loginPrefsEditorPhy.putString("usernamephy", username);
            loginPrefsEditorPhy.putString("passwordphy", password);
            loginPrefsEditorPhy.commit();
        } else {
            // clear() removes every key in the "loginPrefs" file, not only the three written
            // above. commit() writes synchronously.
            loginPrefsEditorPhy.clear();
            loginPrefsEditorPhy.commit();
        }

        String type = "phylogin";
        if (username != null && !username.isEmpty() &&
                password != null && !password.isEmpty()) {
            BackgroundWorker backgroundWorker = new BackgroundWorker(this);
            // The arguments go in the order type, username, password, app version.
            backgroundWorker.execute(type, username, password, appVersion);
        } else {

            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.login_field_error), Toast.LENGTH_LONG).show();
        }
    }

    public void returnToMain() {

        startActivity(new Intent(this, MainActivity.class));
        // finish() removes this screen, so Back does not return to the login form.
        finish();
    }


    public void log_error() {

        err_txt.setText(message);
    }

}
