/*
 * Checks SearchList's news and video searches: result counts, playback from a video result, an
 * empty query, no match, offline, and a server that is down. The search helper builds the
 * activity, types the words and taps the given button. The results helper waits until the heading
 * shows the expected text, then reads the result count from the list's adapter.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.mako.tv1rwanda.activities.MyPlayerActivity;
import com.example.mako.tv1rwanda.activities.SearchList;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    SearchList search(String words, int button) {
        SearchList search = Robolectric.buildActivity(SearchList.class).setup().get();
        ((EditText) search.findViewById(R.id.txtSearch)).setText(words);
        // The button picks the kind of search: btn_amakuru, btn_amashusho, or btnSearch.
        search.findViewById(button).performClick();
        return search;
    }

    int results(SearchList search, String title) {
        // Results are counted only after the heading changes, so the adapter is not read before
        // the response has filled it.
        waitFor(title, () -> text(search, R.id.txt_result_title).equals(title));
        return ((RecyclerView) search.findViewById(R.id.recycle_search)).getAdapter().getItemCount();
    }

    @Test
    public void newsSearchListsMatchingArticles() {
        // The news search for umuganda finds two articles.
        assertEquals(2, results(search("umuganda", R.id.btn_amakuru), "Amakuru yabonetse:"));
    }

    @Test
    public void videoSearchListsMatchingVideosThatPlay() {
        SearchList search = search("indirimbo", R.id.btn_amashusho);
        assertEquals(1, results(search, "Amashusho yabonetse:"));
        row((RecyclerView) search.findViewById(R.id.recycle_search), 0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(MyPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped result passes its video URL in the "video" extra, and the player is expected
        // to receive the path of that result.
        assertTrue(intent.getStringExtra("video").endsWith("/media/indirimbo-nshya.mp4"));
    }

    @Test
    public void emptyFieldAsksForWords() {
        search("", R.id.btnSearch);
        // An empty query is refused with a toast before any search starts.
        assertEquals("Mugire ikintu mwandika", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchThatFindsNothingGivesTheFailureText() {
        SearchList news = search("zzz", R.id.btnSearch);
        waitFor("the failure text", () -> text(news, R.id.txt_result_title).startsWith("Ibyo mwasabye ntibyabashize"));
        SearchList videos = search("zzz", R.id.btn_amashusho);
        // A query with no match, zzz, shows the same failure heading whether sent with btnSearch
        // or with the video button.
        waitFor("the failure text", () -> text(videos, R.id.txt_result_title).startsWith("Ibyo mwasabye ntibyabashize"));
    }

    @Test
    public void offlineShowsTheErrorLayout() {
        setOnline(false);
        SearchList search = search("umuganda", R.id.btn_amakuru);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_errors).getVisibility());
        // The offline check is made right after the tap, with no wait: the error layout is shown
        // and the content layout is gone.
        assertEquals(View.GONE, search.findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    public void whileTheServerIsDownASearchGivesTheFailureText() throws IOException {
        whileBackendIsDown(() -> {
            SearchList news = search("umuganda", R.id.btn_amakuru);
            // With the server down, both kinds of search must end in the failure heading rather
            // than hang or crash.
            waitFor("the failure text", () -> text(news, R.id.txt_result_title).startsWith("Ibyo mwasabye ntibyabashize"));
            SearchList videos = search("indirimbo", R.id.btn_amashusho);
            waitFor("the failure text", () -> text(videos, R.id.txt_result_title).startsWith("Ibyo mwasabye ntibyabashize"));
        });
    }
}
