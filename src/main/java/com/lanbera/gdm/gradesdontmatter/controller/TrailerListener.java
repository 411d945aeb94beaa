/*
 * Callback whose single method, onSuccess, receives one Comment, passed as discussion.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import com.lanbera.gdm.gradesdontmatter.model.Comment;

public interface TrailerListener {
    void onSuccess(Comment discussion);
}
