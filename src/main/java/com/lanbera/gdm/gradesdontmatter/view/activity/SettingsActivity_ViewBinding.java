/*
 * Wires SettingsActivity to its inflated layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. Both lookup helpers throw when an id is missing or has the wrong
 * view type; the string argument names the field or method in that error.
 * DebouncingOnClickListener ignores a further click that arrives before the first one has been
 * handled, so a quick double tap runs a handler once.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity_ViewBinding(final SettingsActivity target, View view) {
    target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvLogout = Utils.findRequiredViewAsType(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.ivLogout = Utils.findRequiredViewAsType(view, R.id.iv_logout, "field 'ivLogout'", ImageView.class);
    // The logout handler is attached through R.id.tvLogout, which must exist in the layout
    // alongside the others, or this constructor throws.
    Utils.findRequiredView(view, R.id.tvLogout, "method 'logout_clicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout_clicked(p0);
      }
    });
    Utils.findRequiredView(view, R.id.privacy_policy_layout, "method 'onClickPrivacyPolicy'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicy(p0);
      }
    });
    Utils.findRequiredView(view, R.id.about_us_layout, "method 'onClickAboutUs'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutUs(p0);
      }
    });
    Utils.findRequiredView(view, R.id.privacy_layout, "method 'onClickPrivacy'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy(p0);
      }
    });
    Utils.findRequiredView(view, R.id.faq_layout, "method 'onClickFaq'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFaq(p0);
      }
    });
    Utils.findRequiredView(view, R.id.share_layout, "method 'onClickShare'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
