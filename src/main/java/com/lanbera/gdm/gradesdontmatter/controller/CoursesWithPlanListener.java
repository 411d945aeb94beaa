/*
 * Paged course callback: onSuccess gets one page and its Pagination, onFailed gets nothing;
 * MainActivity appends each page.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;

public interface CoursesWithPlanListener {
    void onSuccess(ArrayList<Course> courses, Pagination pagination);

    void onFailed();
}
