/*
 * Shows employee records as list rows built from five parallel arrays: name, id, mobile,
 * designation and department. ArrayAdapter takes its row count from empNames, so the other four
 * arrays must be at least that long. Every row gets the same green background, and only the name
 * uses a custom font.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class EmpInfoList extends ArrayAdapter<String> {


    private String[] empNames;
    private String[] empIds;
    private String[] empMobiles;
    private String[] empDesignations;
    private String[] empDepartments;
    private Activity context;


    public EmpInfoList(Activity context, String[] empNames, String[] empIds, String[] empMobiles, String[] empDesignations, String[] empDepartments) {
        super(context, R.layout.emp_info_layout, empNames);
        this.context = context;
        this.empNames = empNames;
        this.empIds = empIds;
        this.empMobiles = empMobiles;
        this.empDesignations = empDesignations;
        this.empDepartments = empDepartments;
    }

    /**
     * Builds a new emp_info_layout row on each call, ignoring convertView, and fills all five
     * fields from the same position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.emp_info_layout, null, true);
        String fontPath = "Tahoma.ttf";
        // The typeface is loaded from the app's assets anew on every getView call rather than kept
        // between rows, and is applied to the name view alone.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);

        TextView textViewEmpName = (TextView) listViewItem.findViewById(R.id.txt_emp_name);
        textViewEmpName.setTypeface(tf);
        TextView textViewEmpId = (TextView) listViewItem.findViewById(R.id.txt_emp_id);
        TextView textViewEmpMob = (TextView) listViewItem.findViewById(R.id.txt_emp_mobile);
        TextView textViewEmpDesig = (TextView) listViewItem.findViewById(R.id.txt_emp_desig);
        TextView textViewEmpDept = (TextView) listViewItem.findViewById(R.id.txt_emp_dept);

        listViewItem.setBackgroundColor(Color.parseColor("#a5d6a7"));

        textViewEmpName.setText(empNames[position]);
        textViewEmpId.setText(empIds[position]);
        textViewEmpMob.setText(empMobiles[position]);
        textViewEmpDesig.setText(empDesignations[position]);
        textViewEmpDept.setText(empDepartments[position]);
        return listViewItem;
    }
}
