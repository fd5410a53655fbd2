/*
 * Shows one static tips page by inflating the fragment_tip_five layout; the fragment holds no
 * state and has no logic.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class TipFiveFragment extends Fragment {


    public TipFiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With false the container only supplies layout parameters, and the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tip_five, container, false);
        return view;
    }
}
