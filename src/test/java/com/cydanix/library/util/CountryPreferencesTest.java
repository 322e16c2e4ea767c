/*
 * Checks the lifetime of CountryPreferences: empty before anything is saved, fresh right after
 * saveGeoIp, readable by a second instance over the same context, and stale once the stored save
 * time is more than a day old.
 */
package com.cydanix.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydanix.api.model.GeoIp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountryPreferencesTest {

    @Test
    public void savedCountryIsFreshForADayThenAskedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        CountryPreferences preferences = new CountryPreferences(context);
        assertFalse(preferences.hasFreshData());
        assertNull(preferences.getCountryCode());

        preferences.saveGeoIp(new GeoIp("Japan", "jp", "as"));
        assertTrue(preferences.hasFreshData());
        // A new instance reads the same code, so the value lives in the preferences and not only
        // in the first object.
        assertEquals("jp", new CountryPreferences(context).getCountryCode());
        assertTrue(GeoHelper.isJapan(preferences.getGeoIp()));

        // Saved 25 hours ago.
        context.getSharedPreferences("country", Context.MODE_PRIVATE).edit()
                .putLong("saved_at", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).apply();
        // Backdating saved_at in the "country" preferences by 25 hours (90,000,000 ms) turns the
        // data stale, so freshness is measured from that stored time.
        assertFalse(preferences.hasFreshData());
    }
}
