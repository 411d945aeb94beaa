/*
 * Single-method callback that receives a whole list of Author objects.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Author;

public interface AuthorsListener {
    void onAuthors(ArrayList<Author> authors);
}
