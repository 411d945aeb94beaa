/*
 * No-argument callback with the single method onFinished; it can be a lambda.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface FinishedCallback {
    void onFinished();
}
