/*
 * Shows a web page inside the app, with a title bar, back, forward, refresh and close buttons.
 * onCreate reads the URL and title from savedState, turns on JavaScript and starts loading. The
 * WebClient keeps currentUrl and the back and forward buttons in step with each page. It sends
 * mailto links to an email app and loads every other link in the same WebView. The ChromeClient
 * drives the progress bar and replaces the title with the page's own. currentUrl is shared by the
 * client and the refresh button.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;

import java.lang.ref.WeakReference;

public class WebViewActivity extends GDMActivity implements View.OnClickListener {

    @BindView(R.id.webView)WebView webView;
    @BindView(R.id.iv_back)View ivback;
    @BindView(R.id.iv_forward)View ivforward;
    @BindView(R.id.iv_refresh)View ivrefresh;
    @BindView(R.id.titleToolbar) TextView titleToolbar;
    @BindView(R.id.closeDetails) View closeDetails;
    @BindView(R.id.progressBar) ProgressBar progressBar;


    /**
     * Taken from the "title" key and shown until the page reports its own title.
     */
    private String pageTitle;
    /**
     * Starts as the requested URL and becomes the last finished page's URL, which refresh reloads.
     */
    String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        String webURL="";
        // webURL keeps its initial value when the "web_url" key is absent.
        if(savedState.containsKey("web_url")){
            webURL=savedState.getString("web_url");
        }
        if(savedState.containsKey("title")){
            pageTitle=savedState.getString("title");
        }
        currentUrl=webURL;

        if(pageTitle!=null){
            titleToolbar.setText(pageTitle);
        }else {
            titleToolbar.setText("");
        }

        progressBar.setVisibility(View.GONE);

        closeDetails.setOnClickListener(this);

        ivback.setOnClickListener(this);
        ivrefresh.setOnClickListener(this);
        ivforward.setOnClickListener(this);
        // Refresh is always shown; updateNavButtons decides whether back and forward are visible.
        ivrefresh.setVisibility(View.VISIBLE);

        //Settings
        webView.getSettings().setJavaScriptEnabled(true);
        // The client keeps only a weak reference to this activity.
        webView.setWebViewClient(new WebClient(this));
        webView.setWebChromeClient(new ChromeClient());
        webView.loadUrl(webURL);
    }

    private class ChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100 and the bar hides only above 98: at 99 or 100 it hides,
            // at 98 it shows.
            if (newProgress>98){
                progressBar.setVisibility(View.GONE);
            }
            else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if(title!=null){
                // A null title leaves the current text in place.
                titleToolbar.setText(title);
            }
        }

    }


    private void updateNavButtons() {
        // Runs on each page start and finish. Each arrow is hidden when the history cannot move in
        // that direction.
        if (webView.canGoBack())ivback.setVisibility(View.VISIBLE);
        else ivback.setVisibility(View.GONE);
        if (webView.canGoForward())ivforward.setVisibility(View.VISIBLE);
        else ivforward.setVisibility(View.GONE);
    }


    private class WebClient extends WebViewClient {

        /**
         * Held weakly so the client does not keep the activity alive; get() returns null once it
         * is gone.
         */
        private final WeakReference<GDMActivity> activityRef;

        public WebClient(GDMActivity gdmActivity) {
            super();
            activityRef = new WeakReference<>(gdmActivity);
        }

    // Custom method to format the email intent
    private Intent createEmailIntent(Context context, String to, String subject, String text, String cc) {
        // The message/rfc822 type narrows the chooser to email apps. EXTRA_EMAIL and EXTRA_CC
        // take arrays.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            updateNavButtons();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the URL the page finished on, which can differ from the one requested after
            // a redirect.
            currentUrl = url;
            updateNavButtons();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView's own loading, so non-mailto links are loaded
            // explicitly with loadUrl. A mailto link becomes an email intent and the page reloads;
            // if the activity is gone, nothing is loaded.
            if (url.startsWith("mailto:")) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    MailTo mailto = MailTo.parse(url);
                    Intent intent = createEmailIntent(activity, mailto.getTo(), mailto.getSubject(), mailto.getBody(), mailto.getCc());
                    activity.startActivity(intent);
                    view.reload();
                    return true;
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.iv_refresh:
                webView.loadUrl(currentUrl);
                break;
            case R.id.iv_back:
                if (webView.canGoBack())
                    webView.goBack();
                break;
            case R.id.iv_forward:
                if (webView.canGoForward())
                    webView.goForward();
                break;

            // The last case needs no break.
            case R.id.closeDetails:
                finish();
        }
    }
}
