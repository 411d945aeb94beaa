// Stand-in for the Facebook SDK's AccessToken, which can't be had here: the token of the user
// signed in through the stand-in LoginButton, with the permissions granted. The current token
// lives in memory for the life of the process.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AccessToken {

    private static AccessToken current;
    static final List<AccessTokenTracker> trackers = new ArrayList<>();

    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String userId, Collection<String> permissions) {
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    String getUserId() {
        return userId;
    }

    Set<String> getPermissions() {
        return permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Live trackers hear of the change on the main thread. */
    public static void setCurrentAccessToken(final AccessToken accessToken) {
        final AccessToken old = current;
        current = accessToken;
        if (old == accessToken) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (final AccessTokenTracker tracker : new ArrayList<>(trackers)) {
            main.post(() -> tracker.onCurrentAccessTokenChanged(old, accessToken));
        }
    }
}
