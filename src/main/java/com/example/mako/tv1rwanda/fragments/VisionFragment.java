/*
 * Shows the static vision_fragment layout, inflated without attaching it to the container, and
 * adds no behaviour of its own.
 */
package com.example.mako.tv1rwanda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mako.tv1rwanda.R;

public  class VisionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vision_fragment,container,false);
        return v;
    }
}
