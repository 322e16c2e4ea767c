package com.cydanix.singlewikia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.cydanix.api.model.Wiki;
import com.cydanix.api.request.WikiDetailsRequest;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.Launcher;
import com.cydanix.standin.StandInTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (README): the stand-in server up, the app pointed at it and started from its
 * launcher intent; once the home screen has loaded, its texts are printed and a picture of it is
 * written to target/home.png. It checks what it prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1550dp-hdpi")
public class StartAppTest extends StandInTestBase {

    @After
    public void tearDown() {
        Launcher.tearDownApp();
    }

    @Test
    public void launcherShowsTheHomeScreenOfTheWiki() throws Exception {
        final HomeWikiActivity home = Launcher.launch().get();
        Launcher.idleUntil("home screen", () -> Launcher.isLoaded(home));
        // the drawer opens on the first launch; the picture shows the home screen under it
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // Picasso hands loaded images over in batches 200 ms apart; 2 s of clock, under the
        // carousel's 5 s, lets them arrive
        for (int i = 0; i < 8; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        View content = home.findViewById(R.id.content_frame);
        List<String> texts = Launcher.texts(home.getToolbar());
        texts.addAll(Launcher.texts(content));
        for (String text : texts) {
            System.out.println(text);
        }

        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        // title; hero carousel; stats; curated tiles; trending discussions; trending categories;
        // videos, each in the order the seed data gives
        Wiki wiki = new WikiDetailsRequest().id(1234).call().getItems().get("1234");
        assertEquals(Arrays.asList("SpongeBob Wiki", "Top 10 SpongeBob episodes", "The making of Bikini Bottom",
                "" + wiki.getArticlesNumber(), "Pages", "" + wiki.getImagesNumber(), "Photos",
                "" + wiki.getVideosNumber(), "Videos", "Main characters", "Places to visit", "Discussions"),
                texts.subList(0, 12));
        assertInOrder(texts, "Karate tournament", "View all", "Trending discussions", "Krabby Patty secret formula",
                "Best episode ever?", "Jellyfishing tips", "View all", "Trending", "Characters", "Main characters",
                "Videos");
        // the videos row: a duration, then the title of each video
        List<String> videos = texts.subList(texts.lastIndexOf("Videos") + 1, texts.size());
        assertTrue(videos.toString(), videos.size() >= 2 && videos.get(0).matches("\\d+:\\d\\d"));
        assertTrue(png.length() > 0);
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        int from = 0;
        for (String text : expected) {
            int at = -1;
            for (int i = from; i < texts.size() && at < 0; i++) {
                if (texts.get(i).startsWith(text)) {
                    at = i;
                }
            }
            assertTrue(text + " after position " + from + " in " + texts, at >= 0);
            from = at + 1;
        }
    }
}
