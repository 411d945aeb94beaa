/*
 * Callback whose single method, onRetry, takes no arguments and returns nothing.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface RetryCallback {
    void onRetry();
}
