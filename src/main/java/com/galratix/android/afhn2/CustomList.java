/*
 * Turns four parallel arrays of attendance data (date, time in, time out, status) into list rows,
 * with the background coloured by the time-out and status values. ArrayAdapter counts rows from
 * attDates, so the other three arrays need at least as many entries. No time-out or status entry
 * may be null, since getView calls equals on them.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList extends ArrayAdapter<String> {


    private String[] attDates;
    private String[] timesIn;
    private String[] timesOut;
    private String[] attStatuses;
    private Activity context;


    public CustomList(Activity context, String[] attDates, String[] timesIn, String[] timesOut, String[] attStatuses) {
        super(context, R.layout.list_view_layout, attDates);
        this.context = context;
        this.attDates = attDates;
        this.timesIn = timesIn;
        this.timesOut = timesOut;
        this.attStatuses = attStatuses;
    }

    /**
     * Builds a new list_view_layout row each call, ignoring convertView, and fills all four fields
     * from the same position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_view_layout, null, true);

        TextView textViewAttDate = (TextView) listViewItem.findViewById(R.id.txt_att_date);
        TextView textViewTimeIn = (TextView) listViewItem.findViewById(R.id.txt_time_in);
        TextView textViewTimeOut = (TextView) listViewItem.findViewById(R.id.txt_time_out);
        TextView textViewAttStatus = (TextView) listViewItem.findViewById(R.id.txt_att_status);

        // The colour checks run in order and each later match overwrites the earlier one, so a
        // status match beats the "F2" time-out check; e.g. time out "F2" with status "Absent" ends
        // yellow. A row matching none keeps the layout's own background.
        if (timesOut[position].equals("F2")) {
            listViewItem.setBackgroundColor(Color.parseColor("#f8bbd0"));
        } //PINK
        if (attStatuses[position].equals("Absent")) {
            listViewItem.setBackgroundColor(Color.parseColor("#f4ff81"));
        } //YELLOW
        if (attStatuses[position].equals("Incomplete Att")) {
            listViewItem.setBackgroundColor(Color.parseColor("#f8bbd0"));
        } //PINK
        if (attStatuses[position].equals("Rest")) {
            listViewItem.setBackgroundColor(Color.parseColor("#42a5f5"));
        } //Blue

        textViewAttDate.setText(attDates[position]);
        textViewTimeIn.setText(timesIn[position]);
        textViewTimeOut.setText(timesOut[position]);
        textViewAttStatus.setText(attStatuses[position]);

        return listViewItem;
    }
}
