// Stand-in for Google sign-in's GoogleSignIn, which can't be had here. The last signed-in account
// is kept in the app's SharedPreferences; see GoogleSignInClient for where accounts come from.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    static final String KEY_ACCOUNT = "account";
    private static final int SIGN_IN_FAILED = 12500;

    /** The client whose sign-in intent was handed out last. */
    static GoogleSignInClient pending;

    private GoogleSignIn() {
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String text = store(context).getString(KEY_ACCOUNT, null);
        return text == null ? null : new GoogleSignInAccount(text, true);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInClient client = pending;
        pending = null;
        if (client == null) {
            return Tasks.forException(new ApiException(SIGN_IN_FAILED));
        }
        return client.finishSignIn();
    }
}
