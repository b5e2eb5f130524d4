/*
 * Drives the categories screen of MainActivity against the test backend. It checks that the four
 * categories load and that tapping one opens NewsCategory with its articles. It also checks that
 * offline or unreachable loads show the error card and the failure text, and that Retry recovers.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.NewsCategory;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoriesTest extends AppTest {

    /**
     * The menu click goes through onOptionsItemSelected and showFragment. The fragment commit
     * happens on a later looper pass, so the test waits for its list view to exist.
     */
    MainActivity categories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_categories);
        waitFor("the fragment", () -> main.findViewById(R.id.recycle_categories) != null);
        return main;
    }

    /**
     * row() scrolls the position into view so its view holder exists. Robolectric only records
     * started activities, so the recorded intent is used to build NewsCategory by hand.
     */
    NewsCategory open(MainActivity main, int position) {
        row((RecyclerView) main.findViewById(R.id.recycle_categories), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewsCategory.class, intent).setup().get();
    }

    @Test
    public void aCategoryListsItsArticles() {
        MainActivity main = categories();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_categories);
        // Four is the number of categories the test backend serves.
        waitFor("the categories", () -> list.getAdapter().getItemCount() == 4);

        // Position 0 is the backend's "Amakuru" category with five articles. Position 3 has none,
        // so the worker ends on the failure text.
        NewsCategory category = open(main, 0);
        assertEquals("Amakuru", text(category, R.id.txt_category_title));
        RecyclerView articles = (RecyclerView) category.findViewById(R.id.recycle_news);
        // The test waits on the heading rather than the count, because the heading is set only
        // once the worker has finished.
        waitFor("the articles", () -> text(category, R.id.txt_news_result).equals("Amakuru yabonetse:"));
        assertEquals(5, articles.getAdapter().getItemCount());

        NewsCategory empty = open(main, 3);
        waitFor("the failure text", () -> text(empty, R.id.txt_news_result).startsWith("Ibyo mwasabye ntibyabashize"));
    }

    @Test
    public void offlineShowsTheErrorCardAndRetryLoads() {
        // The connectivity state is set before the activity is built, because the error card is
        // asserted without any waiting.
        setOnline(false);
        MainActivity main = categories();
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_error).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recycle_categories).getVisibility());

        setOnline(true);
        // Retry after going back online must reload the list and hide the error card.
        main.findViewById(R.id.btn_retry).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_categories);
        waitFor("the categories", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.card_error).getVisibility());
    }

    @Test
    public void whileTheServerIsDownTheErrorCardAndTheFailureTextShow() throws IOException {
        // With the server process gone its port refuses connections. NewsCategory is built from
        // hand-made extras because no category row exists to tap.
        whileBackendIsDown(() -> {
            MainActivity main = categories();
            waitFor("the error card", () -> main.findViewById(R.id.card_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(R.id.recycle_categories).getVisibility());

            Intent open = new Intent(main, NewsCategory.class).putExtra("title", "Amakuru").putExtra("news_id", "10").putExtra("image", System.getProperty("tv1.server") + "/img/c.png");
            NewsCategory category = Robolectric.buildActivity(NewsCategory.class, open).setup().get();
            waitFor("the failure text", () -> text(category, R.id.txt_news_result).startsWith("Ibyo mwasabye ntibyabashize"));
        });
    }
}
