/*
 * Callback handed the loaded Plan through its single method, onProfileLoaded.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import com.lanbera.gdm.gradesdontmatter.model.Plan;

public interface ProfileListener {
    void onProfileLoaded(Plan plan);
}
