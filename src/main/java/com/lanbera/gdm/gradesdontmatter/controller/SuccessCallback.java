/*
 * Callback whose single method, onSuccess, takes no arguments and returns nothing.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface SuccessCallback {
    void onSuccess();
}
