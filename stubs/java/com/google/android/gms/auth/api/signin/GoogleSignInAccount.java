// Stand-in for Google sign-in's GoogleSignInAccount, which can't be had here: the signed-in
// account, kept as "id|email|Display Name|photoUrl" (e-mail and photo may be empty).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

public class GoogleSignInAccount {

    private final String[] parts;

    /** text is "id|email|Display Name|photoUrl"; withEmail false leaves the e-mail out. */
    GoogleSignInAccount(String text, boolean withEmail) {
        parts = Arrays.copyOf(text.split("\\|", -1), 4);
        if (!withEmail) {
            parts[1] = null;
        }
    }

    String toText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            text.append(i > 0 ? "|" : "").append(parts[i] == null ? "" : parts[i]);
        }
        return text.toString();
    }

    private String part(int i) {
        return TextUtils.isEmpty(parts[i]) ? null : parts[i];
    }

    public String getId() {
        return part(0);
    }

    public String getEmail() {
        return part(1);
    }

    public String getDisplayName() {
        return part(2);
    }

    public Uri getPhotoUrl() {
        return part(3) == null ? null : Uri.parse(parts[3]);
    }
}
