package com.lanbera.gdm.gradesdontmatter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * What the tests share: one stand-in server for the whole run, which the app reaches through
 * the gdm.baseUrl setting, and waiting for the server's answers on the main looper.
 */
public final class TestHarness {
    static {
        if (System.getProperty("gdm.baseUrl") == null) {
            try {
                System.setProperty("gdm.baseUrl", ApiServer.start(0).baseUrl());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private TestHarness() {
    }

    public static void serverUp() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
