/*
 * Builds SplashScreen and idles the main looper so its delayed start of the next screen fires.
 * MainActivity is then built from the intent the splash captured. The test waits until the news
 * list has rows, the live card is visible and the top story's image has a drawable. It then prints
 * the shown texts and renders the window to a PNG file.
 */
package com.example.mako.tv1rwanda;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.SplashScreen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under its host (README: mvn -B test -Dtest=StartApp): the splash, then the home
 * screen once the news is in, printed and drawn to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Ten seconds of main looper time, so any delayed start posted by the splash runs before
        // the next line reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recylerTopStories);
        waitFor("the news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && main.findViewById(R.id.card_live_show).getVisibility() == View.VISIBLE);
        // The image is waited on separately because it can arrive after the list rows are already
        // showing.
        waitFor("the top story's picture", () -> ((ImageView) main.findViewById(R.id.imgview_top_news)).getDrawable() != null);

        System.out.println("Live show: " + text(main, R.id.txt_show_title) + " - " + text(main, R.id.txt_show_description));
        System.out.println("Top story: " + text(main, R.id.txt_news_top));
        // Only rows currently laid out are children, so this prints the visible titles rather than
        // every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.txtpostTitle)).getText());
        }
        View screen = main.getWindow().getDecorView();
        // The qualifiers give a 360x640 dp screen, which is 720x1280 pixels at xhdpi's factor of
        // 2.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes this draw call produce real pixels in the bitmap.
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
