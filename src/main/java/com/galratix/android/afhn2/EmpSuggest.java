/*
 * Inflates the emp_suggest layout as this fragment's view, leaving the fragment manager to attach
 * it to the container.
 */
package com.galratix.android.afhn2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmpSuggest extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emp_suggest, container, false);
    }
}
