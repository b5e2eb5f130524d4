/*
 * Runs the app's background news check under Robolectric and checks what reaches the notification
 * manager and the local post store. The helpers read posted notifications from the shadowed
 * NotificationManager and find the intent each one opens. They also run NotificationWorker to
 * completion and delete stored posts, so the next run treats those posts as new again. All tests
 * share the application's notification manager, so a test calls cancelAll before it counts a fresh
 * run. Other tests cover the connectivity broadcast path and the order in which stored posts are
 * returned.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.NewsPost;
import com.example.mako.tv1rwanda.helpers.DBHelper;
import com.example.mako.tv1rwanda.helpers.DataHelper;
import com.example.mako.tv1rwanda.helpers.DbContract;
import com.example.mako.tv1rwanda.models.News;
import com.example.mako.tv1rwanda.worker.NotificationWorker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NotificationsTest extends AppTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Fetched from the same application the app runs in, so notifications posted by any component
     * of the app are counted here.
     */
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    List<Notification> posted() {
        return shadowOf(manager).getAllNotifications();
    }

    Intent opens(Notification notification) {
        // Reads the intent saved inside the notification's PendingIntent, which is the screen a
        // tap on the notification would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    void runWorker() {
        NotificationWorker worker = new NotificationWorker(app);
        worker.execute();
        // execute runs the task on a background thread, and status FINISHED is set only after
        // onPostExecute. Counts read after this line therefore include everything the run posted.
        waitFor("the worker", () -> worker.getStatus() == AsyncTask.Status.FINISHED);
    }

    void forget(int posts) {
        DataHelper dataHelper = new DataHelper(app);
        Cursor stored = dataHelper.getAllData();
        // Deletes at most posts rows in the order the cursor returns them. The loop also stops
        // when the cursor runs out, so forget(10) on 4 stored rows removes 4.
        for (int i = 0; i < posts && stored.moveToNext(); i++) {
            dataHelper.removePost(stored.getString(stored.getColumnIndex(DbContract.POST_ID)));
        }
        stored.close();
    }

    @Test
    public void theScheduledJobStoresAndNotifiesNewPostsOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts a service during setup. That intent is captured and replayed to run
        // the scheduled job directly.
        Intent job = shadowOf(main).getNextStartedService();
        runScheduledJob(job);
        // On the first run all 12 served posts are new, yet there is a single notification, and it
        // opens MainActivity rather than one article.
        assertEquals(1, posted().size());
        assertEquals(MainActivity.class.getName(), opens(posted().get(0)).getComponent().getClassName());
        Cursor stored = new DataHelper(app).getAllData();
        assertEquals(12, stored.getCount());
        stored.close();

        // The notification is not cancelled before this second run. The same posts are already
        // stored, so nothing is new and the count stays at 1.
        runScheduledJob(job);
        assertEquals(1, posted().size());
    }

    @Test
    public void fourNewPostsGiveFourNotificationsAndFiveGiveOneSummary() {
        runWorker();
        // The first run stores every post. Cancelling its notification means the next count sees
        // only what the second run posts.
        manager.cancelAll();
        forget(4);
        runWorker();
        // Four posts forgotten and fetched again give four separate notifications, one per
        // article.
        assertEquals(4, posted().size());
        Set<String> articles = new HashSet<>();
        for (Notification notification : posted()) {
            assertEquals(NewsPost.class.getName(), opens(notification).getComponent().getClassName());
            // Each notification carries its News in the "data" extra. The set collapses
            // duplicates, so a size of 4 shows that the four notifications point at four different
            // posts.
            articles.add(((News) opens(notification).getSerializableExtra("data")).getPostId());
        }
        assertEquals(4, articles.size());

        manager.cancelAll();
        forget(5);
        runWorker();
        // With five new posts the worker posts one summary opening MainActivity instead of five.
        // So 4 new posts give 4 notifications, while 5 and 12 give one.
        assertEquals(1, posted().size());
        assertEquals(MainActivity.class.getName(), opens(posted().get(0)).getComponent().getClassName());
    }

    @Test
    public void connectivityChangesAreCheckedAndUpdateUiFetchesNewPosts() {
        Robolectric.buildActivity(MainActivity.class).setup();
        setOnline(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the toast", () -> "Network is gone".equals(ShadowToast.getTextOfLatestToast()));
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // While offline, the receiver only shows its toast. No broadcast with the
            // UPDATE_UI_FILTER action may appear among those the application sent.
            assertFalse(DbContract.UPDATE_UI_FILTER.equals(sent.getAction()));
        }

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Back online, the same broadcast must lead to a fetch that ends in exactly one
        // notification.
        waitFor("the notification", () -> posted().size() == 1);
        assertTrue(ShadowToast.showedToast("Network available"));
    }

    @Test
    public void theConnectivityCheckDoesNotHoldTheMainThread() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        whileBackendIsFrozen(() -> {
            long start = System.currentTimeMillis();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idleFor(200);
            // The broadcast is sent and the main looper idled for 200 ms while the backend does
            // not answer. Finishing within 2 s shows the connectivity check runs off the main
            // thread.
            assertTrue(System.currentTimeMillis() - start < 2000);
        });
        // Once the backend answers again, the pending check completes and shows its online toast.
        waitFor("the toast", () -> "Network available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storedPostsComeHighestIdFirst() {
        DBHelper dbHelper = new DBHelper(app);
        dbHelper.saveToLocalDatabase("9", "a", "nine", "", "", "", "");
        dbHelper.saveToLocalDatabase("10", "a", "ten", "", "", "", "");
        Cursor stored = dbHelper.getAllData();
        stored.moveToFirst();
        // As text, "9" sorts after "10", so a text ordering would return "9" first. Getting "10"
        // first shows the ids are ordered as numbers, highest first.
        assertEquals("10", stored.getString(stored.getColumnIndex(DbContract.POST_ID)));
        stored.close();
    }
}
