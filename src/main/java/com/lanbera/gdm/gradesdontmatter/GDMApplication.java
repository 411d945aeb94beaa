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
        // Runs right after the base context is attached, which is before onCreate.
        a.i.a_2.k(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // When this returns true, onCreate stops here and none of the setup below runs.
        if (b.b.a.a_2.b(this)) {
            return;
        }

        b.b.a.a_2.a(this);

        //Initialize crashlytics.
        Fabric.with(this, new Crashlytics());

        f.a.a_2.b("GradesDontMatter application started");

        AppController.initialize(new AppController.Configuration.Builder(this).build());

        // The default font path comes from the font_regular string resource. Views can still pick
        // another font through the fontPath attribute.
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
