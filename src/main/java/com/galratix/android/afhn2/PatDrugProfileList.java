/*
 * Adapts eight parallel string arrays, one per drug column, into list rows; row n shows element n
 * of each array in the matching TextView.
 */
package com.galratix.android.afhn2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PatDrugProfileList extends ArrayAdapter<String> {
    private Activity context;
    private String[][] columns;

    /**
     * The order must match the columns array built in the constructor, because IDS[i] receives
     * columns[i].
     */
    private static final int[] IDS = {R.id.txt_drug_ios, R.id.txt_drug_doct, R.id.txt_drug_date, R.id.txt_drug_unit_ord,
            R.id.txt_drug_unit_giv, R.id.txt_drug_date_g, R.id.txt_drug_unit_bal, R.id.txt_drug_inst};

    public PatDrugProfileList(Activity context, String[] ios, String[] doct, String[] date, String[] unitOrd,
                              String[] unitGiv, String[] dateG, String[] unitBal, String[] inst) {
        // Only ios goes to the base class, so the row count is ios.length and every other array
        // must be at least that long or getView throws for later positions.
        super(context, R.layout.pat_drug_profile_list, ios);
        this.context = context;
        this.columns = new String[][]{ios, doct, date, unitOrd, unitGiv, dateG, unitBal, inst};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.pat_drug_profile_list, null, true);
        // For position 2, txt_drug_ios gets ios[2], txt_drug_doct gets doct[2], and so on through
        // inst[2].
        for (int i = 0; i < IDS.length; i++) {
            ((TextView) listViewItem.findViewById(IDS[i])).setText(columns[i][position]);
        }
        return listViewItem;
    }
}
