/*
 * Runs the settings screen. onCreate binds the views and calls initViews, which relabels the
 * account row as LOGIN when nobody is logged in. The click handlers open web pages through
 * Navigator, start a share chooser, go back, or start the login or logout flow. Logout asks for
 * confirmation, then queues a session logout request on the shared request queue. On success it
 * signs out of Google or Facebook and opens the login screen only after that sign-out has
 * completed; on failure it shows an error dialog and stays here.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.login.LoginManager;
import com.lanbera.gdm.gradesdontmatter.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.ApiUrls;
import com.lanbera.gdm.gradesdontmatter.controller.CompleteCallback;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;

/**
 * Settings screen with web pages, sharing and one row that logs in or logs out depending on
 * AppController.isUserLoggedIn().
 */
public class SettingsActivity extends GDMActivity implements View.OnClickListener{


    /**
     * Filled in by ButterKnife.bind in onCreate; they are null until then, so nothing may use them
     * earlier.
     */
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_logout) TextView tvLogout;
    @BindView(R.id.iv_logout) ImageView ivLogout;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Has to follow setContentView, because binding looks the views up in the layout that call
        // inflates.
        ButterKnife.bind(this);
        initViews();
    }


    public void twitter_clicked(View v){

    }

    /**
     * Shows the spinner and sends the server logout first; the third-party sign-out and navigation
     * happen only in the success callback.
     */
    private void logout(){
        progressBar.setVisibility(View.VISIBLE);
        // The request is only built here and does nothing until it is added to the queue at the
        // end of this method.
        Request request = AppController.getInstance().sessionManager.logout(new CompleteCallback() {
            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SettingsActivity.this, "Logout Success!", Toast.LENGTH_SHORT).show();
                // Google is checked first, so if both a Google account and a Facebook token exist,
                // only Google is signed out. If neither exists, this callback just hides the
                // spinner and shows the toast, and the user stays on this screen.
                GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(SettingsActivity.this);
                if(googleSignInAccount != null){
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();
                    GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(SettingsActivity.this, gso);
                    googleSignInClient.signOut()
                    .addOnCompleteListener(SettingsActivity.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Navigation waits for the Google sign-out task to complete, whether
                            // or not it succeeded.
                            goToLoginAndFinish();
                        }
                    });
                }else if(AccessToken.getCurrentAccessToken() != null){
                    // The tracker starts listening on creation and reacts once the token is cleared
                    new AccessTokenTracker() {
                        @Override
                        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                            // Only the change from a token to no token counts; stopTracking keeps
                            // this one-off tracker from acting on later token changes.
                            if(oldAccessToken != null && currentAccessToken == null){
                                stopTracking();
                                goToLoginAndFinish();
                            }
                        }
                    };
                    // Comes after the tracker is built; clearing the token first would leave no
                    // change for the tracker to see.
                    LoginManager.getInstance().logOut();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {
                progressBar.setVisibility(View.GONE);
                // On failure the session is left as it was and no navigation happens; the dialog
                // only reports the message.
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(SettingsActivity.this);
                dialogBuilder.title("Error");
                dialogBuilder.content(error.getDisplayMessage());
                dialogBuilder.positiveText("Ok");
                dialogBuilder.show();
            }
        });
        // Volley runs the request off the main thread and delivers the callbacks above on the main
        // thread, which is why they can touch views directly.
        AppController.getInstance().requestQueue.add(request);

    }

    /**
     * Finishing after opening login removes settings from the back stack, so Back from login does
     * not return here.
     */
    private void goToLoginAndFinish() {
        Navigator.openLogin(this);
        finish();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ivBack.setOnClickListener(this);
        // Only the logged-out case is changed here: the label becomes LOGIN and the logout icon is
        // hidden, while the logged-in look comes from the layout.
        if(!AppController.isUserLoggedIn()){
            tvLogout.setText("LOGIN");
            ivLogout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvLogout)
    public void logout_clicked(View view){
        // Login state is checked again at click time instead of relying on the label set in
        // initViews.
        if(AppController.isUserLoggedIn()){
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.title("Logout");
            dialogBuilder.content("Are you sure you want to logout?");
            dialogBuilder.positiveText("Ok");
            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    logout();
                }
            });
            dialogBuilder.negativeText("Cancel");
            dialogBuilder.show();
        }else {
            // Logged-out users go straight to login with no dialog, and this screen is finished as
            // well.
            Navigator.openLogin(this);
            finish();
        }
    }

    /**
     * This row opens the terms URL under the title "Terms"; the privacy policy page is opened by
     * the privacy_layout row.
     */
    @OnClick(R.id.privacy_policy_layout)
    public void onClickPrivacyPolicy(View v){

        Navigator.openWebPage(this, ApiUrls.termsUrl, "Terms");

    }

    @OnClick(R.id.about_us_layout)
    public void onClickAboutUs(View v){

        Navigator.openWebPage(this, ApiUrls.aboutUrl, "About");

    }

    public void onClickCareer(View v){

        Navigator.openWebPage(this, ApiUrls.careerUrl, "Career");

    }

    @OnClick(R.id.privacy_layout)
    public void onClickPrivacy(View v){

        Navigator.openWebPage(this, ApiUrls.privacyUrl, "Privacy Policy");

    }

    @OnClick(R.id.faq_layout)
    public void onClickFaq(View v){

        Navigator.openWebPage(this, ApiUrls.faqUrl, "FAQ");

    }

    @OnClick(R.id.share_layout)
    public void onClickShare(View v){

        // Any exception while building or starting the share intent is only printed, so a failure
        // leaves the screen unchanged.
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mento App");
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    ApiUrls.getShareAppMessage());
            // createChooser shows the picker every time, even when the user has set a default
            // sharing app.
            startActivity(Intent.createChooser(sendIntent, "Share Mento"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // The toolbar back arrow behaves exactly like the system Back button.
                super.onBackPressed();
                break;
        }
    }

}
