/*
 * Single-method callback that receives a list of Course objects in one call.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Course;

public interface CoursesListener {
    void onCourses(ArrayList<Course> courses);
}
