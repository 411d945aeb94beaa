// Stand-in for the Facebook SDK's AccessTokenTracker, which can't be had here: tracks from its
// creation, as the real one does.
package com.facebook;

public abstract class AccessTokenTracker {

    public AccessTokenTracker() {
        AccessToken.trackers.add(this);
    }

    public void stopTracking() {
        AccessToken.trackers.remove(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                        AccessToken currentAccessToken);
}
