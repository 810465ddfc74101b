/*
 * Renders attendance log entries as list rows from four parallel arrays: time in, time out, key
 * and device. Row count comes from timesIn, passed to ArrayAdapter, so the other arrays need at
 * least that many entries.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class EmpAttLog extends ArrayAdapter<String> {


    private String[] timesIn;
    private String[] timesOut;
    private String[] attKeys;
    private String[] attDevices;
    private Activity context;


    public EmpAttLog(Activity context, String[] timesIn, String[] timesOut, String[] attKeys, String[] attDevices) {
        super(context, R.layout.emp_att_log, timesIn);
        this.context = context;
        this.timesIn = timesIn;
        this.timesOut = timesOut;
        this.attKeys = attKeys;
        this.attDevices = attDevices;
    }

    /**
     * Inflates a new emp_att_log row per call without reusing convertView and fills every field
     * from the same index.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.emp_att_log, null, true);

        TextView textViewTimeIn = (TextView) listViewItem.findViewById(R.id.txt_log_att_timein);
        TextView textViewTimeOut = (TextView) listViewItem.findViewById(R.id.txt_log_time_out);
        TextView textViewAttKey = (TextView) listViewItem.findViewById(R.id.txt_log_time_key);
        TextView textViewAttDevice = (TextView) listViewItem.findViewById(R.id.txt_log_att_device);

        // Only a key exactly equal to "F2" tints the row pink; any other value keeps the layout's
        // background, and a null key throws here.
        if (attKeys[position].equals("F2")) {
            listViewItem.setBackgroundColor(Color.parseColor("#f8bbd0"));
        } //PINK

        textViewTimeIn.setText(timesIn[position]);
        textViewTimeOut.setText(timesOut[position]);
        textViewAttKey.setText(attKeys[position]);
        textViewAttDevice.setText(attDevices[position]);

        return listViewItem;
    }
}
