/*
 * Application subclass that sets up process-wide tools. Multidex is installed when the base
 * context is attached. onCreate then sets up a leak checker, crash reporting, AppController and a
 * default font, in that order. The offline case is sent to the no-internet screen through
 * Navigator.
 */
package com.lanbera.gdm.gradesdontmatter;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.GdmApplication;

import io.fabric.sdk.android.Fabric;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class GDMApplication extends GdmApplication {

    @Override
    public void showOfflineScreen(GDMActivity activity) {
        Navigator.openNoInternet(activity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs straight after the base context is attached, so extra dex files can be loaded
        // before the rest of startup runs.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The leak analyzer runs in its own process, and returning early skips all app setup
        // there.
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

        com.squareup.leakcanary.LeakCanary.install(this);

        //Initialize crashlytics.
        Fabric.with(this, new Crashlytics());

        timber.log.Timber.d("GradesDontMatter application started");

        // AppController is configured from this Application through its builder.
        AppController.initialize(new AppController.Configuration.Builder(this).build());

        // Makes the regular font resource the default for Calligraphy, which looks for per-view
        // overrides in the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_regular))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
