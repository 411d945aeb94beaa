/*
 * Assigns the four views BrowseCourseLearnFragment uses: the title text, the lesson list, and the
 * workbook and certificate holders, each looked up by id in the inflated source view. Each lookup
 * throws with the quoted field name if the id is absent or the view has another type, so a layout
 * change shows up at bind time rather than as a null later on.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class BrowseCourseLearnFragment_ViewBinding implements Unbinder {

    public BrowseCourseLearnFragment_ViewBinding(BrowseCourseLearnFragment target, View source) {
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lessons, "field 'recyclerView'", RecyclerView.class);
        target.llDownloadWorkbook = Utils.findRequiredViewAsType(source, R.id.download_workbook_holder, "field 'llDownloadWorkbook'", LinearLayout.class);
        target.llDownloadCertificate = Utils.findRequiredViewAsType(source, R.id.download_certificate_holder, "field 'llDownloadCertificate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
