/*
 * Serves as an entry point for links. It reads content_id or author_name from the link's query and
 * launches a back stack with the main screen underneath the target screen, then finishes itself.
 * It never shows its own content, and on KitKat and later it first switches the window to
 * full-screen immersive mode.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeepLinkingActivity extends GDMActivity {

    private Uri linkUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status and navigation bars and lets the window extend past the screen edges
        // while it hands off to the next activities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        if (getIntent() != null && getIntent().hasExtra("campaignId")) {
            // When the extra is not an int, getIntExtra falls back to 0 in the log.
            timber.log.Timber.d("Tracking app opened " + getIntent().getIntExtra("campaignId", 0));
        }

        // routeDeepLink needs linkUri to be non-null, because it calls toString on it right away.
        // An intent without data, such as one that carries only a campaign id, routes home.
        linkUri = getIntent().getData() != null ? getIntent().getData() : Uri.EMPTY;
        routeDeepLink();
    }

    /**
     * content_id wins over author_name. For example, "?content_id=42&author_name=x" opens course
     * 42, author_name alone opens a search by that author, and neither opens only the main screen.
     */
    public void routeDeepLink() {
        Log.e("DEEPLINK", linkUri.toString());

        String authorSlug = linkUri.getQueryParameter("author_name");
        String contentId = linkUri.getQueryParameter("content_id");
        Intent[] intents = null;

        if (contentId != null) {
            intents = new Intent[]{
                    new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    new Intent(this, BrowseCourseActivity.class).putExtra("id", contentId)};
        } else if (authorSlug != null) {
            try {
                // If the charset is rejected, authorSlug keeps the value as read from the query.
                authorSlug = URLDecoder.decode(authorSlug, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            intents = new Intent[]{
                    new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    new Intent(this, SearchActivity.class).
                            putExtra("author_name", authorSlug)
                            .putExtra("activity_type", "author")};
        } else {
            intents = new Intent[]{new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)};
        }

        // MainActivity is first in each array, so backing out of the target returns to it.
        // CLEAR_TOP removes anything above an existing main screen.
        startActivities(intents);
        // Finishing keeps this routing activity out of the back stack.
        finish();
    }
}
