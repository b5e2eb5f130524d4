/*
 * Shows the fixed mission_fragment layout, inflated without attaching it to the container so the
 * fragment manager can add it.
 */
package com.example.mako.tv1rwanda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mako.tv1rwanda.R;

public class MissionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mission_fragment,container,false);
        return view;
    }
}
