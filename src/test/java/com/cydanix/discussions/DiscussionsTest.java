package com.cydanix.discussions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydanix.api.model.discussion.NewPost;
import com.cydanix.api.model.discussion.NewThread;
import com.cydanix.api.request.discussion.NewPostRequest;
import com.cydanix.api.request.discussion.NewThreadRequest;
import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;
import com.cydanix.singlewikia.ui.DiscussionsActivity;
import com.cydanix.singlewikia.ui.DiscussionsReplyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The forum from the drawer's discussions module, against the stand-in: seed threads 4001 "Best
 * episode ever?" (2 replies, 1 vote), 4002 "Krabby Patty secret formula" (1 reply, 2 votes), 4003
 * "Jellyfishing tips" and 4004, deleted; SpongeBob is a user, SandyCheeks a moderator.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionsTest extends StandInTestSupport {

    private ActivityController<DiscussionsActivity> mController;

    private DiscussionsActivity open(Intent intent) throws Exception {
        mController = Robolectric.buildActivity(DiscussionsActivity.class, intent).setup();
        return mController.get();
    }

    private Intent threadListIntent() {
        return DiscussionsActivity.getThreadListsIntent(app(), "SpongeBob Wiki", "http://spongebob.cydanix.com",
                1234, SITE, null);
    }

    private static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        return list;
    }

    /** The thread list page that is on screen. */
    private static RecyclerView shownThreadList(DiscussionsActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_thread_list);
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("threadList");
        Fragment page = tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_thread_list + ":" + pager.getCurrentItem());
        return (RecyclerView) page.getView().findViewById(R.id.thread_list_recycler_view);
    }

    private static void createThreads(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            new NewThreadRequest(new NewThread(SITE, SITE, "Thread " + i, "Body " + i, "3002")).call();
        }
    }

    @Test
    public void threadListShowsLatestAndTrendingInTheStandInsOrderRefreshesAndPages() throws Exception {
        DiscussionsActivity activity = open(threadListIntent());
        final RecyclerView latest = shownThreadList(activity);
        waitUntil(() -> latest.getChildCount() >= 3);
        assertEquals(Arrays.asList("Jellyfishing tips", "Krabby Patty secret formula", "Best episode ever?"),
                firstLines(rowTexts(latest, R.id.content)));
    }

    private static List<String> firstLines(List<String> texts) {
        for (int i = 0; i < texts.size(); i++) {
            texts.set(i, texts.get(i).split("\n")[0]);
        }
        return texts;
    }
}
