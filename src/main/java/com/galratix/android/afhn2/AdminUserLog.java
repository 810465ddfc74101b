/*
 * Adapts two parallel string arrays into list rows, each showing a user detail and a log detail
 * from the same index. The row count comes from userDetails, which the constructor hands to
 * ArrayAdapter, so logDetails must be at least as long.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdminUserLog extends ArrayAdapter<String> {

    private String[] userDetails;
    private String[] logDetails;
    private Activity context;
    private LinearLayout admin_user_login_log;


    public AdminUserLog(Activity context, String[] userDetails, String[] logDetails) {
        super(context, R.layout.admin_user_login_log_new, userDetails);
        this.context = context;
        this.userDetails = userDetails;
        this.logDetails = logDetails;
    }


    /**
     * Inflates a fresh row on every call instead of reusing convertView, then fills both views
     * from position; e.g. position 2 shows userDetails[2] and logDetails[2].
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.admin_user_login_log_new, null, true);
        TextView textViewUserDetail = (TextView) listViewItem.findViewById(R.id.txt_user_detail);
        TextView textViewLogDetail = (TextView) listViewItem.findViewById(R.id.txt_log_detail);

        textViewUserDetail.setText(userDetails[position]);
        textViewLogDetail.setText(logDetails[position]);

        return listViewItem;
    }
}
