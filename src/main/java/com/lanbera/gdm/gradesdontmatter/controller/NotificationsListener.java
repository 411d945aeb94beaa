/*
 * Callback that receives a list of Video2 objects in one call.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Video2;

public interface NotificationsListener {
    void onNotifications(ArrayList<Video2> videos);
}
