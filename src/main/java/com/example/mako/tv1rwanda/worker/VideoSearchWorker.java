/*
 * The constructor puts the UI into its loading state, so the worker must be built on the UI
 * thread. onPreExecute binds a VideosAdapter over the worker's own list, and doInBackground posts
 * the search through FormPost. onPostExecute restores the card, hides the spinner and appends
 * parsed videos to that same list before notifying the adapter.
 */
package com.example.mako.tv1rwanda.worker;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mako.tv1rwanda.adapter.VideosAdapter;
import com.example.mako.tv1rwanda.models.Videos;
import com.example.mako.tv1rwanda.utilities.UrlManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the searched words to the video search and lists the matching videos with VideosAdapter.
 * Like NewsCategoryWorker, it switches the UI into its loading state when it is built.
 */
public class VideoSearchWorker extends AsyncTask<String, Void, String> {
    /**
     * This is the list the adapter reads, so appending here and calling notifyDataSetChanged is
     * enough to show the results.
     */
    ArrayList<Videos> videos = new ArrayList<>();
    Context ctx;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    CardView cardView;
    ProgressBar progressBar;
    TextView title;

    public VideoSearchWorker(Context ctx, RecyclerView recyclerView, CardView cardView, ProgressBar progressBar, TextView title) {
        this.ctx = ctx;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        this.progressBar = progressBar;
        this.title = title;
        title.setText("");
        cardView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The adapter is attached before the request starts, so the list shows empty until results
        // arrive.
        adapter = new VideosAdapter(videos, ctx, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
    }

    @Override
    protected String doInBackground(String... searched) {
        // Takes only the first argument; execute must be given at least one.
        return FormPost.send(UrlManager.searchUrl, "action", "search_video", "search", searched[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs for every outcome, so the spinner never stays visible.
        cardView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // "" is FormPost's answer when the server can't be reached.
        if (result.equals("error") || result.isEmpty()) {
            title.setText("Ibyo mwasabye ntibyabashize kuboneka mugerageze ibinndi!");
            return;
        }
        // The heading is set before parsing. A malformed answer therefore still shows the found
        // heading over an empty or partial list.
        title.setText("Amashusho yabonetse:");
        try {
            // A missing key or wrong type ends the loop in the catch. Videos parsed before it
            // stay: if the second of three entries lacks "duration", one row shows.
            JSONArray array = new JSONObject(result).getJSONArray("videos");
            for (int i = 0; i < array.length(); i++) {
                JSONObject video = array.getJSONObject(i);
                videos.add(new Videos(video.getString("title"), video.getString("description"), video.getString("views"),
                        video.getString("created"), video.getString("filename"), video.getString("poster"), video.getString("duration")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a JSONException too, so a partial list still renders.
        adapter.notifyDataSetChanged();
    }
}
