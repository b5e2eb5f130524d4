package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.mako.tv1rwanda.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NewsFeedTest extends AppTest {

    @Test
    public void homeShowsArticlesTopStoryAndLiveShow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recylerTopStories);
        waitFor("the articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        waitFor("the live show", () -> main.findViewById(R.id.card_live_show).getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);

        TextView title = list.getChildAt(0).findViewById(R.id.txtpostTitle);
        TextView meta = list.getChildAt(0).findViewById(R.id.txtPostCategory);
        assertEquals("Umuganda wa nyuma w'umwaka uzaba ku wa gatandatu", title.getText().toString());
        assertTrue(meta.getText().toString(), meta.getText().toString().matches(".+ \\| 1240 ?"));
        assertEquals(title.getText().toString(), ((TextView) main.findViewById(R.id.txt_news_top)).getText().toString());
        assertEquals("Amakuru ya nimugoroba", ((TextView) main.findViewById(R.id.txt_show_title)).getText().toString());
    }

    @Test
    public void offlineHomeShowsTheNetworkErrorDialog() {
        setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("No network available"));
    }
}
