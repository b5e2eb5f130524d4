/*
 * Builds the home news screen: a top story with its image, a story list in TopStoryAdapter, a card
 * for the current live show, and a button that opens PlayerActivity. On creation it checks
 * connectivity. When online, it queues the news request and then attaches the adapter. When
 * offline, it shows a non-cancelable dialog whose only button leads to the wireless settings. Each
 * news response clears and refills the shared news, image_url and slide_text lists and makes the
 * first story the top story. Pull-to-refresh repeats the news request, requests are tagged for
 * cancelling in onDestroy, and a MyJobService job is scheduled every time the view is created.
 */
package com.example.mako.tv1rwanda.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.activities.NewsPost;
import com.example.mako.tv1rwanda.activities.PlayerActivity;
import com.example.mako.tv1rwanda.adapter.TopStoryAdapter;
import com.example.mako.tv1rwanda.helpers.DataHelper;
import com.example.mako.tv1rwanda.helpers.NotificationHelper;
import com.example.mako.tv1rwanda.models.News;
import com.example.mako.tv1rwanda.services.MyJobService;
import com.example.mako.tv1rwanda.utilities.UrlManager;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    RequestQueue queue;
    RecyclerView recylerTopStories;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;

    RelativeLayout layoutSlider;
    ViewPager viewPager;
    DataHelper dataHelper;
    /**
     * Set to the host activity in onCreateView. It is used for the player intent, the live-show
     * queue and the job dispatcher.
     */
    private Context context;

    private TextView txt_show_title;
    private TextView txt_show_description;
    private Button btn_on_air;
    private CardView card_live_show;

    SwipeRefreshLayout swipeTorefresh;

    TextView new_article;
    ImageView new_image;

    ArrayList<News> news = new ArrayList<>();
    /**
     * Filled alongside news, with one image and one title per story. Both lists are cleared at the
     * start of every response.
     */
    ArrayList<String> image_url = new ArrayList<>();
    ArrayList<String> slide_text = new ArrayList<>();

    Button btnLoadMore;
    ProgressBar progressBar;
    ProgressBar progressLoader;
    private FirebaseJobDispatcher firebaseJobDispatcher;
    private static final String JOB_TAG = "my_job_tag";

    NotificationHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dataHelper = new DataHelper(getActivity());
        context = getActivity();

        View rootView = inflater.inflate(R.layout.news_fragment, container, false);

        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        progressLoader = (ProgressBar)rootView.findViewById(R.id.progressLoader);
        swipeTorefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeTorefresh);
        layoutSlider = (RelativeLayout)rootView.findViewById(R.id.layoutSlider);
        // The slider area stays hidden until the first news response has been parsed.
        layoutSlider.setVisibility(View.GONE);

        new_image = (ImageView)rootView.findViewById(R.id.imgview_top_news);
        new_article = (TextView)rootView.findViewById(R.id.txt_news_top);

        recylerTopStories = (RecyclerView) rootView.findViewById(R.id.recylerTopStories);

        card_live_show = (CardView)rootView.findViewById(R.id.card_live_show);
        txt_show_title = (TextView)rootView.findViewById(R.id.txt_show_title);
        txt_show_description = (TextView)rootView.findViewById(R.id.txt_show_description);
        btn_on_air = (Button) rootView.findViewById(R.id.btn_on_air);

        // This runs before progressBar and btnLoadMore are looked up. That works because the news
        // request is only queued here, and Volley delivers the response later on the main thread,
        // after onCreateView has finished. swipeTorefresh is read synchronously, so it must
        // already be set, and it is.
        loadDataOffline();
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressHome);
        // The progress bar spins until the news response or its error handler hides it.
        progressBar.setVisibility(View.VISIBLE);
        btnLoadMore = (Button)rootView.findViewById(R.id.btnLoadMore);
        swipeTorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOnlineData();
            }
        });
        loadLiveTvShow();

        btn_on_air.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTV();
            }
        });
        firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // The job is scheduled with only its service and tag set, so the builder's defaults decide
        // its timing and constraints. Because this runs in onCreateView, it is scheduled again
        // each time the view is recreated.
        firebaseJobDispatcher.schedule(firebaseJobDispatcher.newJobBuilder().setService(MyJobService.class).setTag(JOB_TAG).build());
        return rootView;
    }
    public void openTV(){

        Intent intent = new Intent(context, PlayerActivity.class);
        startActivity(intent);
    }

    public void loadLiveTvShow(){
        // The queue is shared with loadOnlineData, and whichever method runs first creates it.
        if (queue == null){
            queue = Volley.newRequestQueue(context);
        }
        // The card stays hidden until a response with at least one entry fills it. On an error it
        // remains hidden.
        card_live_show.setVisibility(View.GONE);
        StringRequest request = new StringRequest(Request.Method.GET, UrlManager.live_show, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    String title = null,body="";
                    JSONArray jsonArray = root.getJSONArray("data");
                    // The loop overwrites title and body on each pass. With three entries, only
                    // the third one reaches live_show. An empty array leaves the card hidden.
                    if (jsonArray.length()>=1){
                        // the last entry of the list is the one shown
                        for (int i = 0; i< jsonArray.length();i++){
                            JSONObject resObj = jsonArray.getJSONObject(i);
                            title = resObj.getString("title");
                            body = resObj.getString("body");
                        }
                        live_show(title,body);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Tagged with the fragment so that onDestroy can cancel it.
        request.setTag(this);
        queue.add(request);
    }
    public void live_show(String title,String description){
        card_live_show.setVisibility(View.VISIBLE);
        txt_show_title.setText(title);
        txt_show_description.setText(description);

    }

    /**
     * Starts the online load and attaches the story adapter when connected. Otherwise it shows a
     * blocking dialog.
     */
    public void loadDataOffline(){
        boolean status = scanNetwork();
        if (status){
            loadOnlineData();
            if (recylerTopStories != null){
                // The adapter is attached after the request is queued. Volley calls the listener
                // asynchronously, so adapter is already set when onResponse uses it.
                adapter = new TopStoryAdapter(news, getActivity(), recylerTopStories,getActivity());
                recylerTopStories.setAdapter(adapter);
                layoutManager = new LinearLayoutManager(getActivity());
                recylerTopStories.setLayoutManager(layoutManager);
            }

        }else {
            // Because the dialog cannot be cancelled, its settings button is the only way out.
            // That button opens the wireless settings and finishes the host activity.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Network Error !!!!");
            builder.setMessage("No network available we can not download online content you can browse saved content or check your network settings");
            builder.setNegativeButton(" CHECK SETTINGS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    getActivity().finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }
    /**
     * Uses the same check as FragmentCategories: returns true only when an active network exists
     * and reports itself connected.
     */
    public boolean scanNetwork(){
        boolean status = false;
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()){
            status = true;
        }else {
            status = false;
        }
        return status;
    }
    public void loadOnlineData(){
        boolean check = scanNetwork();
        if (check){
            if (queue == null){
                queue = Volley.newRequestQueue(getContext());
            }
            // The refresh spinner stops as soon as the request is queued, not when the response
            // arrives.
            if (swipeTorefresh.isRefreshing()){
                swipeTorefresh.setRefreshing(false);
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, UrlManager.newLoadUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The slider lists are cleared before parsing, so even a response without a
                    // data array empties them.
                    image_url.clear();
                    slide_text.clear();
                    try {
                        JSONArray jsarray = response.getJSONArray("data");
                        news.clear();
                        // Notifying right after the clear keeps the RecyclerView from holding rows
                        // for positions that no longer exist while the list refills.
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < jsarray.length(); i++) {
                            JSONObject obj = jsarray.getJSONObject(i);
                            String postId = obj.getString("postId");
                            String poster = obj.getString("poster");
                            String postTitle = obj.getString("postTitle");
                            String post = obj.getString("post");
                            String postTime = obj.getString("postTime");
                            // Every key read here is required. A missing key throws JSONException,
                            // which ends the loop with the stories added so far and skips the
                            // top-story and progress updates below.
                            String image = obj.getString("postImage");

                            String category = obj.getString("category");
                            String views = obj.getString("views");
                            String rubrique = obj.getString("rubrique");

                            image_url.add(image);
                            slide_text.add(postTitle);

                            // The argument order differs from the parse order: image comes before
                            // category and postTime.
                            News story = new News(postId, poster, postTitle, post, image,category,postTime,views,rubrique);
                            news.add(story);
                            adapter.notifyDataSetChanged();
                        }
                        // The loading indicators are hidden only after the whole array has parsed.
                        progressLoader.setVisibility(View.GONE);
                        layoutSlider.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // only the first story is shown as the top story
                        for (int k =0;k<news.size();k++){
                            // Only k = 0 passes this test. With five stories, for example, only
                            // news.get(0) becomes the top story. An empty array leaves the
                            // previous top story's text and image in place.
                            if (k <=0){
                                final News topStory = news.get(k);
                                new_article.setText(topStory.getPostTitle());
                                Picasso.with(getActivity()).load(topStory.getImage()).fit().into(new_image, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        // The error path also reveals the slider and hides the
                                        // progress bar, as the success path has already done
                                        // above.
                                        layoutSlider.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);

                                        ColorGenerator generator = ColorGenerator.MATERIAL;
                                        int color1 = generator.getRandomColor();
                                        TextDrawable drawable = TextDrawable.builder()
                                                .buildRect(textTobeConverted(topStory.getPostTitle()), color1);
                                        new_image.setImageDrawable(drawable);
                                    }
                                });
                                new_image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), NewsPost.class);
                                        // The whole News object goes into the extra, so putExtra
                                        // accepts it only because News is Serializable or
                                        // Parcelable.
                                        intent.putExtra("data",topStory);
                                        getActivity().startActivity(intent);

                                    }
                                });

                            }
                       }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the loaders are hidden, but the slider stays as it was, so a
                    // first load that fails shows no top story.
                    progressLoader.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Network Error !!!!", Toast.LENGTH_LONG).show();
                }
            });
            request.setTag(this);
            queue.add(request);
        }else {
            // Stops the spinner that the pull gesture started, since no request will end it.
            swipeTorefresh.setRefreshing(false);
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Answers still on their way (the requests carry this fragment as their tag) are dropped, so
     * none reaches the fragment once it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.cancelAll(this);
            queue.stop();
        }
    }

    /**
     * Returns the first character of the title for the fallback tile. An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public String textTobeConverted(String text){
        return text.substring(0,1);
    }
}
