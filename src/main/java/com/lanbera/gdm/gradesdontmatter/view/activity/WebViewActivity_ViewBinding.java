/*
 * Connects WebViewActivity's fields to its layout. It looks up each view by id and assigns it to
 * the matching field, casting where the field is typed. A missing view makes the lookup throw,
 * naming the field. No click listeners are attached here, because the activity sets them itself.
 * unbind does nothing.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    target.ivrefresh = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivrefresh'");
    target.ivback = Utils.findRequiredView(source, R.id.iv_back, "field 'ivback'");
    target.ivforward = Utils.findRequiredView(source, R.id.iv_forward, "field 'ivforward'");
    target.closeDetails = Utils.findRequiredView(source, R.id.closeDetails, "field 'closeDetails'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.titleToolbar, "field 'titleToolbar'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  public void unbind() {
  }
}
