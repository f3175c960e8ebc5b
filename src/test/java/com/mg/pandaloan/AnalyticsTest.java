/*
 * Checks that opening the splash screen as a logged-in user logs exactly one start event, and that
 * its text carries the app version, user id, device id and channel attributes.
 */
package com.mg.pandaloan;

import android.content.Intent;

import com.mg.pandaloan.modular.splash.SplashActivity;
import com.mg.pandaloan.util.PhoneInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends AppTest {

    /** The splash's "start" event carries version, user, device and channel. */
    @Test
    public void eventsCarryCommonAttributes() {
        login("2", "13912345678");
        start(SplashActivity.class, new Intent());
        // Events are found in Robolectric's captured log under that tag by their message prefix.
        List<String> events = ShadowLog.getLogsForTag("MobclickAgent").stream()
                .map(l -> l.msg).filter(m -> m.startsWith("event start {")).toList();
        assertEquals(1, events.size());
        // The expected device id is read through the app's own getUuid, which returns the id
        // already stored, so it matches what the event carries.
        String uuid = PhoneInfoUtil.getUuid(RuntimeEnvironment.getApplication());
        // The user id 2 comes from login above; the other values must match what this build
        // reports.
        for (String attr : new String[]{"_app_version=1.0.0", "_user_id=2", "_device_id=" + uuid, "_channel_id=8", "_channel_name=mi"}) {
            assertTrue(events.get(0), events.get(0).contains(attr));
        }
    }
}
