/*
 * Static helpers that each build an explicit Intent for one screen, add that screen's extras under
 * plain string keys, and start it from the given Activity or Fragment. The keys are shared text
 * with the screens, so renaming one here changes what the screen finds. SearchActivity serves
 * three modes told apart by the activity_type extra, and VideoActivity has two ways in: a trailer
 * URL, or a whole VideoController. The two payment starters go through a Fragment with a request
 * code, and videoIntent alone returns its Intent instead of starting it.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanbera.gdm.gradesdontmatter.model.Author;
import com.lanbera.gdm.gradesdontmatter.model.Coupon;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.User;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.AccountActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.BrowseCourseActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.LoginActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.MainActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.NoInternetActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.PaymentActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.PaymentAllActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.SearchActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.SettingsActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.UserOnBoardingActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.VideoActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.WebViewActivity;

/**
 * Starts the app's screens with the extras each one reads.
 */
public class Navigator {

    public static void openHome(Activity activity) {
        // NEW_TASK together with CLEAR_TASK clears the current task and makes MainActivity its
        // root, so Back from home does not return to the screen that called this, such as login.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void openUserOnBoarding(Activity activity) {
        activity.startActivity(new Intent(activity, UserOnBoardingActivity.class));
    }

    /**
     * Takes a GDMActivity rather than any Activity, so only screens built on that base class can
     * call it.
     */
    public static void openNoInternet(GDMActivity activity) {
        activity.startActivity(new Intent(activity, NoInternetActivity.class));
    }

    public static void openSearch(Activity activity) {
        // "search" is one of the three activity_type values; searchByCategory and searchByAuthor
        // send "category" and "author".
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("activity_type", "search"));
    }

    public static void openAccount(Activity activity) {
        activity.startActivity(new Intent(activity, AccountActivity.class));
    }

    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    public static void openWebPage(Activity activity, String url, String title) {
        // The URL and title are passed as given, null included; nothing is checked here.
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("web_url", url)
                .putExtra("title", title));
    }

    public static void startBrowseCourse(Activity activity, Course course) {
        // Sends the id on its own and the whole Course as well; putExtra accepts a Course only
        // because Course is Parcelable or Serializable.
        activity.startActivity(new Intent(activity, BrowseCourseActivity.class)
                .putExtra("id", course.id)
                .putExtra("home_course", course));
    }

    public static void searchByCategory(Activity activity, User category) {
        // Only the category's name travels, not the User object, so the search screen gets a plain
        // string.
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra("activity_type", "category")
                .putExtra("category_name", category.name));
    }

    public static void searchByAuthor(Activity activity, Author author) {
        // As with categories, only the author's name is sent, under a key of its own.
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra("activity_type", "author")
                .putExtra("author_name", author.name));
    }

    /**
     * The trailer path uses VideoActivity with just a URL and a course name, without the
     * VideoController that videoIntent sends.
     */
    public static void playTrailer(Activity activity, String url, String courseName) {
        activity.startActivity(new Intent(activity, VideoActivity.class)
                .putExtra("trailer_video_url", url)
                .putExtra("course_name", courseName));
    }

    public static Intent videoIntent(Context context, VideoController controller) {
        // Returns the Intent unstarted so the caller chooses how to launch it; the VideoController
        // is Parcelable, so the whole playlist, its progress and its paging travel in the extra.
        return new Intent(context, VideoActivity.class).putExtra("controller", controller);
    }

    /**
     * The result comes back to the fragment's onActivityResult with requestCode.
     */
    public static void startPayment(Fragment fragment, String courseId, String courseName, Coupon coupon,
                                    int requestCode) {
        // Only the coupon's code is sent, and a null coupon gives a null "coupon" extra. The
        // result goes to the fragment rather than to its activity.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PaymentActivity.class)
                .putExtra("content_id", courseId)
                .putExtra("course_name", courseName)
                .putExtra("coupon", coupon != null ? coupon.couponCode : null), requestCode);
    }

    public static void startPaymentAllWithPlan(Fragment fragment, Coupon coupon, String planId, String contentId,
                                               int requestCode) {
        // access_all is always true here. The plan and content ids are both sent, and the coupon
        // is handled as in startPayment.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PaymentAllActivity.class)
                .putExtra("access_all", true)
                .putExtra("plan_id", planId)
                .putExtra("content_id", contentId)
                .putExtra("coupon", coupon != null ? coupon.couponCode : null), requestCode);
    }
}
