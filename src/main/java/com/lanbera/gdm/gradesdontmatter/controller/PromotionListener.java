/*
 * Callback handed the created Order through its single method, onOrderCreated.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import com.lanbera.gdm.gradesdontmatter.model.Order;

public interface PromotionListener {
    void onOrderCreated(Order order);
}
