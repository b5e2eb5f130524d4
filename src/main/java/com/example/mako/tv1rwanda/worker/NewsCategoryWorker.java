/*
 * Sends the words of a news search to the server and shows the matching articles in a
 * RecyclerView. The constructor resets the screen to a loading state. onPreExecute binds a
 * TopStoryAdapter to the empty news list. doInBackground posts the form, parses the JSON "data"
 * array and collects the results in found. onPostExecute then either shows the failure message or
 * moves found into news and refreshes the adapter. The result field links the two threads: the
 * background step sets it to "error" when the answer can't be parsed.
 */
package com.example.mako.tv1rwanda.worker;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mako.tv1rwanda.adapter.TopStoryAdapter;
import com.example.mako.tv1rwanda.models.News;
import com.example.mako.tv1rwanda.utilities.UrlManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCategoryWorker extends AsyncTask<String, Void, String> {
    String result = "";
    ArrayList<News> news = new ArrayList<>();
    // Filled in the background and handed to the adapter's list on the main thread.
    ArrayList<News> found = new ArrayList<>();
    Context ctx;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    CardView cardView;
    ProgressBar progressBar;
    TextView title;
    Activity activity;
    // Where the words go and under which name; BackgroundWorker points them at the search.
    String url = UrlManager.newCategoryUrl;
    String key = "category";

    /**
     * Runs on the calling thread before execute, so the title, card and progress bar change at
     * once.
     */
    public NewsCategoryWorker(Context ctx, RecyclerView recyclerView, CardView cardView, ProgressBar progressBar, TextView title, Activity activity) {
        this.ctx = ctx;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        this.progressBar = progressBar;
        this.title = title;
        this.activity = activity;
        title.setText("");
        cardView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The adapter is bound to news, which onPostExecute fills from what doInBackground found
        // before notifyDataSetChanged.
        adapter = new TopStoryAdapter(news, ctx, recyclerView, activity);
        // The list is still empty at this point and stays empty until onPostExecute adds the
        // results.
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected String doInBackground(String... catg) {
        try {
            URL myUrl = new URL(url);
            // execute must receive at least one string; without one this throws
            // ArrayIndexOutOfBoundsException, which the catches below do not handle.
            String category = catg[0];
            HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream outstream = conn.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(
                    new OutputStreamWriter(outstream, "UTF-8"));
            // Form-encoded body of the form action=search_news&<key>=<category>, with each part
            // URL-encoded as UTF-8.
            String data = URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("search_news", "UTF-8") +
                    "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(category, "UTF-8");
            bufferedWriter.write(data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outstream.close();
            // getInputStream throws an IOException for HTTP error statuses such as 404 or 500, and
            // that path ends with null and the failure message.
            InputStream inputStream = conn.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, "iso-8859-1"));
            String response;
            while ((response = bufferedReader.readLine()) != null)
                result += response;

            JSONObject root;
            try {
                // A body that is not JSON, such as a plain error word, lands in the catch below
                // and gives the failure message.
                root = new JSONObject(result);
                // A missing "data" array or a missing field throws JSONException; posts already
                // added to found are then never shown, because result becomes "error".
                JSONArray data_array = root.getJSONArray("data");
                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject child = data_array.getJSONObject(i);
                    String postId = child.getString("postId");
                    String poster = child.getString("poster");
                    String postTitle = child.getString("postTitle");
                    String post = child.getString("post");
                    String postTime = child.getString("postTime");
                    String postImage = child.getString("postImage");
                    String cat = child.getString("category");
                    String views = child.getString("views");
                    String rubrique = child.getString("rubrique");

                    News news = new News(postId, poster, postTitle, post, postImage, cat, postTime, views, rubrique);
                    found.add(news);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // an answer that can't be read counts as a failure
                result = "error";
            }

            bufferedReader.close();
            inputStream.close();
            conn.disconnect();
            // onPostExecute only checks this value for null and reads the result field itself.
            return result;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a URL or I/O failure.
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... items) {

    }

    @Override
    protected void onPostExecute(String output) {
        // No answer at all (output is null) or an "error" answer selects the failure message.
        if (output == null || result.equals("error")) {
            title.setText("Ibyo mwasabye ntibyabashize kuboneka mugerageze ibinndi!");
            // The plain float overload sets the size in sp units.
            title.setTextSize(21);
            title.setGravity(4);
            cardView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            title.setText("Amakuru yabonetse:");
            // An AsyncTask runs only once, so each search uses a new worker with an empty news
            // list, and addAll adds to no earlier results.
            news.addAll(found);
            adapter.notifyDataSetChanged();
        }

    }
}
