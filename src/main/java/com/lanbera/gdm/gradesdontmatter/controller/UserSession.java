/*
 * Stores the signed-in user in the private SharedPreferences file "gdm_session" and keeps a
 * TextRecord copy of it in memory. Every change happens in the same order: write the preferences
 * with commit, call load() to rebuild the in-memory user from them, then run the caller's
 * callback, so getUser is already current inside the callback. loginWithProvider and logout only
 * build Volley requests; nothing is sent until the caller adds them to a queue. logout takes its
 * token from AppController, not from this object.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanbera.gdm.gradesdontmatter.model.TextRecord;

/**
 * Keeps the signed-in user in shared preferences, so the session outlives the process.
 */
public class UserSession {
    private final SharedPreferences preferences;
    /**
     * Null unless the "token" key is present; it is rebuilt only by load.
     */
    private TextRecord user;

    /**
     * The constructor is package-private and calls load at once, so a stored session is visible
     * from the moment the object exists.
     */
    UserSession(Context context) {
        preferences = context.getSharedPreferences("gdm_session", Context.MODE_PRIVATE);
        load();
    }

    private void load() {
        user = null;
        // Only the "token" key decides whether a user exists; any other missing key is read as "".
        if (preferences.contains("token")) {
            user = new TextRecord();
            user.name = preferences.getString("name", "");
            user.imageUrl = preferences.getString("image", "");
            user.token = preferences.getString("token", "");
            user.email = preferences.getString("email", "");
            user.id = preferences.getString("id", "");
        }
    }

    /**
     * Null when nobody is signed in.
     */
    public TextRecord getUser() {
        return user;
    }

    /**
     * Sends the provider's profile to the server, which finds or creates the user and answers
     * with its token. The session is stored before onSuccess runs.
     */
    public Request loginWithProvider(Context c, JSONObject providerObject, final SuccessCallback listener,
                                     final ErrorCallback errorListener) {
        return new JsonObjectRequest(Request.Method.POST, ApiUrls.omniauthUrl, providerObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // id and authentication_token are read with getString, so if either is missing
                    // a JSONException is thrown before commit and nothing is stored. name, image
                    // and email use optString and fall back to "".
                    JSONObject data = response.getJSONObject("data");
                    preferences.edit()
                            .putString("id", data.getString("id"))
                            .putString("name", data.optString("name"))
                            .putString("image", data.optString("image"))
                            .putString("email", data.optString("email"))
                            .putString("token", data.getString("authentication_token"))
                            .commit();
                    // Reloads after the commit so that the new user is in memory before onSuccess
                    // runs.
                    load();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    if (errorListener != null) {
                        // A parse failure reaches only errorListener, with fixed texts; listener
                        // is not called and the stored session stays as it was.
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    // Network and HTTP failures are wrapped with a null second argument; the
                    // session is left untouched.
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
    }

    /**
     * Logs out at the server first; the local session is cleared only once the server confirms.
     */
    public Request logout(final CompleteCallback listener, final ErrorCallback errorListener) {
        // The token is appended directly to the logout URL as a path or query part.
        String url = ApiUrls.logoutUrl + AppController.getCurrentUserToken();
        return new JsonObjectRequest(Request.Method.DELETE, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // clear() removes every key in gdm_session, not just the user fields, and load
                // then sets user to null.
                preferences.edit().clear().commit();
                load();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the local session is kept, so the user stays signed in on this
                // device.
                if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
    }
}
