/*
 * No-argument callback; UserSession.logout calls it after clearing the stored session.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface CompleteCallback {
    void onComplete();
}
