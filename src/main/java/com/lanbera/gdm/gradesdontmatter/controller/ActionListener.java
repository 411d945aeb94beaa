package com.lanbera.gdm.gradesdontmatter.controller;

public interface ActionListener {
    void onStart();

    void onStop();

    void onMessage(String message);
}
