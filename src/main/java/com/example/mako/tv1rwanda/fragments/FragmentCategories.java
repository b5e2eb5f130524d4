/*
 * Fetches news categories as JSON from UrlManager.categoryUrl and lists them in a RecyclerView
 * backed by NewsCategoryAdapter. Before each request the fragment checks connectivity. With no
 * active network, or when Volley reports an error, it swaps the list for an error card whose retry
 * button runs the same load again. The adapter is built once over the Categories list, and each
 * successful response clears and refills that list in place so the adapter keeps reading current
 * data. One request queue is created on the first load and reused for retries.
 */
package com.example.mako.tv1rwanda.fragments;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.adapter.NewsCategoryAdapter;
import com.example.mako.tv1rwanda.models.NewsCategories;
import com.example.mako.tv1rwanda.utilities.UrlManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCategories extends Fragment {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RecyclerView recycle_categories;
    /**
     * Shared with the adapter by reference. It is changed in place and never reassigned, so the
     * adapter always sees the current data.
     */
    ArrayList<NewsCategories> Categories = new ArrayList<>();
    CardView card_error;
    RequestQueue queue;
    Button btn_retry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        recycle_categories = (RecyclerView)rootView.findViewById(R.id.recycle_categories);
        // Declares that the RecyclerView's own size does not depend on its contents, which lets it
        // skip relayout when the data changes.
        recycle_categories.setHasFixedSize(true);
        adapter = new NewsCategoryAdapter(Categories,getActivity(),recycle_categories);
        recycle_categories.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_categories.setLayoutManager(layoutManager);

        card_error = (CardView)rootView.findViewById(R.id.card_error);
        btn_retry = (Button)rootView.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOnlineData();
            }
        });

        loadOnlineData();
        return rootView;
    }
    /**
     * Returns true only when an active network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no active network.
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
            // The list is shown before the request goes out, so a retry hides the error card at
            // once. A failed request brings the card back.
            uiSuccess();
            if (queue == null){
                queue = Volley.newRequestQueue(getContext());
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, UrlManager.categoryUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsarray = response.getJSONArray("data");
                        // Clearing before refilling keeps a retry from duplicating categories.
                        Categories.clear();
                        for (int i = 0; i < jsarray.length(); i++) {
                            JSONObject obj = jsarray.getJSONObject(i);
                            // Each entry needs category, image and news_id. A missing key throws
                            // JSONException, which ends the loop and keeps the entries added so
                            // far.
                            String category = obj.getString("category");
                            String image = obj.getString("image");
                            String news_id = obj.getString("news_id");

                            NewsCategories newsCategories = new NewsCategories(image,category,news_id);
                            Categories.add(newsCategories);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    uiError();
                }
            });
            queue.add(request);
        }else {
            uiError();
            // The toast appears only when there is no network. A server error shows the card
            // without a message.
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_LONG).show();
        }
    }
    public void uiError(){
        card_error.setVisibility(View.VISIBLE);
        recycle_categories.setVisibility(View.GONE);
    }
    public void uiSuccess(){
        card_error.setVisibility(View.GONE);
        recycle_categories.setVisibility(View.VISIBLE);

    }
}
