package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CertificateAdapter$Holder_ViewBinding implements Unbinder {
  public CertificateAdapter$Holder_ViewBinding(final CertificateAdapter.Holder target, View source) {
    target.ivAuthorSquareImage = Utils.findRequiredViewAsType(source, 2131296484, "field 'ivAuthorSquareImage'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, 2131296773, "field 'tvAuthorName'", TextView.class);
    target.tvAuthorTagline = Utils.findRequiredViewAsType(source, 2131296774, "field 'tvAuthorTagline'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, 2131296780, "field 'tvCourseName'", TextView.class);
    View view;
    // The same view serves both as the llDownloadCertificate field and as the click source for
    // onClickDownload.
    view = Utils.findRequiredView(source, 2131296536, "field 'llDownloadCertificate' and method 'onClickDownload'");
    target.llDownloadCertificate = Utils.castView(view, 2131296536, "field 'llDownloadCertificate'", LinearLayout.class);
    // DebouncingOnClickListener collapses taps arriving in quick succession, so a double tap runs
    // onClickDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDownload();
      }
    });
    target.tvCompletedOn = Utils.findRequiredViewAsType(source, 2131296778, "field 'tvCompletedOn'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
