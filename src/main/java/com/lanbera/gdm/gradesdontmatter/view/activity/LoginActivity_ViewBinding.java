/*
 * Finds, by id in the root view, the four views LoginActivity binds and assigns them to its
 * fields, so binding has to run before setup uses them.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.lanbera.gdm.gradesdontmatter.R;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * A missing id or a view of another type fails here, and the message names the field.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        target.login_button_facebook = Utils.findRequiredViewAsType(source, R.id.login_button_facebook, "field 'login_button_facebook'", LoginButton.class);
        target.btGoogleLogin = Utils.findRequiredViewAsType(source, R.id.btGoogleLogin, "field 'btGoogleLogin'", Button.class);
        target.btFacebookLogin = Utils.findRequiredViewAsType(source, R.id.btFacebookLogin, "field 'btFacebookLogin'", Button.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
