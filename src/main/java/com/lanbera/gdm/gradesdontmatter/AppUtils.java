/*
 * Static helpers with no shared state: they set up custom tab views, convert dp to pixels, build a
 * device and version summary, and parse numbers leniently. deviceInfo calls deviceName, which uses
 * the private capitalize; the other helpers stand alone.
 */
package com.lanbera.gdm.gradesdontmatter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class AppUtils {

    /**
     * Expects tabsLayout to already hold at least tabTitles.length tabs, because each index is
     * looked up with getTabAt. Only the tab at initialTab is marked selected.
     */
    public static void populateTabs(Activity activity, TabLayout tabsLayout, String[] tabTitles, int initialTab) {
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tabView = (TextView) activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
            tabView.setText(tabTitles[i]);
            tabView.setSelected(i == initialTab);
            tabsLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * Upper-cases only the first character. Null or empty input gives "", and a string that
     * already starts upper-case comes back unchanged.
     */
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }

        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi relative to 160 dpi and truncates toward zero; for example, 10 dp
        // at 480 dpi gives 10 * 3.0 = 30 px.
        return (int) (dp * (displayMetrics.densityDpi / 160.0F));
    }

    public static String deviceInfo(Context context) {
        // Device type comes from the isTablet string resource, compared with "true" ignoring case;
        // any other value reports phone.
        return "\n\n\n" + "========"
                + "\nDevice Name: " + deviceName()
                + "\nAndroid version: " + Build.VERSION.SDK_INT
                + "\nApp version: " + "1.4(23)"
                + "\nDevice type : " + ("true".equalsIgnoreCase(context.getResources().getString(R.string.isTablet)) ? "tablet" : "phone");
    }

    public static String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it: maker "abc" with model
        // "Abc X1" gives "Abc X1" rather than "Abc Abc X1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static long parseLong(String string) {
        long value = 0;
        // Null, empty or unparsable text all give 0. A parse failure is printed, not thrown.
        if (!TextUtils.isEmpty(string)) {
            try {
                value = Long.valueOf(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
