/*
 * Checks the home feed in MainActivity against the test backend. It covers loaded articles, the
 * top story and the live show, and the dialog shown when offline. It also covers stopped spinners
 * and a toast when the server is down, dropped answers after the activity is destroyed, and the
 * elapsed time of a post made at noon.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.adapter.NewsCategoryAdapter;
import com.example.mako.tv1rwanda.adapter.TopStoryAdapter;
import com.example.mako.tv1rwanda.utilities.TimeUtils;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsFeedTest extends AppTest {

    @Test
    public void homeShowsArticlesTopStoryAndLiveShow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recylerTopStories);
        // The adapter is null until the worker sets it, so that is checked first. Twelve is the
        // backend's article count.
        waitFor("the articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        waitFor("the live show", () -> main.findViewById(R.id.card_live_show).getVisibility() == View.VISIBLE);
        // Measuring and laying out with a fixed 320 by 4000 size creates row children; without it
        // getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);

        TextView title = list.getChildAt(0).findViewById(R.id.txtpostTitle);
        TextView meta = list.getChildAt(0).findViewById(R.id.txtPostCategory);
        assertEquals("Umuganda wa nyuma w'umwaka uzaba ku wa gatandatu", title.getText().toString());
        // The meta text must end in " | 1240", with an optional trailing space, after any
        // non-empty prefix.
        assertTrue(meta.getText().toString(), meta.getText().toString().matches(".+ \\| 1240 ?"));
        // The top story card must show the same title as the first row.
        assertEquals(title.getText().toString(), ((TextView) main.findViewById(R.id.txt_news_top)).getText().toString());
        assertEquals("Amakuru ya nimugoroba", ((TextView) main.findViewById(R.id.txt_show_title)).getText().toString());
    }

    @Test
    public void offlineHomeShowsTheNetworkErrorDialog() {
        setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The offline dialog is shown during setup, so it is read right away through ShadowDialog.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("No network available"));
    }

    @Test
    public void aPostFromTheNoonHourIsNotReadAsMidnight() {
        // Picks the most recent noon that is not in the future. Run at 09:00, that is yesterday's
        // noon, 21 hours back. Reading 12:00:00 as midnight would add twelve hours to the elapsed
        // text.
        LocalDateTime noon = LocalDate.now().atTime(12, 0);
        if (noon.isAfter(LocalDateTime.now())) {
            noon = noon.minusDays(1);
        }
        String posted = noon.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String elapsed = TimeUtils.millisToLongDHMS(System.currentTimeMillis() - noon.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // Both adapters are built with an empty list and null arguments just to reach
        // formatDateWell, and each must match the expected elapsed text.
        assertEquals(elapsed, new TopStoryAdapter(new ArrayList<>(), null, null, null).formatDateWell(posted));
        assertEquals(elapsed, new NewsCategoryAdapter(new ArrayList<>(), null, null).formatDateWell(posted));
    }

    @Test
    public void aFailedLoadStopsTheSpinnersAndSaysSo() throws IOException {
        whileBackendIsDown(() -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor("the message", () -> "Network Error !!!!".equals(ShadowToast.getTextOfLatestToast()));
            // Both the home spinner and the loader spinner must be hidden after the failure.
            assertEquals(View.GONE, main.findViewById(R.id.progressHome).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.progressLoader).getVisibility());
        });
    }

    @Test
    public void articlesThatArriveAfterLeavingAreDropped() throws Exception {
        // A one-element array lets the lambda hand the list back to the enclosing method.
        RecyclerView[] list = new RecyclerView[1];
        // The frozen backend accepts the request but does not answer, so the request is still in
        // flight when the activity is paused, stopped and destroyed. The answer arrives after the
        // backend resumes, and two seconds later the adapter must still be empty.
        whileBackendIsFrozen(() -> {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            list[0] = (RecyclerView) home.get().findViewById(R.id.recylerTopStories);
            home.pause().stop().destroy();
        });
        idleFor(2000);
        assertEquals(0, list[0].getAdapter().getItemCount());
    }
}
