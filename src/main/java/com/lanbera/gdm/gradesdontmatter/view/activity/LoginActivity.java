/*
 * Signs the user in through Google or Facebook and then with the app's own server. onCreate binds
 * the views and sets up both providers. The Google button starts the sign-in activity with request
 * code 0, whose result returns through onActivityResult to handleGoogleSignIn. The Facebook button
 * clicks the Facebook LoginButton, whose callback leads through a Graph "me" request to
 * buildFacebookUser. Both paths build a provider JSON object for loginToServer, which opens user
 * onboarding and closes this screen on success.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.controller.SuccessCallback;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;

import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class LoginActivity
 * This class will login the user into GDM. It will login using social providers
 */
public class LoginActivity extends GDMActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    @BindView(R.id.btGoogleLogin)
    Button btGoogleLogin;

    @BindView(R.id.btFacebookLogin)
    Button btFacebookLogin;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @BindView(R.id.login_button_facebook)
    LoginButton login_button_facebook;

    /**
     * Created in setupFacebookLogin. onActivityResult passes every result to it, so it has to
     * exist before any result arrives, which holds because setup runs in onCreate.
     */
    CallbackManager facebookCallbackManager = null;
    /**
     * Stays null when Play services are unavailable. onClick checks for null before starting
     * Google sign-in.
     */
    private GoogleSignInClient googleSignInClient = null;


    /**
     * @method setupGoogleLogin
     * This method will set up the google SignIn button
     */
    private void setupGoogleLogin() {
        this.btGoogleLogin.setOnClickListener(this);
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

        // The client is built only when Play services report SUCCESS. A problem the user can
        // resolve shows the platform's error dialog, and any other problem shows a toast.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(this, resultCode,
                        2404).show();
            } else {
                Toast.makeText(this,
                        "Google sign in is not avaialble in this device", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            // DEFAULT_SIGN_IN together with requestEmail supplies the account id, display name and
            // email that handleGoogleSignIn sends to the server.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }
    }


    /**
     * @method handleFacebookLoginResult
     * This method will handle the log in with facebook success
     *
     * @param loginResult facebook success result
     */
    private void handleFacebookLoginResult(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();

        // With no access token, nothing further happens here.
        if (accessToken != null) {
            Set<String> deniedPermissions = loginResult.getRecentlyDeniedPermissions();
            // The email is required. If the user declined it in this login, the Facebook session
            // is logged out, a dialog explains why, and nothing is sent to the server.
            if (deniedPermissions.contains("email")) {
                LoginManager.getInstance().logOut();
                new MaterialDialog.Builder(LoginActivity.this)
                        .title("Permission Denied")
                        .content("Please give us access to your email id to proceed " )
                        .positiveText("Ok")
                        .show();
            } else {
                // The Graph "me" request runs asynchronously. A null object in its callback means
                // no user data came back, so a dialog is shown instead of signing in.
                GraphRequest request = GraphRequest.newMeRequest(accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if(object != null){
                                    buildFacebookUser(object, response);
                                }else{
                                    new MaterialDialog.Builder(LoginActivity.this)
                                            .title("Permission Denied")
                                            .content("We cannot proceed now!! There is an error from Facebook, can you try again after sometime!")
                                            .positiveText("Ok")
                                            .show();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Asks for exactly the four fields that buildFacebookUser reads.
                parameters.putString("fields", "id,name,email,gender");
                request.setParameters(parameters);
                request.executeAsync();
            }
        }
    }


    /**
     * @method loginToServer
     * This method will send the provider details to the server and sign in the user on success
     *
     * @param providerObject JSON object to be passed to server
     */
    private void loginToServer(JSONObject providerObject) {
        // The session manager builds the request, and nothing is sent until it is queued below. On
        // success, onboarding opens and this activity finishes, so going back does not return to
        // login. On failure, the error's message is shown and the user stays on this screen.
        Request request = AppController.getInstance().sessionManager.loginWithProvider(
                this, providerObject, new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Navigator.openUserOnBoarding(LoginActivity.this);
                        LoginActivity.this.finish();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(GDMError error) {
                        new MaterialDialog.Builder(LoginActivity.this)
                                .title("Error Logging in")
                                .content(error.getDisplayMessage())
                                .positiveText("Ok")
                                .show();
                    }
                });
        AppController.getInstance().requestQueue.add(request);
    }


    /**
     * @method buildFacebookUser
     * This method will build user with all the required details
     *
     * @param userObject jsonobject containing user details
     * @param response graph response object
     */
    private void buildFacebookUser(JSONObject userObject, GraphResponse response) {
        JSONObject providerObject = new JSONObject();
        try {
            // Each field is copied only when it is present and not null, so a profile without an
            // email or gender gives an object without that key. The provider key is always
            // "facebook".
            if (!userObject.isNull("email")) {
                providerObject.put("email", userObject.getString("email"));
            }
            if (!userObject.isNull("name")) {
                providerObject.put("name", userObject.getString("name"));
            }
            providerObject.put("provider", "facebook");
            if (!userObject.isNull("id")) {
                providerObject.put("uid", userObject.getString("id"));
                // The picture address is built from the Facebook id and asks for a 200 by 200
                // size. No picture is sent when the id is absent.
                String image = "https://graph.facebook.com/" + userObject.getString("id") + "/picture?width=200&height=200";
                providerObject.put("image", image);
            }
            if (!userObject.isNull("gender")) {
                providerObject.put("gender", userObject.getString("gender"));
            }
            loginToServer(providerObject);
        } catch (JSONException e) {
            // A JSON failure only prints the stack trace, and loginToServer is not reached.
            e.printStackTrace();
        }
    }


    /**
     * @method handleGoogleSignIn
     * This method will handle the google sign in
     *
     * @param account account of user signed in with google
     */
    private void handleGoogleSignIn(GoogleSignInAccount account) {
        this.progressBar.setVisibility(View.VISIBLE);
        // A null account, which onActivityResult passes after an ApiException, ends with a toast
        // and no server call.
        if (account == null) {
            Toast.makeText(this, "Login Failed !", Toast.LENGTH_SHORT).show();
            this.progressBar.setVisibility(View.GONE);
        } else {
            JSONObject providerObject = null;
            try {
                providerObject = new JSONObject();
                providerObject.put("email", account.getEmail());
                providerObject.put("name", account.getDisplayName());
                providerObject.put("provider", "google_oauth2");
                providerObject.put("uid", account.getId());
                // When the account has no photo URL, the literal "nil" is sent as the image value.
                if (account.getPhotoUrl() == null) {
                    providerObject.put("image", "nil");
                } else {
                    providerObject.put("image", account.getPhotoUrl().toString());
                }
            } catch (JSONException e) {
                // A JSON error shows its message in a dialog and hides the progress bar.
                new MaterialDialog.Builder(LoginActivity.this)
                        .title("Error")
                        .content(e.getMessage())
                        .positiveText("Ok")
                        .show();
                this.progressBar.setVisibility(View.GONE);
            }
            loginToServer(providerObject);
        }
    }


    /**
     * @method setupFacebookLogin
     * This method will setup the facebook login button and pass the data to servers for login
     */
    private void setupFacebookLogin() {
        btFacebookLogin.setOnClickListener(this);
        facebookCallbackManager = CallbackManager.Factory.create();
        // Requesting email here is what lets handleFacebookLoginResult check whether the user
        // denied it.
        login_button_facebook.setReadPermissions(Arrays.asList("public_profile", "email"));
        login_button_facebook.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The progress bar shown by the Facebook button is hidden as soon as Facebook
                // reports success, before the Graph request and the server login run.
                LoginActivity.this.progressBar.setVisibility(View.GONE);
                handleFacebookLoginResult(loginResult);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, which sends Facebook login
        // results to the callback registered in setupFacebookLogin.
        this.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one onClick uses when it starts Google sign-in.
        if (requestCode == 0) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails. That case is logged with its
                // status code and then handled as a null account.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                this.handleGoogleSignIn(account);
            } catch (ApiException e) {
                Log.w(LoginActivity.class.getSimpleName(), "signInResult:failed code=" + e.getStatusCode());
                this.handleGoogleSignIn(null);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        this.setupFacebookLogin();
        this.setupGoogleLogin();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only hides the progress bar. Nothing else reacts to a failed connection.
        this.progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btGoogleLogin:
                // The client is null when setupGoogleLogin found Play services unavailable, so the
                // same toast appears instead of a sign-in screen.
                if (this.googleSignInClient != null) {
                    this.progressBar.setVisibility(View.VISIBLE);
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 0);
                } else {
                    Toast.makeText(this,
                            "Google sign in is not avaialble in this device", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.btFacebookLogin:
                this.progressBar.setVisibility(View.VISIBLE);
                // The visible button passes the click on to the Facebook LoginButton, whose
                // registered callback receives the result.
                this.login_button_facebook.performClick();
                break;
        }
    }
}
