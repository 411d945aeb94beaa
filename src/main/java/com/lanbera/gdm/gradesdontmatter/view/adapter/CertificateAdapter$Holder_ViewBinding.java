/*
 * Wires a CertificateAdapter.Holder to its row view by looking up the holder's image, text and
 * container views by id and assigning them to its fields. Clicks on the download container are
 * routed to the holder's onClickDownload. Every lookup is required, so a missing id or a view of
 * another type throws while the holder is being built.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class CertificateAdapter$Holder_ViewBinding implements Unbinder {
  public CertificateAdapter$Holder_ViewBinding(final CertificateAdapter.Holder target, View source) {
    target.ivAuthorSquareImage = Utils.findRequiredViewAsType(source, R.id.author_squareImage, "field 'ivAuthorSquareImage'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvAuthorTagline = Utils.findRequiredViewAsType(source, R.id.author_tagline, "field 'tvAuthorTagline'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.course, "field 'tvCourseName'", TextView.class);
    View view;
    // The download container is fetched once as a plain View so the same instance is both cast
    // into the field and given the click listener below.
    view = Utils.findRequiredView(source, R.id.download_certificate_holder, "field 'llDownloadCertificate' and method 'onClickDownload'");
    target.llDownloadCertificate = Utils.castView(view, R.id.download_certificate_holder, "field 'llDownloadCertificate'", LinearLayout.class);
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts, so rapid repeated taps call onClickDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDownload();
      }
    });
    target.tvCompletedOn = Utils.findRequiredViewAsType(source, R.id.completed_on, "field 'tvCompletedOn'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
