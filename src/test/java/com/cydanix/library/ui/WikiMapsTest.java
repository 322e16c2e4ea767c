/*
 * Robolectric test that follows the maps feature from the drawer's MapsModule through the paged
 * map list to a single map screen. The list is built from the intent the module starts and waits
 * for the first page of ten maps. A scroll near the end then pulls a second page, and the test
 * checks the offset of that request. Tapping an item gives the intent for WikiMapActivity, whose
 * web view URL, toolbar title and share text are checked.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydanix.library.R;
import com.cydanix.commons.HostActivity;
import com.cydanix.singlewikia.module.MapsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WikiMapsTest extends BrowseTestBase {

    @Test
    public void mapsListPageByPageAndOpenInTheMapScreen() throws Exception {
        HostActivity drawer = Robolectric.buildActivity(HostActivity.class).setup().get();
        new MapsModule().performAction(drawer);
        WikiMapListActivity list = Robolectric.buildActivity(WikiMapListActivity.class,
                shadowOf(drawer).getNextStartedActivity()).setup().visible().get();
        final RecyclerView maps = (RecyclerView) list.findViewById(R.id.maps_recycler_view);
        // The first page holds ten maps; await polls until the adapter has all of them from the
        // server.
        await(() -> maps.getAdapter().getItemCount() == 10);
        assertEquals("Bikini Bottom", ((TextView) maps.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_map_title)).getText().toString());

        // Scrolled near the end, the list asks for the next page after the ten it holds.
        maps.scrollToPosition(9);
        // idle(0) runs pending main-looper work so the jump to position 9 is laid out before the
        // small smooth scroll that triggers paging.
        idle(0);
        maps.smoothScrollBy(0, 10);
        // Twelve items means the second page added two maps to the first ten.
        await(() -> maps.getAdapter().getItemCount() == 12);
        List<String> requests = sServer.received("/api/v1/map");
        // The newest request to /api/v1/map must carry offset=10, starting right after the ten
        // items held; the assertion message is that request, so a failure shows what was sent.
        assertTrue(requests.get(requests.size() - 1), requests.get(requests.size() - 1).contains("offset=10"));

        // Scrolling back lays out position 1 again so tap can find its view.
        maps.scrollToPosition(1);
        idle(0);
        tap(maps, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("Jellyfish Fields", open.getStringExtra(WikiMapActivity.KEY_MAP_TITLE));
        WikiMapActivity map = Robolectric.buildActivity(WikiMapActivity.class, open).setup().visible().get();
        WebView webView = (WebView) map.findViewById(R.id.webview);
        // The render URL holds the tapped map's id 502, fixed path parts and query flags, and the
        // language en.
        assertEquals("http://maps.example/api/v1/render/502/7/0/0?hideAttr=1&isEmbeddedInWikiaApp&uselang=en",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals("Jellyfish Fields", map.getToolbar().getTitle().toString());

        map.getToolbar().getMenu().performIdentifierAction(R.id.action_share, 0);
        // Sharing gives the wiki's Special:Maps page for the same id 502 under DOMAIN.
        assertEquals(DOMAIN + "/wiki/Special:Maps/502",
                shadowOf(map).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
