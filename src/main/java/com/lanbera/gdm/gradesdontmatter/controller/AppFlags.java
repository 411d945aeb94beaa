/*
 * Global switches read and written directly as static fields; offline mode off, analytics on.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public class AppFlags {
    public static boolean offlineMode = false;
    public static boolean analyticsEnabled = true;
}
