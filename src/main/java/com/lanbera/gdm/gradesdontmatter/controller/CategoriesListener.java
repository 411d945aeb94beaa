/*
 * Callback that receives categories as User objects; MainActivity builds its topic menu from them.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.User;

public interface CategoriesListener {
    void onCategories(ArrayList<User> categories);
}
