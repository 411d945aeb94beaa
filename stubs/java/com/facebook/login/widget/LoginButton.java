// Stand-in for the Facebook SDK's LoginButton, which can't be had here. A click signs in the
// account of the system property stub.facebook.account ("id|email|Name"), granting the read
// permissions asked for except those named in stub.facebook.denied (comma list); without an
// account the login is cancelled. The answer reaches the registered callback on the main thread.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        final FacebookCallback<LoginResult> target = callback;
        String setting = System.getProperty("stub.facebook.account");
        final LoginResult result;
        if (setting == null || setting.isEmpty()) {
            result = null;
        } else {
            String denialSetting = System.getProperty("stub.facebook.denied", "");
            Set<String> denied = new HashSet<>();
            for (String permission : denialSetting.split(",")) {
                if (readPermissions.contains(permission.trim())) {
                    denied.add(permission.trim());
                }
            }
            Set<String> granted = new HashSet<>(readPermissions);
            granted.removeAll(denied);
            AccessToken token = new AccessToken(setting.split("\\|", -1)[0], granted);
            AccessToken.setCurrentAccessToken(token);
            result = new LoginResult(token, granted, denied);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (result == null) {
                target.onCancel();
            } else {
                target.onSuccess(result);
            }
        });
    }
}
