/*
 * Runs as a background job that downloads the latest article list, stores posts that are not yet
 * in the local database and notifies the user about them. onStartJob starts a NewsLoader task and
 * returns true, so the job stays open until the task's onPostExecute calls jobFinished. NewsLoader
 * fetches and parses the JSON on a worker thread, then fills its news list and notify_counter.
 * onPostExecute reads them on the main thread and posts either one notification per new post or a
 * single summary. NotificationHelper is built in onPreExecute and used by both notification
 * methods.
 */
package com.example.mako.tv1rwanda.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.NewsPost;
import com.example.mako.tv1rwanda.helpers.DataHelper;
import com.example.mako.tv1rwanda.helpers.NotificationHelper;
import com.example.mako.tv1rwanda.models.News;
import com.example.mako.tv1rwanda.utilities.UrlManager;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJobService extends JobService {
    /**
     * Replaced by a new loader on each onStartJob call.
     */
    NewsLoader newsLoader;

    @Override
    public boolean onStartJob(final JobParameters job) {

        // The anonymous subclass captures job so that the finished task can close it.
        newsLoader = new NewsLoader(getApplicationContext()) {
            @Override
            protected void onPostExecute(String result) {
                // notify_counter counts the posts saved in this run and stays 0 if the download
                // fails. For example, 3 new posts give three article notifications and 6 give one
                // summary that opens MainActivity.
                if (notify_counter > 0) {
                    if (notify_counter <= 4) {
                        for (int i = 0; i < notify_counter; i++) {
                            News news = this.news.get(i);
                            showNotification(news.getPostTitle(), news);
                        }
                    } else {
                        showNotificationHome("Mwakiriye amakuru mashya ");
                    }

                }
                // Called on every path, including an empty or failed load; false asks the
                // dispatcher not to retry this run.
                jobFinished(job, false);
            }
        };
        newsLoader.execute();
        // true tells the dispatcher that the work goes on in the AsyncTask and ends with
        // jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Asks the dispatcher to retry when it stops the job early; the running loader is not
        // cancelled here.
        return true;
    }

    /**
     * Static, so the task holds no hidden reference to the service, only the application context
     * passed in.
     */
    public static class NewsLoader extends AsyncTask<Void, Void, String> {
        String result = "";
        int notify_counter = 0;
        /**
         * Filled in doInBackground and read in onPostExecute, which AsyncTask runs only after the
         * background step has returned.
         */
        ArrayList<News> news = new ArrayList<>();
        Context ctx;
        DataHelper dataHelper;
        NotificationHelper helper;

        public NewsLoader(Context ctx) {
            this.ctx = ctx;
            dataHelper = new DataHelper(ctx);
        }

        @Override
        protected String doInBackground(Void... url) {
            try {
                // newLoadUrl can point at another server through UrlManager.url.
                URL myUrl = new URL(UrlManager.newLoadUrl);
                HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoOutput(true);
                OutputStream outstream = conn.getOutputStream();
                outstream.close();
                InputStream inputStream = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "iso-8859-1"));
                String response = "";
                // Lines are concatenated without separators, which is harmless for a JSON body.
                while ((response = bufferedReader.readLine()) != null)
                    result += response;
                JSONObject root;
                try {
                    root = new JSONObject(result);
                    JSONArray data = root.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject child = data.getJSONObject(i);
                        String postId = child.getString("postId");
                        String poster = child.getString("poster");
                        String postTitle = child.getString("postTitle");
                        String post = child.getString("post");
                        String postTime = child.getString("postTime");
                        String postImage = child.getString("postImage");
                        String category = child.getString("category");
                        String views = child.getString("views");
                        String rubrique = child.getString("rubrique");
                        // A post is kept only when checkPost returns false and saveToLocalDatabase
                        // returns true. Each kept post raises notify_counter by one.
                        if (!dataHelper.checkPost(postId)) {

                            if (dataHelper.saveToLocalDatabase(postId, poster, postTitle, post, postImage, category, postTime)) {
                                News news = new News(postId, poster, postTitle, post, postImage, category, postTime, views, rubrique);
                                this.news.add(news);
                                notify_counter++;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing key throws here and ends the loop, but posts saved before it stay
                    // in news and in the count.
                    e.printStackTrace();
                }
                bufferedReader.close();
                inputStream.close();
                conn.disconnect();
                return result;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // null after a URL or I/O error; onPostExecute ignores the string and goes by
            // notify_counter.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the main thread before doInBackground starts, so it is ready when
            // onPostExecute notifies.
            helper = new NotificationHelper(ctx);
        }


        public void showNotification(String title, News news) {

            Intent notificationIntent = new Intent(ctx, NewsPost.class);
            notificationIntent.putExtra("data", news);
            notificationIntent.putExtra("notification", "yes");

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
            // Adds the parent chain declared for MainActivity ahead of the NewsPost intent in the
            // stack.
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(notificationIntent);

            // One request code per post, so that each notification keeps its own article.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(news.getPostId().hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = helper.tv1_notification("TV1 Notification", title, pendingIntent);

            // A fresh random id for each notify, so separate notifications almost never replace
            // one another.
            helper.getManager().notify(new Random().nextInt(), builder.build());

        }

        public void showNotificationHome(String title) {

            Intent notificationIntent = new Intent(ctx, MainActivity.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(notificationIntent);

            // The fixed request code 0 with FLAG_UPDATE_CURRENT makes every summary reuse and
            // refresh one PendingIntent.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = helper.tv1_notification("TV1 Notification", title, pendingIntent);

            helper.getManager().notify(new Random().nextInt(), builder.build());

        }
    }
}
