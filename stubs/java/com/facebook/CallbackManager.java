// Stand-in for the Facebook SDK's CallbackManager, which can't be had here. The stand-in login
// answers at once (see LoginButton), so no activity result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
