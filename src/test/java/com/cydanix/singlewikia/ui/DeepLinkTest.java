package com.cydanix.singlewikia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydanix.commons.utils.IntentUtils;
import com.cydanix.standin.StandInTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A wiki link opened from outside the app (a browser's VIEW intent that the manifest routes) or from
 * inside it (the in-app web page's links).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends StandInTestBase {

    private static final String WIKI = "http://spongebob.cydanix.com";

    @After
    public void tearDown() {
        Launcher.tearDownApp();
    }

    @Test
    public void outsideLinkToAnArticleOpensIt() throws Exception {
        assertEquals("com.cydanix.singlewikia.spongebob.intent.action.ACTION_VIEW_WIKIA_ARTICLE articleTitle=Patrick_Star article_label=Patrick Star"
                + " domain=" + WIKI + " title=SpongeBob Wiki", open(outside(WIKI + "/wiki/Patrick_Star")));
        assertEquals("HomeWikiActivity", open(outside("https://de.spongebob.cydanix.com/wiki/Hauptseite")));
    }

    @Test
    public void linksOpenHomeCategoryThreadOrTheWebPage() throws Exception {
        List<String> opened = new ArrayList<>();
        for (String path : Arrays.asList("/", "/wiki/Main_Page", "/wiki/Category:Main_characters",
                "/f/p/krusty-krab-closes-4400", "/wiki/User:SpongeBob")) {
            opened.add(open(outside(WIKI + path)));
        }
        // from the in-app web page, the main page stays a web page
        Context app = RuntimeEnvironment.getApplication();
        opened.add(open(IntentUtils.getWikiIntent(app, WIKI + "/wiki/Main_Page", true)));
        // started with no link at all
        opened.add(open(new Intent().setClassName(app, DeepLinkLoadActivity.class.getName())));
        assertEquals(Arrays.asList(
                "HomeWikiActivity",
                "HomeWikiActivity",
                "ArticlesGridActivity category=Main_characters categoryName=Main characters domain=" + WIKI
                        + " title=SpongeBob Wiki",
                "com.cydanix.discussions.ui.VIEW_DEEPLINK_INDIVIDUAL_THREAD domain=" + WIKI
                        + " threadId=4400 title=SpongeBob Wiki wikiId=1234",
                "WebViewActivity url=" + WIKI + "/wiki/User:SpongeBob",
                "WebViewActivity url=" + WIKI + "/wiki/Main_Page",
                "HomeWikiActivity"), opened);
    }

    /** The intent a browser sends for the link, given the component the manifest resolves it to. */
    private static Intent outside(String url) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(url, DeepLinkLoadActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent.setClassName(app, DeepLinkLoadActivity.class.getName());
    }

    /** Starts the deep-link screen and describes what it opens once its lookup is done (10 s at most). */
    private static String open(Intent link) throws Exception {
        final DeepLinkLoadActivity activity = Robolectric.buildActivity(DeepLinkLoadActivity.class, link).setup().get();
        Launcher.idleUntil("a screen opens", () -> activity.isFinishing());
        return Launcher.describe(shadowOf(activity).getNextStartedActivity());
    }
}
