/*
 * Robolectric tests of how a screen reacts to connectivity: an activity started offline, or one
 * that gets a connectivity broadcast after the network drops, is expected to start
 * NoInternetActivity. The network state is set through the shadow ConnectivityManager, and the
 * started screen is read back from the shadow activity's queue of started intents.
 */
package com.lanbera.gdm.gradesdontmatter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.view.activity.NoInternetActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GDMActivityTest {
    static {
        // Loading TestHarness runs its static block, which points gdm.baseUrl at a freshly started
        // local server when the property is unset; serverUp itself does nothing.
        TestHarness.serverUp();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    private void setNetwork(NetworkInfo info) {
        // A null NetworkInfo means there is no active network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Each call takes the next started intent off the queue, so it consumes one; null means
     * nothing was started since the last call.
     */
    private static String shown(ShadowActivity screen) {
        Intent next = screen.getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void offlineAtStartShowsTheNoInternetScreen() {
        setNetwork(null);
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        assertEquals(NoInternetActivity.class.getName(), shown(screen));
        NoInternetActivity offline = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        // The content view's shown TextViews in order: the message, then the retry button's label.
        assertEquals("No internet connection\nRETRY\n", TestHarness.screenText(offline.findViewById(android.R.id.content)));
    }

    @Test
    public void connectedShowsNothingUntilTheConnectionDrops() {
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // check; while still connected, nothing is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(screen));
        // A Wi-Fi network in the DISCONNECTED state, unlike null, covers the case where a network
        // object exists but is not connected.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NoInternetActivity.class.getName(), shown(screen));
    }
}
