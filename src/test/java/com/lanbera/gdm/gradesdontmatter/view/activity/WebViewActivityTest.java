/*
 * Starts WebViewActivity under Robolectric with a URL and a title in its intent, and checks the
 * toolbar title, first from the extra and then from the page. The test stands in for the browser
 * engine through ShadowWebView, pushing history entries and reporting finished loads, to check the
 * back, forward, refresh and close buttons.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static {
        // Runs once when the class loads, so before the runner builds any activity in the test
        // below.
        TestHarness.serverUp();
    }

    @Test
    public void pageShowsWithItsTitleAndBackForwardRefreshCloseWork() {
        // setup() carries the activity through create, start and resume, so the view has loaded
        // the extra's URL before the first assertion.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("web_url", ApiUrls.aboutUrl).putExtra("title", "About")).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals("About", ((TextView) activity.findViewById(R.id.titleToolbar)).getText().toString());
        assertEquals(ApiUrls.aboutUrl, web.getLastLoadedUrl());
        // the page's own title replaces it once the page tells it
        web.getWebChromeClient().onReceivedTitle(webView, "About us");
        assertEquals("About us", ((TextView) activity.findViewById(R.id.titleToolbar)).getText().toString());
        // the test plays the browser engine: each page that loads joins the history, then finishes
        WebViewClient client = web.getWebViewClient();
        web.pushEntryToHistory(ApiUrls.aboutUrl);
        client.onPageFinished(webView, ApiUrls.aboutUrl);
        View back = activity.findViewById(R.id.iv_back), forward = activity.findViewById(R.id.iv_forward);
        // A single history entry leaves nothing to go back to, so the back button stays hidden.
        assertEquals(View.GONE, back.getVisibility());

        // a link on the page opens in the same view
        assertTrue(client.shouldOverrideUrlLoading(webView, ApiUrls.faqUrl));
        assertEquals(ApiUrls.faqUrl, web.getLastLoadedUrl());
        web.pushEntryToHistory(ApiUrls.faqUrl);
        client.onPageFinished(webView, ApiUrls.faqUrl);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // After going back, the test again reports the finished load itself, for the URL now
        // current, before the buttons are checked.
        client.onPageFinished(webView, webView.getUrl());
        assertEquals(ApiUrls.aboutUrl, webView.getUrl());
        assertEquals(View.GONE, back.getVisibility());
        activity.findViewById(R.id.iv_refresh).performClick();
        // Refresh reloads the current page, which after going back is the about page.
        assertEquals(ApiUrls.aboutUrl, web.getLastLoadedUrl());
        // The faq entry still lies ahead in history, so forward now shows.
        assertEquals(View.VISIBLE, forward.getVisibility());
        forward.performClick();
        assertEquals(ApiUrls.faqUrl, webView.getUrl());

        activity.findViewById(R.id.closeDetails).performClick();
        assertTrue(activity.isFinishing());
    }
}
