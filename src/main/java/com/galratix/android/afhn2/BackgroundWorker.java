/*
 * Sends a login request off the main thread and then, on the main thread, routes the reply to the
 * login screen that started it. doInBackground picks the endpoint from the first parameter and
 * posts the credentials through RegisterUserClass. onPostExecute reads the type and user_name
 * fields that doInBackground set. A null reply means the request failed, "success" opens the
 * matching portal, and any other text is shown as a toast.
 */
package com.galratix.android.afhn2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

public class BackgroundWorker extends AsyncTask<String, Void, String> {

    Context context;
    String type, user_name;

    BackgroundWorker(Context ctx) {
        context = ctx;
    }

    @Override
    protected String doInBackground(String... params) {
        // params must hold at least four strings in the order type, user name, password, app
        // version; a shorter array throws here or at the puts below.
        type = params[0];
        user_name = params[1];
        String login_url;
        if (type.equals("login")) {
            login_url = "http://portal.example/PHP/EMP/login.php";
        } else if (type.equals("phylogin")) {
            login_url = "http://hospital.example/PHP/PHY/phylogin.php";
        } else {
            // Any type other than "login" or "phylogin", including a misspelt one, goes to the
            // patient endpoint.
            login_url = "http://hospital.example/PHP/PAT/patlogin.php";
        }
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("user_name", params[1]);
        data.put("password", params[2]);
        data.put("app_version", params[3]);
        return new RegisterUserClass().sendPostRequest(login_url, data);
    }

    @Override
    protected void onPostExecute(String result) {
        // null comes from sendPostRequest when connecting or reading failed; the context must be a
        // login screen, since anything that is neither EmpLogin nor PhyLogin is cast to PatLogin.
        if (result == null) {
            if (context instanceof EmpLogin) {
                ((EmpLogin) context).log_error();
            } else if (context instanceof PhyLogin) {
                ((PhyLogin) context).log_error();
            } else {
                ((PatLogin) context).log_error();
            }
        } else if (result.trim().equals("success")) {
            Class<?> portal = type.equals("login") ? EmpPortalNew.class
                    : type.equals("phylogin") ? PhyPortal.class : PatPortal.class;
            Intent intent = new Intent(context, portal);
            // All three portals receive the logged-in id under the same key, "emp_id".
            intent.putExtra("emp_id", user_name);
            if (context instanceof EmpLogin) {
                ((EmpLogin) context).returnToMain();
            } else if (context instanceof PhyLogin) {
                ((PhyLogin) context).returnToMain();
            } else {
                ((PatLogin) context).returnToMain();
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
        }
    }
}
