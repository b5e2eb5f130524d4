/*
 * Inflates the fragment_send_news layout using the container's layout parameters, without
 * attaching it, and returns it as the fragment's content.
 */
package com.example.mako.tv1rwanda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mako.tv1rwanda.R;

public class Send_news_fragment extends Fragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_send_news, container, false);

        return v;
    }
}
