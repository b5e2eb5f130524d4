/*
 * Opens each of four station pages from the navigation menu in turn and checks the fragment shown
 * in content_frame. Each row of pages pairs a menu item id with the id of the title string that
 * page must show. The page passes when exactly one view in the fragment matches that title.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.example.mako.tv1rwanda.activities.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StationPagesTest extends AppTest {

    @Test
    public void eachStationPageShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[][] pages = {{R.id.nav_about, R.string.about_title}, {R.id.nav_mission, R.string.mission_title},
                {R.id.nav_vision, R.string.vision_title}, {R.id.nav_send_news, R.string.send_news_title}};
        for (int[] page : pages) {
            shadowOf(main).clickMenuItem(page[0]);
            // Each click replaces the fragment, so the loop waits for the new fragment's view to
            // exist before searching it.
            waitFor("the page", () -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView() != null);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            ArrayList<View> found = new ArrayList<>();
            shown.getView().findViewsWithText(found, main.getString(page[1]), View.FIND_VIEWS_WITH_TEXT);
            // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text. A second view
            // that repeats the title would therefore make the count 2 and fail.
            assertEquals(main.getString(page[1]), 1, found.size());
        }
    }
}
