/*
 * Callback that receives one page of Reply items together with the Pagination describing it.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.Reply;

public interface ItemsWithPlanListener {
    void onSuccess(ArrayList<Reply> items, Pagination pagination);
}
