/*
 * Turns two parallel arrays, dates and totals, into list rows built from the phy_opd_summ layout,
 * one row per date entry.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PhyOpdSumm extends ArrayAdapter<String> {
    private Activity context;
    private String[] date;
    private String[] total;

    public PhyOpdSumm(Activity context, String[] date, String[] total) {
        // The layout passed to super is used only by ArrayAdapter's own getView, which is
        // overridden here. The row count comes from date, so total must be at least as long.
        super(context, R.layout.phy_list_view_layout, date);
        this.context = context;
        this.date = date;
        this.total = total;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.phy_opd_summ, null, true);

        TextView textViewDate = (TextView) listViewItem.findViewById(R.id.date);
        TextView textViewTotal = (TextView) listViewItem.findViewById(R.id.total);


        textViewDate.setText(date[position]);
        textViewTotal.setText(total[position]);

        return listViewItem;
    }

}
