/*
 * Adapts a list of shift names and a parallel list of shift times into two-column rows. Each row
 * gets its own freshly inflated layout, and rows whose name is "R" get a blue background. The
 * names array sets the row count, so the times array must be at least as long.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmpShiftList extends ArrayAdapter<String> {

    private Activity context;
    private String[] shiftNames;
    private String[] shiftTimes;
    private LinearLayout shiftlayoutemp;
    public EmpShiftList(Activity context, String[] shiftNames,String[] shiftTimes){
                // Passing shiftNames to the superclass makes its length the adapter's item count.
                super(context, R.layout.empshiftlayout,shiftNames);
                this.context = context;
                this.shiftNames = shiftNames;
         this.shiftTimes = shiftTimes;

    }

        protected void onCreate(Bundle savedInstanceState) {
    }






    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = context.getLayoutInflater();
        // The view is inflated new on every call instead of reusing convertView, so a highlight
        // never carries over to a recycled row.
        View listViewItem = inflater.inflate(R.layout.empshiftlayout, null, true);
        TextView textViewEmpShiftName = (TextView) listViewItem.findViewById(R.id.txt_shift_name);
        TextView textViewShiftDate = (TextView) listViewItem.findViewById(R.id.txt_shift_date);



        // highlight rows whose shift name is "R"
        if (shiftNames[position].equals("R")){

            // Only the matching row is colored, and other rows keep the layout's default
            // background.
            listViewItem.setBackgroundColor(Color.parseColor("#42a5f5"));

         }

        textViewEmpShiftName.setText(shiftNames[position]);
        // shiftTimes is read at the same position, so a shorter times array throws for the
        // trailing rows.
        textViewShiftDate.setText(shiftTimes[position]);

        return listViewItem;
    }
}
