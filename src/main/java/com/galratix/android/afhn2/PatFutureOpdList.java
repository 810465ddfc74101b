/*
 * List adapter that shows one row per future appointment, taking the date, clinic and time at the
 * same index from three parallel arrays. Only futureDates is passed to the superclass, so the row
 * count equals its length. The other two arrays must be at least that long, or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PatFutureOpdList  extends ArrayAdapter<String> {
    private Activity context;
    private String[] futureDates;
    private String[] futureClinics;
    private String[] futureTimes;

    public PatFutureOpdList(Activity context, String[] futureDates, String[] futureClinics, String[] futureTimes) {
        super(context, R.layout.pat_future_opd_list, futureDates);
        this.context = context;
        this.futureDates = futureDates;
        this.futureClinics = futureClinics;
        this.futureTimes = futureTimes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and convertView is never reused, so each scroll
        // builds fresh views.
        View listViewItem = inflater.inflate(R.layout.pat_future_opd_list, null, true);
        TextView textViewDate = (TextView) listViewItem.findViewById(R.id.txt_date);
        TextView textViewClinic = (TextView) listViewItem.findViewById(R.id.txt_clinic);
        TextView textViewTime = (TextView) listViewItem.findViewById(R.id.txt_time);

        // The font asset is loaded again for every row, and only the clinic text gets it.
        String fontPath = "Tahoma.ttf";

        // Loading Font Face
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);

        // Applying font
        textViewClinic.setTypeface(tf);

        textViewDate.setText(futureDates[position]);
        textViewClinic.setText(futureClinics[position]);
        textViewTime.setText(futureTimes[position]);
        return listViewItem;
    }
}
