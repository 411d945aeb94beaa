// Stand-in for Firebase's FirebaseInstanceIdService, which no reachable repository serves: tokens
// don't refresh by themselves; whoever drives the run calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
