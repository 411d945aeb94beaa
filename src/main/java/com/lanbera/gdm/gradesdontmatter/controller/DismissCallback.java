/*
 * No-argument callback with the single method onDismiss; it can be a lambda.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface DismissCallback {
    void onDismiss();
}
