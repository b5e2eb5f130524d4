package com.example.mako.tv1rwanda.worker;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mako.tv1rwanda.utilities.UrlManager;

/**
 * The news search: NewsCategoryWorker's request and list, with the searched words posted to the
 * search endpoint.
 */
public class BackgroundWorker extends NewsCategoryWorker {

    public BackgroundWorker(Context ctx, RecyclerView recyclerView, CardView cardView, ProgressBar progressBar, TextView title, Activity activity) {
        super(ctx, recyclerView, cardView, progressBar, title, activity);
        url = UrlManager.searchUrl;
        key = "search";
    }
}
