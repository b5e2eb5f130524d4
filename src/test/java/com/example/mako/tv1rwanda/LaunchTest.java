/*
 * Checks that the splash screen shows its title text and then starts MainActivity.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.SplashScreen;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void splashEndsInMainActivity() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances Robolectric's main-looper clock by ten seconds, so delayed posts run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ArrayList<View> title = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(title, "Stay updated with us", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
