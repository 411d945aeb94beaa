/*
 * Single-method callback that hands back one boolean result; it can be written as a lambda.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface BooleanCallback {
    void onResult(boolean result);
}
