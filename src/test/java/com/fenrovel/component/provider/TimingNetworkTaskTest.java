/*
 * Tests when a timed network task may run, based on the network type, the keyguard state and a
 * stored consent preference. network() fakes the active connection and locked() fakes the
 * keyguard. Both change system-service shadows that the status provider and the task read. Wi-Fi
 * runs even while locked, mobile runs only while unlocked, and either no network or a false
 * network_allowed preference blocks running.
 */
package com.fenrovel.component.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrovel.component.notification.push.UaTimerSendTask;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TimingNetworkTaskTest {

    private final AbstractTimingNetworkTask task = new UaTimerSendTask();

    private static void network(int type, String apn) {
        Context context = ProviderRegistry.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network, so the connectivity manager reports null.
        NetworkInfo info = type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        if (info != null) {
            // The extra info carries the APN name, which separates WAP from NET on mobile.
            shadowOf(info).setExtraInfo(apn);
        }
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    private static void locked(boolean locked) {
        KeyguardManager keyguard = (KeyguardManager) ProviderRegistry.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(locked);
    }

    @Test
    public void wifiRunsEvenWhenLocked() {
        network(ConnectivityManager.TYPE_WIFI, null);
        locked(true);
        assertEquals(IStatusProvider.NetStatus.APN_WIFI, ProviderRegistry.getStatusProvider().getNetStatus());
        assertTrue(task.canRunnable());
    }

    @Test
    public void mobileRunsOnlyWhenUnlocked() {
        network(ConnectivityManager.TYPE_MOBILE, "cmwap");
        // "cmwap" maps to APN_WAP, and "cmnet" maps to APN_NET below.
        assertEquals(IStatusProvider.NetStatus.APN_WAP, ProviderRegistry.getStatusProvider().getNetStatus());
        locked(false);
        assertTrue(task.canRunnable());
        network(ConnectivityManager.TYPE_MOBILE, "cmnet");
        assertEquals(IStatusProvider.NetStatus.APN_NET, ProviderRegistry.getStatusProvider().getNetStatus());
        locked(true);
        // On mobile, a locked keyguard blocks running whatever the APN.
        assertFalse(task.canRunnable());
    }

    @Test
    public void noNetworkOrNoConsentNeverRuns() {
        network(-1, null);
        assertFalse(ProviderRegistry.getStatusProvider().isNetAvailable());
        assertFalse(task.canRunnable());
        network(ConnectivityManager.TYPE_WIFI, null);
        // Consent is checked even on Wi-Fi.
        PreferenceManager.getInstance().putBoolean("network_allowed", false);
        assertFalse(task.canRunnable());
    }
}
