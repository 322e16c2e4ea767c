package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cydanix.library.R;
import com.cydanix.singlewikia.setting.SettingAbout;
import com.cydanix.singlewikia.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends BrowseTestBase {

    @Test
    public void aboutShowsTheWikisImageAndDescriptionAndItsLinksOpen() throws Exception {
        // The about entry starts the about screen from settings; that intent is taken from the
        // settings' queue and built, then made visible so its views are laid out.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        new SettingAbout("About").performAction(settings);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        final ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.aboutAnimator);
        // The title and description are read only after the animator shows child 2.
        await(() -> animator.getDisplayedChild() == 2);
        assertEquals(WIKI, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("The encyclopedia of SpongeBob SquarePants that anyone can edit: characters, places and episodes.",
                ((TextView) activity.findViewById(R.id.description)).getText().toString());
        final ImageView image = (ImageView) activity.findViewById(R.id.image);
        await(() -> image.getDrawable() != null);

        // A browser to open links with; the tap on the wiki's address offers it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(DOMAIN));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // Registers the browser for exactly this view intent, so the package manager has an
        // activity for the address.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(view, browser);
        TextView domain = (TextView) activity.findViewById(R.id.domain);
        // The touch point is halfway down the first text line and 5 px from its left edge, inside
        // the address text, so a tap there reaches the link; the layout exists only because the
        // screen was made visible.
        float y = domain.getTotalPaddingTop() + domain.getLayout().getLineBottom(0) / 2f;
        long now = SystemClock.uptimeMillis();
        domain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        domain.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
        // The tap wraps the link in a chooser; the inner intent carries the address and names the
        // registered browser's package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(link);
        assertEquals(DOMAIN, link.getDataString());
        assertEquals("org.example.browser", link.getPackage());
    }
}
