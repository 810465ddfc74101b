/*
 * List adapter that shows one row per patient, reading name, MRN, birth date and mobile at the
 * same position from four parallel arrays. The row count comes from patNames alone, so the other
 * arrays need at least that many entries. Each call inflates a new row rather than reusing
 * convertView, and gives it the same fixed green background.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PatInfoList  extends ArrayAdapter<String> {
    private Activity context;
    private String[] patNames;
    private String[] patMrns;
    private String[] patDobs;
    private String[] patMobiles;

    public PatInfoList(Activity context, String[] patNames, String[] patMrns, String[] patDobs, String[] patMobiles) {
        super(context, R.layout.pat_info_layout, patNames);
        this.context = context;
        this.patNames = patNames;
        this.patMrns = patMrns;
        this.patDobs = patDobs;
        this.patMobiles = patMobiles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.pat_info_layout, null, true);
        TextView textViewPatNameE = (TextView) listViewItem.findViewById(R.id.txt_pat_name_e);
        TextView textViewPatMRN = (TextView) listViewItem.findViewById(R.id.txt_pat_mrn);
        TextView textViewPatDOB = (TextView) listViewItem.findViewById(R.id.txt_pat_dob);
        TextView textViewPatMOB = (TextView) listViewItem.findViewById(R.id.txt_pat_mobile);
        // The colour is parsed again for each row, and every row gets the same background.
        listViewItem.setBackgroundColor(Color.parseColor("#a5d6a7"));
        textViewPatNameE.setText(patNames[position]);
        textViewPatMRN.setText(patMrns[position]);
        textViewPatDOB.setText(patDobs[position]);
        textViewPatMOB.setText(patMobiles[position]);
        return listViewItem;
    }
}
