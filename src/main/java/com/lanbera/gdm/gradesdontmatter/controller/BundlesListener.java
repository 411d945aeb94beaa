/*
 * Single-method callback that receives a whole list of Certificate objects at once.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Certificate;

public interface BundlesListener {
    void onBundles(ArrayList<Certificate> certificates);
}
