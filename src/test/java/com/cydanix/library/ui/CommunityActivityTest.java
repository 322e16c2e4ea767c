/*
 * Checks the other-communities screen. The drawer's CommunityModule action starts
 * CommunityActivity with a language filter, and the activity loads hubs into a tabbed ViewPager.
 * Each hub lists apps with an open or get button, chosen by whether the package is installed. The
 * package manager shadow is set up before the screen loads, so one app already counts as installed
 * and launchable.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cydanix.commons.HostActivity;
import com.cydanix.library.R;
import com.cydanix.singlewikia.module.CommunityModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest extends BrowseTestBase {

    /**
     * One package name serves both as the installed package and as the prefix of its launcher
     * component.
     */
    private static final String MINECRAFT = "com.cydanix.singlewikia.minecraft";

    private static RecyclerView hub(CommunityActivity activity, ViewPager pager, int position) {
        // Switching pages and idling lets the pager create the page fragment before it is looked
        // up.
        pager.setCurrentItem(position);
        idle(0);
        Fragment community = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The pager lives inside the community fragment, so its pages are found in that fragment's
        // child manager under the tag FragmentPagerAdapter gives them, built from the pager id and
        // position.
        Fragment hub = community.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager_community + ":" + position);
        return (RecyclerView) hub.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Joins a row's title and its button label with " / ", so one string shows which action the
     * row offers.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_item_title)).getText()
                + " / " + ((TextView) list.getLayoutManager().findViewByPosition(position)
                .findViewById(R.id.button_text)).getText();
    }

    @Test
    public void otherCommunitiesListsTheAppsByHubAndOpensOrOffersThem() throws Exception {
        ShadowPackageManager packages = shadowOf(mApp.getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = MINECRAFT;
        packages.installPackage(installed);
        // Registering a MAIN/LAUNCHER filter on a component makes the package launchable, so a tap
        // on it resolves to this component.
        ComponentName launcher = new ComponentName(MINECRAFT, MINECRAFT + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        HostActivity drawer = Robolectric.buildActivity(HostActivity.class).setup().get();
        // performAction on a HostActivity starts the community intent, which the test reads back
        // and uses to build the activity.
        new CommunityModule().performAction(drawer);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals("en", intent.getStringExtra(CommunityActivity.KEY_FILTER_LANG_CODE));
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class, intent).setup().visible().get();
        final ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.view_animator_community);
        // Child 1 is the state shown once the hubs have loaded.
        await(() -> animator.getDisplayedChild() == 1);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.underlined_tab_layout);
        assertEquals(7, tabs.getTabCount());
        assertEquals("Books", tabs.getTabAt(3).getText().toString());
        // This app's own hub opens first; it lists no other app (the app itself is left out).
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_community);
        // The app's own hub is selected at start; it lists nothing because the running app is left
        // out of its own list.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, hub(activity, pager, 1).getAdapter().getItemCount());

        // Gaming: Pokemon is German only; the installed app opens.
        RecyclerView gaming = hub(activity, pager, 0);
        // Only one row appears because the other gaming app is filtered out by the language code.
        assertEquals(1, gaming.getAdapter().getItemCount());
        assertEquals("Minecraft Wiki / " + mApp.getString(R.string.community_open_app), row(gaming, 0));
        tap(gaming, 0);
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());

        // Books: an app that is not installed goes to the store.
        RecyclerView books = hub(activity, pager, 3);
        assertEquals("Harry Potter Wiki / " + mApp.getString(R.string.community_get_app), row(books, 0));
        // A package that is not installed gets the get-app label, and the tap opens its store page
        // instead of launching it.
        tap(books, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.cydanix.singlewikia.harrypotter",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Movies: the unreleased app is left out.
        assertEquals(0, hub(activity, pager, 2).getAdapter().getItemCount());
    }
}
