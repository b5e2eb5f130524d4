/*
 * Checks the app's video players: the live stream button, the videos grid, the offline error
 * dialog, and leaving the videos screen while a refresh is pending. The played helper asserts
 * which player activity an intent targets, builds that activity from the intent, and returns the
 * URI given to its VideoView. Each test therefore compares stream URLs rather than actual
 * playback.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.MyPlayerActivity;
import com.example.mako.tv1rwanda.activities.PlayerActivity;
import com.example.mako.tv1rwanda.fragments.VideosFragment;
import com.example.mako.tv1rwanda.utilities.UrlManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PlayersTest extends AppTest {

    String played(Class<? extends MyPlayerActivity> player, Intent intent) {
        assertEquals(player.getName(), intent.getComponent().getClassName());
        // The player is built from the captured intent, so it reads the extras that MainActivity
        // or the fragment put there.
        MyPlayerActivity activity = Robolectric.buildActivity(player, intent).setup().get();
        return shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString();
    }

    @Test
    public void onAirPlaysTheLiveStream() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The live card is waited for before its button is clicked, since it becomes visible only
        // after the schedule arrives.
        waitFor("the live show", () -> main.findViewById(R.id.card_live_show).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_on_air).performClick();
        String stream = played(PlayerActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(UrlManager.TV_STREAM, stream);
        // The live stream URL must start with the server address from the tv1.server system
        // property, followed by a slash.
        assertTrue(stream, stream.startsWith(System.getProperty("tv1.server") + "/"));
    }

    @Test
    public void videosShowTheTrendingHeaderAndGridAndPlayTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_videos);
        // Both the fragment's view and the adapter are set asynchronously, so both are checked
        // before the cast below.
        waitFor("the videos", () -> main.findViewById(R.id.video_recycle_view) != null
                && ((RecyclerView) main.findViewById(R.id.video_recycle_view)).getAdapter() != null);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.video_recycle_view);
        // The grid holds four videos. The trending video is shown in the header with its own title
        // and view count.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Indirimbo nshya: Urukundo rw'igihugu", text(main, R.id.txt_video_top));
        assertEquals("5400", text(main, R.id.video_views));

        // Row 1 is the second grid item, whose video path differs from the header video's path.
        row(grid, 1).performClick();
        assertTrue(played(MyPlayerActivity.class, shadowOf(main).getNextStartedActivity()).endsWith("/media/amavubi-highlights.mp4"));
        // Tapping the header title plays the trending video.
        main.findViewById(R.id.txt_video_top).performClick();
        assertTrue(played(MyPlayerActivity.class, shadowOf(main).getNextStartedActivity()).endsWith("/media/indirimbo-nshya.mp4"));
    }

    @Test
    public void offlineVideosShowTheNetworkErrorDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        setOnline(false);
        shadowOf(main).clickMenuItem(R.id.nav_videos);
        // With the network off, opening the videos screen must raise a dialog whose message starts
        // with the network error text.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("No network available"));
    }

    @Test
    public void leavingVideosWhileARefreshWaitsIsNoCrash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_videos);
        idleFor(100);
        VideosFragment videos = (VideosFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Starts a refresh on the visible videos fragment, then immediately switches to the about
        // page so the fragment is replaced.
        videos.refreshApp(videos.getView());
        shadowOf(main).clickMenuItem(R.id.nav_about);
        idleFor(100);
        // Idling six seconds of main looper time lets any callback queued by refreshApp run after
        // the fragment is gone. The test has no assertion and fails only if that callback throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }
}
