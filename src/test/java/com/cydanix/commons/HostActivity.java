/*
 * Test host activity whose content view is a bare FrameLayout with a fixed id. show() adds a
 * fragment to that container and commits at once. The static setOnline switches the application's
 * ConnectivityManager shadow between a connected Wi-Fi network and none, so any test can change
 * connectivity without holding an activity.
 */
package com.cydanix.commons;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host. Holds one fragment of commons the way the app's screens do.
 */
public class HostActivity extends AppCompatActivity {

    /**
     * The id only has to differ from other ids the tests place in this activity, so lookups by id
     * find the intended view.
     */
    public static final int CONTAINER_ID = 0x7f990001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
    }

    public void show(Fragment fragment) {
        // commitNow runs the transaction synchronously, so the fragment's view exists when show
        // returns. Call it only after onCreate, which gives the container this id.
        getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commitNow();
    }

    /**
     * Connects or disconnects the device's network.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves no active network at all. The online case reports Wi-Fi in the
        // CONNECTED state with the available flag set.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
