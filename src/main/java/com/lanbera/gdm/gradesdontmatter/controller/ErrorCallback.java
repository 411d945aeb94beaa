/*
 * Callback that receives a GDMError, which UserSession builds from Volley and parse failures.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface ErrorCallback {
    void onError(GDMError error);
}
