/*
 * Checks that a refreshed push token is sent to the server only while a user is signed in. Before
 * each test, the app's request queue is replaced by one whose network layer records each request
 * URL, then the status and body of the answer, so each answered request adds two entries. A fresh
 * token value is also put in the stub.firebase.token system property, and the test expects that
 * value in both the sent URL and the server's answer.
 */
package com.lanbera.gdm.gradesdontmatter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDMFirebaseInstanceIDServiceTest {
    static {
        TestHarness.serverUp();
    }

    /** Every request the app sends, with the server's answer to it (no answer: a failure). */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void recordTheServersAnswers() {
        // NoCache sends every request to the network, so every request is recorded.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()) {
            @Override
            public NetworkResponse performRequest(Request<?> request) throws VolleyError {
                sent.add(request.getUrl());
                // If the request fails, performRequest throws before the answer is added, so a
                // failure leaves only the URL in the list.
                NetworkResponse response = super.performRequest(request);
                sent.add(response.statusCode + " " + new String(response.data));
                return response;
            }
        });
        queue.start();
        // The old queue is stopped before the swap so that its dispatcher threads stop taking
        // requests.
        AppController.getInstance().requestQueue.stop();
        AppController.getInstance().requestQueue = queue;
        // nanoTime makes the token differ between runs, so a value left over from an earlier test
        // cannot match.
        System.setProperty("stub.firebase.token", "push-" + System.nanoTime());
    }

    @After
    public void clearToken() {
        System.clearProperty("stub.firebase.token");
    }

    @Test
    public void refreshedTokenIsKeptByTheServerForTheSignedInUser() throws Exception {
        AppController app = AppController.getInstance();
        app.requestQueue.add(app.sessionManager.loginWithProvider(RuntimeEnvironment.getApplication(),
                new JSONObject().put("provider", "google_oauth2").put("uid", "tok-" + System.nanoTime()), null, null));
        // The login adds one URL and one answer; the list is then cleared, so the next two entries
        // belong to the token request.
        TestHarness.await(() -> AppController.isUserLoggedIn() && sent.size() == 2);
        sent.clear();
        Robolectric.buildService(GDMFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        TestHarness.await(() -> sent.size() == 2);
        String token = System.getProperty("stub.firebase.token");
        assertTrue(sent.get(0), sent.get(0).endsWith("/users/firebase_token?authentication_token="
                + AppController.getCurrentUserToken() + "&firebase_token=" + token));
        // The second entry is the server's 200 answer, which echoes the same token back.
        assertEquals("200 {\"data\":{\"firebase_token\":\"" + token + "\",\"status\":\"ok\"}}", sent.get(1));
    }

    @Test
    public void nothingIsSentWhenLoggedOut() {
        List<String> queued = new ArrayList<>();
        // Listens for requests as they enter the queue, so a request would be caught even if it
        // were never sent; while logged out, none should appear.
        AppController.getInstance().requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request.getUrl());
            }
        });
        Robolectric.buildService(GDMFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals("[]", queued.toString());
    }
}
