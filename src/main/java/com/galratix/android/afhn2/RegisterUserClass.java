/*
 * Posts a map of fields as a URL-encoded form over HttpURLConnection and returns the reply body as
 * a string; getPostDataString builds the body that sendPostRequest writes.
 */
package com.galratix.android.afhn2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RegisterUserClass {

    // posts data as a form and returns the answer's body, or null when the server can't be reached
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            // Each timeout is 15 seconds, so a server that stays silent makes the call return null
            // after about that long per phase.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream os = conn.getOutputStream();
            os.write(getPostDataString(postDataParams).getBytes("UTF-8"));
            os.close();

            // An HTTP status of 400 or above makes getInputStream throw an IOException, so such
            // replies also end in null rather than in their body.
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line endings and the loop puts one '\n' only between lines, so a body
            // of "success\n" comes back as "success".
            while ((line = br.readLine()) != null) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getPostDataString(HashMap<String, String> params) throws IOException {
        StringBuilder result = new StringBuilder();
        // HashMap gives no fixed field order. Each key and value is encoded separately, so
        // user_name "a b" and password "x&y" give "user_name=a+b&password=x%26y", in either order.
        // A null value makes URLEncoder throw NullPointerException.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) result.append('&');
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append('=');
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
