/*
 * Callback with three events; only the login event carries data, a resumeAt string.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public interface ActionListener {
    void onServerError();

    void onPlayingElsewhere();

    void onLogged(String resumeAt);
}
