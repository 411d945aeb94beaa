/*
 * Base Application whose subclasses supply the offline screen GDMActivity shows.
 */
package com.lanbera.gdm.gradesdontmatter.view;

import android.app.Application;

public abstract class GdmApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
  }

  public abstract void showOfflineScreen(GDMActivity activity);
}
