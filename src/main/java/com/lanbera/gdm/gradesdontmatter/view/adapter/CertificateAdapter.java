/*
 * Shows certificates in a RecyclerView. Each row gets the certificate image through Glide, the
 * author and course texts, and a completion date formatted by DateFormatter. A tap on the download
 * area looks up the Certificate at the holder's current adapter position and hands it to
 * OnCertificateDownloadListener, but only if its downloadUrl is not empty. Holder is an inner
 * class so its click handler can read the adapter's list and listener.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Certificate;
import com.lanbera.gdm.gradesdontmatter.view.util.DateFormatter;

import java.util.ArrayList;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.Holder> {

    private final Context context;
    private final ArrayList<Certificate> certificates;
    private final OnCertificateDownloadListener listener;

    public CertificateAdapter(Context context, ArrayList<Certificate> certificates, OnCertificateDownloadListener listener) {
        this.context = context;
        this.certificates = certificates;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_certificate, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        final Certificate certificate = certificates.get(position);

        // The image shown in the author square is the certificate's own imageUrl.
        String authorThumbnailUrl = certificate.imageUrl;

        Glide.with(context)
                .load(authorThumbnailUrl)
                .into(holder.ivAuthorSquareImage);

        holder.tvAuthorName.setText(certificate.authorName);
        holder.tvAuthorTagline.setText(certificate.authorTagline);
        holder.tvCourseName.setText(certificate.courseName);
        // A fixed English prefix is joined to whatever DateFormatter.formatDate returns for
        // completedOn.
        holder.tvCompletedOn.setText("Completed on: " + DateFormatter.formatDate(certificate.completedOn));

    }

    @Override
    public int getItemCount() {
        return certificates.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.author_squareImage)
        ImageView ivAuthorSquareImage;
        @BindView(R.id.author_name)
        TextView tvAuthorName;
        @BindView(R.id.author_tagline)
        TextView tvAuthorTagline;
        @BindView(R.id.course)
        TextView tvCourseName;
        @BindView(R.id.download_certificate_holder)
        LinearLayout llDownloadCertificate;
        @BindView(R.id.completed_on)
        TextView tvCompletedOn;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click is handled in the holder instead of being captured in onBindViewHolder, so the
         * certificate is looked up when the tap happens.
         */
        @OnClick(R.id.download_certificate_holder)
        public void onClickDownload() {
            // getAdapterPosition accounts for updates already applied to the adapter, so the
            // lookup matches the row as it is now placed.
            int adapterPosition = getAdapterPosition();
            final Certificate certificate = certificates.get(adapterPosition);
            // An empty downloadUrl drops the tap silently; a null downloadUrl throws here instead
            // of being skipped.
            if (!certificate.downloadUrl.equals("")) {
                if (listener != null) {
                    listener.onDownload(certificate);
                }
            }
        }
    }

    public interface OnCertificateDownloadListener {
        void onDownload(Certificate certificate);
    }
}
