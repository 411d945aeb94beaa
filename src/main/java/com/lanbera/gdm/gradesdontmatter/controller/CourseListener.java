/*
 * Callback for a course and one page of its lessons as Video objects, along with that page's
 * Pagination; VideoController acts only on the lessons.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.Video;

public interface CourseListener {
    void onCourseLoaded(Course course);

    void onLessonsLoaded(ArrayList<Video> content, Pagination paging);
}
