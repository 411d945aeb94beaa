/*
 * No-argument callback with the single method onDone; it can be a lambda.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface DoneCallback {
    void onDone();
}
