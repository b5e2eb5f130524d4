/*
 * Checks the paths from news lists to the article screens: home rows, the top banner, photo posts,
 * and a category list after scrolling. The home helper builds MainActivity and waits until the top
 * stories list holds all 12 posts, so row taps hit loaded items. Each tap's captured intent is
 * then either built into NewsPost or PhotoViewr, or checked for the News in its "data" extra.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.NewsCategory;
import com.example.mako.tv1rwanda.activities.NewsPost;
import com.example.mako.tv1rwanda.activities.PhotoViewr;
import com.example.mako.tv1rwanda.models.News;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReadArticleTest extends AppTest {

    MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recylerTopStories);
        waitFor("the articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        return main;
    }

    @Test
    public void aRowOrTheBannerOpensThatArticle() {
        MainActivity main = home();
        // Row 1 is the second article in the top stories list.
        row((RecyclerView) main.findViewById(R.id.recylerTopStories), 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPost.class.getName(), intent.getComponent().getClassName());

        // NewsPost is built from the tapped row's intent, so the title, time and body below come
        // from the News it carries.
        NewsPost post = Robolectric.buildActivity(NewsPost.class, intent).setup().get();
        assertEquals("Abakorerabushake basukuye imihanda ya Kigali nyuma y'umuganda", text(post, R.id.txt_post_title));
        assertEquals("2026-12-14 17:10:00", text(post, R.id.txt_post_time));
        assertTrue(text(post, R.id.txt_post).startsWith("Urubyiruko rwo mu mirenge itatu"));

        main.findViewById(R.id.imgview_top_news).performClick();
        // The banner opens post 1012, the highest id among the stored posts.
        assertEquals("1012", ((News) shadowOf(main).getNextStartedActivity().getSerializableExtra("data")).getPostId());
    }

    @Test
    public void aPhotoPostOpensPhotoViewrWithTheStoredPhoto() {
        MainActivity main = home();
        // Runs the scheduled job so the posts are stored locally. PhotoViewr looks up its photo in
        // that store by postId, and the next test shows it finds nothing when the job has not run.
        runScheduledJob(shadowOf(main).getNextStartedService());
        // the fourth newest article, 1010, is a photo post (rubrique 22)
        row((RecyclerView) main.findViewById(R.id.recylerTopStories), 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewr.class.getName(), intent.getComponent().getClassName());
        // A photo post passes only its postId as a string extra, not a serialized News.
        assertEquals("1010", intent.getStringExtra("postId"));

        PhotoViewr viewer = Robolectric.buildActivity(PhotoViewr.class, intent).setup().get();
        assertEquals("Amafoto: Umunsi mukuru w'abana i Huye", text(viewer, R.id.txt_photo_title));
    }

    @Test
    public void aPhotoThatIsNotStoredGetsAMessage() {
        // Nothing has been stored in this test, so postId 1010 finds no photo and the screen shows
        // the missing-photo message as its title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewr.class).putExtra("postId", "1010");
        PhotoViewr viewer = Robolectric.buildActivity(PhotoViewr.class, intent).setup().get();
        assertEquals(viewer.getString(R.string.photo_missing), text(viewer, R.id.txt_photo_title));
    }

    @Test
    public void afterScrollingATapOpensTheTappedRowsArticle() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsCategory.class)
                .putExtra("title", "Amakuru").putExtra("news_id", "10").putExtra("image", System.getProperty("tv1.server") + "/img/c.png");
        NewsCategory category = Robolectric.buildActivity(NewsCategory.class, open).setup().get();
        RecyclerView list = (RecyclerView) category.findViewById(R.id.recycle_news);
        // Category id 10 is expected to hold five articles.
        waitFor("the category's articles", () -> list.getAdapter().getItemCount() == 5);

        View last = row(list, 4);
        // Fetching row 4 scrolls the list. Fewer than five children means early row views were
        // recycled for later positions.
        assertTrue("the first rows have scrolled away", list.getChildCount() < 5);
        last.performClick();
        // The tap on the last row must open post 1002, the item at adapter position 4, not the
        // item an earlier owner of the recycled view showed.
        assertEquals("1002", ((News) shadowOf(category).getNextStartedActivity().getSerializableExtra("data")).getPostId());
    }
}
