/*
 * Turns four parallel string arrays into list rows, one row per index, and gives rows whose action
 * is "AUTHANTICATE" a highlight background.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PhyDocList extends ArrayAdapter<String> {
    private Activity context;
    private String[] mrn;
    private String[] action;
    private String[] docType;
    private String[] reqDate;

    public PhyDocList(Activity context, String[] mrn, String[] action, String[] docType, String[] reqDate) {
        // mrn is the backing array, so getCount() is mrn.length. The other three arrays need at
        // least that many entries, or getView throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.phy_list_view_layout, mrn);
        this.context = context;
        this.mrn = mrn;
        this.action = action;
        this.docType = docType;
        this.reqDate = reqDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and convertView is not reused, so no state carries
        // from one row to another.
        View listViewItem = inflater.inflate(R.layout.phy_list_view_layout, null, true);

        TextView textViewMrn = (TextView) listViewItem.findViewById(R.id.txt_mrn);
        TextView textViewAction = (TextView) listViewItem.findViewById(R.id.txt_action);
        TextView textViewDocType = (TextView) listViewItem.findViewById(R.id.txt_doc_type);
        TextView textViewReqDate = (TextView) listViewItem.findViewById(R.id.txt_req_date);
        // The match is exact and case-sensitive, and a null action entry would throw here. Because
        // each row is fresh, rows that do not match keep the layout's default background.
        if(action[position].equals("AUTHANTICATE")){

            listViewItem.setBackgroundColor(Color.parseColor("#a5d6a7"));

        }

        textViewMrn.setText(mrn[position]);
        textViewAction.setText(action[position]);
        textViewDocType.setText(docType[position]);
        textViewReqDate.setText(reqDate[position]);

        return listViewItem;
    }
}
