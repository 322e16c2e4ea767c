/*
 * Checks the random-article flow end to end. It first fills the pick history with 25 entries
 * through AddToRandomHistoryTask, opens RandomActivity through RandomModule from a HostActivity,
 * and draws a new pick. The test pauses and resumes the activity to see the updated list: newest
 * first, trimmed to 25 entries. Then another language is chosen in LanguageFragment; the test
 * waits for RandomHistory.json in the files directory to go, and expects an empty list after the
 * next resume.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cydanix.api.model.RandomItem;
import com.cydanix.commons.HostActivity;
import com.cydanix.library.R;
import com.cydanix.library.task.AddToRandomHistoryTask;
import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.module.RandomModule;
import com.cydanix.singlewikia.ui.LanguageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest extends BrowseTestBase {

    /**
     * Titles a random pick may come back with. The test checks membership, so it passes whichever
     * of them is drawn.
     */
    private static final List<String> ARTICLES = Arrays.asList("SpongeBob SquarePants", "Patrick Star",
            "Squidward Tentacles", "Sandy Cheeks", "Mr. Krabs", "Krusty Krab", "Bikini Bottom", "Help Wanted");

    @Test
    public void theRandomModuleShowsARandomArticleKeepsTheNewestTwentyFiveAndALanguageChangeClearsThem()
            throws Exception {
        // call() runs each task on this thread. Picks 1 to 25 fill the history to 25 entries, so
        // the next pick has to push the oldest one out.
        for (int i = 1; i <= 25; i++) {
            new AddToRandomHistoryTask(mApp, new RandomItem("Earlier pick " + i, null)).call();
        }
        HostActivity drawer = Robolectric.buildActivity(HostActivity.class).setup().get();
        new RandomModule().performAction(drawer);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        // RandomModule must pass the wiki's domain to RandomActivity.
        assertEquals(DOMAIN, intent.getStringExtra("domain"));
        ActivityController<RandomActivity> controller = Robolectric.buildActivity(RandomActivity.class, intent)
                .setup().visible();
        RandomActivity activity = controller.get();
        final ListView history = (ListView) activity.findViewById(R.id.lv_random);
        // The history fills after the activity starts, so the test waits for all 25 seeded rows.
        await(() -> history.getCount() == 25);

        activity.findViewById(R.id.random_button).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentActions.viewWikiaArticle(mApp), article.getAction());
        final String title = article.getStringExtra("articleTitle");
        assertTrue(title, ARTICLES.contains(title));
        // The label extra carries the same title as the article extra.
        assertEquals(title, article.getStringExtra("article_label"));

        // Newest first, at most 25: the pick on top, the oldest earlier pick dropped.
        controller.pause().resume();
        await(() -> title.equals(((RandomItem) history.getItemAtPosition(0)).getTitle()));
        assertEquals(25, history.getCount());
        // Before the new pick, row 0 held pick 25 and row 24 held pick 1. The new pick goes on
        // top, so row 1 becomes pick 25 and row 24 becomes pick 2, and pick 1 is dropped.
        assertEquals("Earlier pick 2", ((RandomItem) history.getItemAtPosition(24)).getTitle());
        // Row 1 is now the newest earlier pick, so clicking it must open "Earlier pick 25".
        history.performItemClick(history.getChildAt(1), 1, 0);
        assertEquals("Earlier pick 25", shadowOf(activity).getNextStartedActivity().getStringExtra("articleTitle"));

        // Another language picked in the settings forgets the history.
        HostActivity settings = Robolectric.buildActivity(HostActivity.class).setup().visible().get();
        LanguageFragment languages = new LanguageFragment();
        settings.show(languages);
        idle(0);
        // Taps the second row of the language list.
        tap((RecyclerView) languages.getView().findViewById(R.id.recycler_view), 1);
        // The history file disappearing shows that the language change cleared the stored history.
        await(() -> !new File(mApp.getFilesDir(), "RandomHistory.json").exists());
        controller.pause().resume();
        await(() -> history.getCount() == 0);
    }
}
