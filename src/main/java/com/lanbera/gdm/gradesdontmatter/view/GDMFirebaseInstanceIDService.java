/*
 * Sends the refreshed Firebase messaging token to the server each time Firebase reports a new one,
 * but only while a user is logged in; the success and error callbacks do nothing.
 */
package com.lanbera.gdm.gradesdontmatter.view;

import com.android.volley.Request;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.DismissCallback;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;

public class GDMFirebaseInstanceIDService extends FirebaseInstanceIdService {

  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();

    String refreshedToken = FirebaseInstanceId.getInstance().getToken();

    uploadToken(refreshedToken);
  }

  private void uploadToken(String token) {
    // With no user logged in, the token is neither sent nor stored for later.
    if (AppController.isUserLoggedIn()) {
      Request request = AppController.getInstance().apiClient
          .registerFirebaseToken(token, new DismissCallback() {
            @Override public void onDismiss() {

            }
          }, new ErrorCallback() {
            @Override public void onError(GDMError error) {

            }
          });
      // Queued without a tag, so cancelling the playback log tag does not affect it.
      AppController.getInstance().requestQueue.add(request);
    }
  }
}
