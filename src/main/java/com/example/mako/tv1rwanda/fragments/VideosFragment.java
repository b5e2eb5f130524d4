/*
 * Fetches a list of videos as JSON from UrlManager.latestVideoUrl and shows them: the first one in
 * a top "trending" slot and all of them in a two-column staggered grid. onCreateView inflates the
 * layout, hooks swipe-to-refresh to refreshApp and calls loadOnlineData. loadOnlineData checks
 * connectivity and then either queues a Volley GET or shows a dialog that cannot be dismissed and
 * leads to wireless settings. The response handler refills the shared videos list, calls
 * loadTrending and builds a new adapter. A swipe reloads after a 5-second timer, and onDestroy
 * cancels that timer and any pending tagged requests.
 */
package com.example.mako.tv1rwanda.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.activities.MyPlayerActivity;
import com.example.mako.tv1rwanda.adapter.StaggeredRecyclerViewAdapter;
import com.example.mako.tv1rwanda.models.Videos;
import com.example.mako.tv1rwanda.utilities.UrlManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosFragment extends Fragment {


    /**
     * Number of spans in the vertical StaggeredGridLayoutManager built in initRecyclerView.
     */
    private static final int NUM_COLUMNS = 2;

    private ArrayList<String> mImageUrls;
    private ArrayList<String> mNames;
    ProgressBar video_loader;
    /**
     * Filled by the response handler and handed by reference to each new adapter; it is cleared at
     * the start of every parse, so a reload replaces the items instead of appending to them.
     */
    ArrayList<Videos> videos = new ArrayList<>();
    /**
     * Hold the first item of the last response, which are set only when i == 0; if a response has
     * an empty array they keep their earlier values, or null on the first load.
     */
    private  String video_title,video_poster,views,duration,video_url;
    private TextView txt_video_top,video_views;
    private ImageView imgview_top_video;
    RecyclerView video_recycle_view;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout swipeTorefresh;
    RequestQueue queue;
    /**
     * Kept in a field only so onDestroy can cancel a pending delayed reload.
     */
    CountDownTimer refreshTimer;

    public  VideosFragment(){

        mImageUrls = new ArrayList<>();
        mNames = new ArrayList<>();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Final so the refresh listener and the request callbacks can pass it on; initRecyclerView
        // looks up the grid inside this view.
        final View view = inflater.inflate(R.layout.videos_fragment, container, false);
        video_loader = view.findViewById(R.id.video_loader);
        txt_video_top = view.findViewById(R.id.txt_video_top);
        video_views = view.findViewById(R.id.video_views);
        imgview_top_video = view.findViewById(R.id.imgview_top_video);
        swipeTorefresh = view.findViewById(R.id.swipeTorefresh);
        swipeTorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is not immediate: refreshApp defers it by 5 seconds and then stops
                // the spinner.
                refreshApp(view);

            }
        });

        // First load happens as soon as the view exists, with the loader shown until a response or
        // an error arrives.
        loadOnlineData(view);
        return view;
    }


    //------------------------ Internet Connection Checking Condition  ------------//
    public boolean scanNetwork() {
        // Needs the fragment to be attached, since getActivity() supplies the system service.
        // Returns true only when an active network exists and reports it is connected.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Each call creates a fresh adapter and layout manager on the grid found in the given view, so
     * repeated loads rebuild the grid rather than notifying an existing adapter.
     */
    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.video_recycle_view);
        StaggeredRecyclerViewAdapter adapter = new StaggeredRecyclerViewAdapter(getActivity(),videos,recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(NUM_COLUMNS,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the top slot: the title and the view count go into the text views, and the poster is
     * fitted into the image view by Picasso. Tapping the title opens the player with video_url.
     */
    public void loadTrending(final String video_title, String poster, String duration, String views, final String video_url){
        txt_video_top.setText(video_title);
        video_views.setText(views);
      Picasso.with(getActivity())
                .load(poster)
                .fit()
              .into(imgview_top_video, new Callback() {
                  @Override
                  public void onSuccess() {

                  }

                  @Override
                  public void onError() {
                      // Fall back to a coloured tile with the title's first letter
                      ColorGenerator generator = ColorGenerator.MATERIAL;
                      int color = generator.getRandomColor();
                      TextDrawable drawable = TextDrawable.builder().buildRect(textTobeConverted(video_title),color);
                    imgview_top_video.setImageDrawable(drawable);

                  }
              });
      txt_video_top.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The value passed here is the "filename" field of the first JSON item, under the
              // extra key "video".
              Intent i = new Intent(getActivity(), MyPlayerActivity.class);
              i.putExtra("video", video_url);
              getActivity().startActivity(i);

          }
      });
    }
    public void refreshApp(final View view){
        // Waits 5000 ms, with nothing done on the 1000 ms ticks, then reloads and hides the
        // refresh spinner. onDestroy cancels it.
        refreshTimer = new CountDownTimer(5000,1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                loadOnlineData(view);
                swipeTorefresh.setRefreshing(false);


            }
        }.start();

    }

    public String textTobeConverted(String text){

        // The text must be non-empty, because substring(0,1) throws
        // StringIndexOutOfBoundsException on an empty string.
        return text.substring(0,1);
    }

    public void loadOnlineData(final View view){

        // The loader is hidden when a response or an error arrives. The no-network branch leaves
        // it as it is.
        video_loader.setVisibility(View.VISIBLE);
        // With no connection, no request is made; the user gets a toast plus a dialog instead.
        if(scanNetwork()){
            // GET with no request body; Volley delivers both listeners on the main thread, so they
            // can touch views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, UrlManager.latestVideoUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if(video_loader !=null){
                        video_loader.setVisibility(View.GONE);

                    }
                    try {
                        // Expects {"videos":[...]} where each item has title, description, views,
                        // created, filename, poster and duration; getString throws JSONException
                        // on any missing key, which jumps to the catch.
                        JSONArray parentArray = response.getJSONArray("videos");
                        videos.clear();
                        for(int i=0;i < parentArray.length();i++){

                            JSONObject child = parentArray.getJSONObject(i);

                           // The first video is shown as the trending one
                           if(i == 0){
                               video_title = child.getString("title");
                               video_poster = child.getString("poster");
                               views = child.getString("views");
                               duration = child.getString("duration");
                               video_url = child.getString("filename");
                           }
                            String title = child.getString("title");
                            String description = child.getString("description");
                            // This local shadows the field views, so the field keeps the first
                            // item's count; for example, with two items the field holds item 0's
                            // views while this local holds each item's own value.
                            String views = child.getString("views");
                            String created = child.getString("created");
                            String filename = child.getString("filename");
                            String poster = child.getString("poster");
                            String durations = child.getString("duration");



                            // Constructor order is title, description, views, created, filename,
                            // poster, duration.
                            Videos videos_model = new Videos(title,description,views,created,filename,poster,durations);

                          videos .add(videos_model);

                        }



                        // Runs after the loop, so with an empty array the top slot gets whatever
                        // the fields already held.
                        loadTrending(video_title,video_poster,duration,views,video_url);
                        initRecyclerView(view);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // the grid is rebuilt on what was read before the bad item
                        initRecyclerView(view);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The loader is hidden and a long toast is shown; the grid keeps its previous
                    // contents.
                    video_loader.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Network Error !!!!", Toast.LENGTH_LONG).show();
                }
            });

            // The queue is created on first use and reused by later loads.
            if (queue == null) {
                queue = Volley.newRequestQueue(getContext());
            }
            // The tag is this fragment, so that queue.cancelAll(this) in onDestroy matches these
            // requests.
            jsonObjectRequest.setTag(this);
            queue.add(jsonObjectRequest);
        }else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_LONG).show();

            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("Network Error !!!!");
            alertDialog.setMessage("No network available we can not download online content you can browse saved content or check your network settings");
            // On pressing the Settings button.
            alertDialog.setNegativeButton(" CHECK SETTINGS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the wireless settings screen and then finishes the hosting activity.
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    getActivity().finish();
                }
            });
            // it cannot be dismissed
            alertDialog.setCancelable(false);

            alertDialog.show();


        }

    }

    /**
     * A pending refresh and the answers still on their way (tagged with this fragment) are
     * dropped, so none reaches the fragment once it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (queue != null) {
            queue.cancelAll(this);
            // Halts the queue's dispatch threads after the tagged requests have been cancelled.
            queue.stop();
        }
    }

}
