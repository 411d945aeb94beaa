/*
 * Binds UserOnBoardingActivity's four view fields to views in the inflated layout by id. Each
 * lookup is required, so a missing id or a view of another type makes the constructor throw, with
 * the field named in the message. No click handlers are wired here; the activity registers the
 * submit listener itself in onCreate.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.lanbera.gdm.gradesdontmatter.R;

public class UserOnBoardingActivity_ViewBinding implements Unbinder {
  public UserOnBoardingActivity_ViewBinding(UserOnBoardingActivity target, View view) {
    target.tagLayout = Utils.findRequiredViewAsType(view, R.id.tag_layout, "field 'tagLayout'", TagContainerLayout.class);
    target.btSubmit = Utils.findRequiredViewAsType(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_onboarding_username = Utils.findRequiredViewAsType(view, R.id.tv_onboarding_username, "field 'tv_onboarding_username'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
