/*
 * Checks NetworkUtils.isNetworkConnected against three active networks set on the
 * ConnectivityManager shadow: connected, connecting and none. Also checks
 * TabletUtils.isInTabletMode under two qualifier configurations: a portrait screen with a smallest
 * width of 600dp, and a 640 by 360dp landscape screen.
 */
package com.cydanix.commons.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydanix.commons.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the screens are told about the network and the screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceStateTest {

    @Test
    public void onlyAConnectedNetworkCountsAsOnline() {
        Context context = RuntimeEnvironment.getApplication();
        HostActivity.setOnline(true);
        assertTrue(NetworkUtils.isNetworkConnected(context));

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same available flag as the connected case but in the CONNECTING state, so the result
        // here turns on the state alone.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(NetworkUtils.isNetworkConnected(context));

        HostActivity.setOnline(false);
        assertFalse(NetworkUtils.isNetworkConnected(context));
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    public void aTabletIsInTabletMode() {
        assertTrue(TabletUtils.isInTabletMode(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void aPhoneHeldSidewaysIsNot() {
        assertFalse(TabletUtils.isInTabletMode(RuntimeEnvironment.getApplication()));
    }
}
