// Stand-in for Google sign-in's GoogleSignInClient, which can't be had here. Its sign-in intent
// opens no real screen: whoever drives the run answers it, and the account signed in comes from
// the system property stub.google.account ("id|email|Display Name|photoUrl").
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private static final int SIGN_IN_CANCELLED = 12501;

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        GoogleSignIn.pending = this;
        return new Intent("stub.google.SIGN_IN").setPackage(context.getPackageName());
    }

    public Task<Void> signOut() {
        GoogleSignIn.store(context).edit().clear().apply();
        return Tasks.forResult(null);
    }

    /** Signs in the account of stub.google.account and remembers it; without one, cancelled. */
    Task<GoogleSignInAccount> finishSignIn() {
        String setting = System.getProperty("stub.google.account");
        if (setting == null || setting.isEmpty()) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(setting, options.requestEmail);
        GoogleSignIn.store(context).edit().putString(GoogleSignIn.KEY_ACCOUNT, account.toText()).apply();
        return Tasks.forResult(account);
    }
}
