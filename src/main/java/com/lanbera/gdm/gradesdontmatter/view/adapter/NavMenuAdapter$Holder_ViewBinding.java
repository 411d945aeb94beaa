/*
 * Fills a NavMenuAdapter.Holder with the row's title text and dotted-line image, each found by id
 * under the row view. A missing view or wrong type fails the lookup with a message naming the
 * field.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbera.gdm.gradesdontmatter.R;

public class NavMenuAdapter$Holder_ViewBinding implements Unbinder {
  public NavMenuAdapter$Holder_ViewBinding(NavMenuAdapter.Holder target, View source) {
    target.tvNavMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_menu, "field 'tvNavMenuTitle'", TextView.class);
    target.ivDottedLine = Utils.findRequiredViewAsType(source, R.id.iv_dotted_line, "field 'ivDottedLine'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
