// Stand-in for the Facebook SDK's GraphRequest, which can't be had here. The "me" profile comes
// from the system property stub.facebook.account ("id|email|Name"), answered only for the token
// of that user; the e-mail only when the token was granted "email".
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The callback runs on the main thread; the object is null when the token is not the user's. */
    public void executeAsync() {
        final JSONObject me = me();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        String setting = System.getProperty("stub.facebook.account");
        if (accessToken == null || setting == null || setting.isEmpty()) {
            return null;
        }
        String[] account = setting.split("\\|", -1);
        if (!account[0].equals(accessToken.getUserId())) {
            return null;
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                field = field.trim();
                if (field.equals("id")) {
                    me.put("id", account[0]);
                } else if (field.equals("email") && account.length > 1 && !account[1].isEmpty()
                        && accessToken.getPermissions().contains("email")) {
                    me.put("email", account[1]);
                } else if (field.equals("name") && account.length > 2 && !account[2].isEmpty()) {
                    me.put("name", account[2]);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
