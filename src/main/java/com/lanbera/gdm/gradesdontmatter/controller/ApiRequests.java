package com.lanbera.gdm.gradesdontmatter.controller;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanbera.gdm.gradesdontmatter.model.Author;
import com.lanbera.gdm.gradesdontmatter.model.Certificate;
import com.lanbera.gdm.gradesdontmatter.model.Comment;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Coupon;
import com.lanbera.gdm.gradesdontmatter.model.Order;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.Plan;
import com.lanbera.gdm.gradesdontmatter.model.Reply;
import com.lanbera.gdm.gradesdontmatter.model.User;
import com.lanbera.gdm.gradesdontmatter.model.Video;
import com.lanbera.gdm.gradesdontmatter.model.Video2;

/**
 * Builds the Volley requests used to talk to the app's API.
 */

public class ApiRequests {
    /**
     * The Context is accepted but not stored.
     */
    ApiRequests(Context c) {
    }

    /**
     * Loads the video entries for one lesson. An empty array, a null data, or a first entry
     * without url or subtitle_url all give the same "No valid URL" error.
     */
    public Request fetchLessonVideos(String lessonVideoId, final NotificationsListener listener,
                                     final ErrorCallback errorListener) {
        // The token is read when the request is built, not when it is sent. A request built before
        // a login or logout keeps the old token.
        String url = ApiUrls.contentsUrl + "/lessons/" + lessonVideoId + "/video?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray dataJArray = response.getJSONArray("data");
                        // Only the first element is checked. The whole response is rejected unless
                        // element 0 has both url and subtitle_url set to non-null values. Later
                        // elements are parsed without that check.
                        if (dataJArray.length() > 0 && !dataJArray.getJSONObject(0).isNull("url") && !dataJArray.getJSONObject(0).isNull("subtitle_url")) {
                            ArrayList<Video2> videos = new ArrayList();

                            int count = dataJArray.length();

                            for (int i = 0; i < count; i++) {

                                // A bad element is logged and skipped, so the list can be shorter
                                // than the array. One bad entry does not fail the request.
                                try {
                                    jsonObj = dataJArray.getJSONObject(i);
                                    videos.add(Video2.fromJson(jsonObj));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            if (listener != null) {
                                listener.onNotifications(videos);
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(new GDMError("Error", "No valid URL"));
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "No valid URL"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "No valid URL"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // With no response or no body, no HTTP reply was read, as on a timeout or a lost
                // connection. The error is passed on without a message.
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                }

                // On a 404 the message comes only from meta.message in the body. If the body has no
                // readable message, the error is passed on without one.
                if (response.statusCode == 404) {
                    String message = parseErrorMessage(response);
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, message));
                    }
                    return;
                }

                // Any other status with a body is read as JSON shaped like
                // {"meta":{"message":...}}. The bytes are decoded with the platform default
                // charset. If the body is not in that shape, the fixed fallback text is reported.
                String jsonError = new String(response.data);
                try {
                    JSONObject errorObject = new JSONObject(jsonError);
                    JSONObject metaObject = errorObject.getJSONObject("meta");
                    String errorResponse = metaObject.getString("message");
                    if (errorResponse != null) {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError(error, errorResponse));
                        }
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Error parsing error json @ parse401FromError");
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, "No valid URL Error"));
                    }
                }
            }
        });
        return request;
    }

    /**
     * Fetches one page of replies to a discussion. pagination must be non-null, because
     * getNextPage is read while the URL is built.
     */
    public static Request fetchDiscussionReplies(String discussionId, final Pagination pagination, final ItemsWithPlanListener listener, final ErrorCallback errorListener) {
        String url = ApiUrls.contentsUrl + "/discussion/" + discussionId + "/reply?authentication_token=" + AppController.getCurrentUserToken() + "&page=" + pagination.getNextPage();

        // This one-element array lets the request subclass below store the response headers where
        // the success listener can read them. Both anonymous classes capture the same final
        // reference, and only its slot is written.
        final HashMap[] headers = new HashMap[1];
        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray replyJArray = response.getJSONArray("data");
                        ArrayList<Reply> replies = new ArrayList();

                        // Here one element that fails to parse throws out of the loop, and the
                        // whole page is reported as a parse error.
                        for (int i = 0; i < replyJArray.length(); i++) {

                            jsonObj = replyJArray.getJSONObject(i);
                            replies.add(Reply.fromJson(jsonObj));

                        }
                        // A new Pagination is built from this page's headers. The pagination
                        // passed in is only read for getNextPage and is never changed.
                        Pagination mPagination = new Pagination(headers);
                        if (listener != null) {
                            listener.onSuccess(replies, mPagination);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // Every failure reaches errorListener with no message, whether or not a body came
                // back.
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }

            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Volley calls parseNetworkResponse on its network thread and only then hands the
                // parsed result to onResponse, so headers[0] is always filled by the time
                // onResponse reads it. The headers are copied into a new map so the listener has
                // its own copy.
                headers[0] = new HashMap<>(response.headers.size());

                Iterator it = response.headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    headers[0].put(pair.getKey(), pair.getValue());
                }

                return super.parseNetworkResponse(response);
            }
        };
        return request;

    }

    /**
     * Loads a page of the content list. No token is sent with this request.
     */
    public static Request fetchCoursePage(final Pagination pagination, final CoursesWithPlanListener listener,
                                          final ErrorCallback errorListener) {
        String url = ApiUrls.contentsUrl + "?page=" + pagination.getNextPage();

        final HashMap[] headers = new HashMap[1];
        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                ArrayList<Course> courses = new ArrayList();
                try {
                    if (!response.isNull("data")) {
                        JSONArray courseJArray = response.getJSONArray("data");

                        for (int i = 0; i < courseJArray.length(); i++) {

                            jsonObj = courseJArray.getJSONObject(i);
                            courses.add(Course.fromJson(jsonObj));

                        }

                        // The caller's pagination is updated in place from this page's headers, so
                        // the same object moves on to the next page. This must happen before
                        // onSuccess, so the listener sees the new state.
                        pagination.parseHeaders(headers);
                        // The total count from the paging headers is written to totalCourseCount on
                        // the shared AppController instance. Any code that reads that field sees
                        // the count from the last page loaded.
                        AppController.getInstance().totalCourseCount = pagination.getTotalCount();
                        // listener is called without a null check here and in the else branch, so
                        // this method needs a non-null listener.
                        listener.onSuccess(courses, pagination);
                    } else {
                        listener.onFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(e, null));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }

            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                headers[0] = new HashMap<>(response.headers.size());

                Iterator it = response.headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    headers[0].put(pair.getKey(), pair.getValue());
                }

                return super.parseNetworkResponse(response);
            }
        };
        return request;

    }

    public Request registerFirebaseToken(String firebaseToken, final DismissCallback listener,
                                         final ErrorCallback errorListener) {
        // The token and firebaseToken go into the query string as they are, with no URL encoding.
        String url = ApiUrls.firebaseTokenUrl + "?authentication_token=" + AppController.getCurrentUserToken() + "&firebase_token=" + firebaseToken;

        Request request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        // listener fires when data.status is set. A missing or null status gives
                        // no callback at all, neither success nor error.
                        if (!response.getJSONObject("data").isNull("status")) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    public Request setBookmark(String courseId, boolean bookmark, final DoneCallback listener,
                               final ErrorCallback errorListener) {
        // true adds the bookmark and false removes it. Both are sent as POST to
        // <contentsUrl>/<courseId>/<operation>.
        String operation = "add_bookmark";
        if (!bookmark) {
            operation = "remove_bookmark";
        }

        String url = ApiUrls.contentsUrl + "/" + courseId + "/" + operation + "?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        // Success needs a non-null data.status. A null status or a null data goes
                        // to errorListener.
                        if (!response.getJSONObject("data").isNull("status")) {
                            if (listener != null) {
                                listener.onDone();
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(new GDMError("Error", "Error while following author"));
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while following author"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }


    /**
     * Fetches the server's version and reports true through listener when the installed
     * versionName sorts lower. c is held by the listener and is used when the response arrives.
     */
    public Request checkForUpdate(Context c, final BooleanCallback listener,
                                  final ErrorCallback errorListener) {
        timber.log.Timber.d("volly request : checkIfNewVersionOFAppISAvailable");

        String url = ApiUrls.versionsUrl;

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "version" key throws JSONException. A failed package lookup throws
                    // too. The catch below reports both through errorListener.
                    String serverVersion = response.getString("version");
                    String appVersionName = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;

                    // versionName and the server version are compared part by part as numbers, so
                    // "1.10" is newer than "1.9"; a missing part counts as 0. A part that is not a
                    // number throws, and the catch below reports it.
                    String[] appParts = appVersionName.split("\\."), serverParts = serverVersion.split("\\.");
                    int order = 0;
                    for (int i = 0; order == 0 && i < Math.max(appParts.length, serverParts.length); i++) {
                        order = Integer.compare(i < appParts.length ? Integer.parseInt(appParts[i]) : 0,
                                i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0);
                    }
                    if (order < 0) {
                        if (listener != null) {
                            listener.onResult(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                } catch (Exception e) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(e, null));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure is reported with no message, whether or not a response came back.
                if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;
    }

    public Request fetchCategories(boolean followedOnly, final CategoriesListener listener, final ErrorCallback errorListener) {
        String url;
        if (followedOnly) {
            url = ApiUrls.followedCategoriesUrl;
        } else {
            url = ApiUrls.categoriesUrl;
        }
        // The token is added only for a logged-in user, so a guest gets the plain list.
        // followedOnly picks which of the two URLs is used.
        if (AppController.isUserLoggedIn()) {
            url += "?authentication_token=" + AppController.getCurrentUserToken();
        }

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray categoryJArray = response.getJSONArray("data");
                        ArrayList<User> categories = new ArrayList();

                        for (int i = 0; i < categoryJArray.length(); i++) {

                            jsonObj = categoryJArray.getJSONObject(i);
                            categories.add(User.fromJson(jsonObj));

                        }

                        if (listener != null) {
                            listener.onCategories(categories);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("No Category found", null));
                        }
                    }
                } catch (JSONException e) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(e, null));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // Without a body the error is passed on as it is. With a body the fixed categories
                // message is attached, and the body is not read.
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                }
                if (errorListener != null) {
                    errorListener.onError(new GDMError(error, "Error Fetching Categories..."));
                }

            }
        });
        return request;
    }

    public Request fetchPurchase(String contentId, boolean isSubscription, final CouponCallback listener,
                                 final ErrorCallback errorListener) {
        String contentType = "order";
        if (isSubscription) {
            contentType = "subscription";
        }
        // couponsUrl is a format string filled with the token, contentId and contentType ("order"
        // or "subscription"), in that order. Changing the argument order changes the URL.
        String url = String.format(ApiUrls.couponsUrl, AppController.getCurrentUserToken(), contentId, contentType);

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        Coupon coupon = Coupon.fromJson(response.getJSONObject("data"));
                        if (listener != null) {
                            listener.onCoupon(coupon);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }

            }
        });
        return request;

    }

    public Request saveFollowedCategories(String categoryIds, final CategoriesListener listener, final ErrorCallback errorListener) {
        // The token and the category ids are appended straight after categoryFormUrl, with no
        // separator or encoding between them.
        String url = ApiUrls.categoryFormUrl + AppController.getCurrentUserToken() + categoryIds;

        Request request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray categoryJArray = response.getJSONArray("data");
                        ArrayList<User> categories = new ArrayList();

                        for (int i = 0; i < categoryJArray.length(); i++) {

                            jsonObj = categoryJArray.getJSONObject(i);
                            User category = User.fromJson(jsonObj);
                            // A logged-in user gets only the entries marked followed. A guest gets
                            // every entry.
                            if (AppController.isUserLoggedIn()) {
                                if (category.followed) {
                                    categories.add(category);
                                }
                            } else {
                                categories.add(category);
                            }
                        }

                        if (listener != null) {
                            listener.onCategories(categories);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("No Category found", null));
                        }
                    }
                } catch (JSONException e) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(e, null));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                }
                if (errorListener != null) {
                    errorListener.onError(new GDMError(error, "Error Fetching Categories..."));
                }

            }
        });
        return request;
    }

    public Request fetchCouponDetails(String contentId, String couponCode, String contentType, final PromotionListener listener,
                                      final ErrorCallback errorListener) {
        String purchaseUrl = ApiUrls.subscriptionsUrl;
        // subscriptionsUrl is filled with four values in order: token, contentId, token again,
        // contentType. The token fills both the first and the third slot.
        String strUrl = String.format(purchaseUrl, AppController.getCurrentUserToken(), contentId, AppController.getCurrentUserToken(), contentType);

        // The coupon is added with "&", so the formatted URL must already hold a query string.
        // Uri.encode escapes the code, so "A B" becomes "A%20B". A null or empty code adds
        // nothing.
        if (!TextUtils.isEmpty(couponCode))
            strUrl = strUrl + "&coupon_code=" + Uri.encode(couponCode);

        Request request = new JsonObjectRequest(Request.Method.GET, strUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        JSONObject couponObject = response.getJSONObject("data");
                        Order order = Order.fromJson(couponObject);
                        if (listener != null) {
                            listener.onOrderCreated(order);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }

            }
        });
        return request;

    }


    /**
     * When a plan is already cached, no request is built and null is returned. The listener is
     * then called at once on the caller's thread, before this method returns. Callers must handle
     * a null request.
     */
    public Request fetchCurrentUser(final ProfileListener listener, final ErrorCallback errorListener) {
        // the plan is cached once loaded
        if (AppController.getInstance().currentPlan != null) {
            if (listener != null) {
                listener.onProfileLoaded(AppController.getInstance().currentPlan);
            }
            return null;
        }

        String url = ApiUrls.subscriptionPlanUrl + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        JSONObject currentPlanObject = response.getJSONObject("data");
                        Plan currentPlan = Plan.fromJson(currentPlanObject);
                        // The plan is cached before the listener runs, so a call made from inside
                        // onProfileLoaded is served from the cache. A failed fetch leaves the cache
                        // null, so the next call sends a request again.
                        AppController.getInstance().currentPlan = currentPlan;
                        if (listener != null) {
                            listener.onProfileLoaded(currentPlan);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    public Request fetchCourseCoupon(String courseId, String couponCode, final PromotionListener listener,
                                     final ErrorCallback errorListener) {

        String purchaseUrl = ApiUrls.ordersUrl;
        // ordersUrl is filled with the token and then courseId.
        String strUrl = String.format(purchaseUrl, AppController.getCurrentUserToken(), courseId);

        // Added with "&", so ordersUrl must already hold a query string. A null or empty code adds
        // nothing, and any other code is URL-encoded.
        if (!TextUtils.isEmpty(couponCode))
            strUrl = strUrl + "&coupon_code=" + Uri.encode(couponCode);


        Request request = new JsonObjectRequest(Request.Method.GET, strUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        JSONObject couponObject = response.getJSONObject("data");
                        Order order = Order.fromJson(couponObject);
                        if (listener != null) {
                            listener.onOrderCreated(order);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }

            }
        });
        return request;

    }

    public Request markLessonCompleted(String contentId, String activityId, String lessonId,
                                       String duration, final FinishedCallback listener, final ErrorCallback errorListener) {
        String url = ApiUrls.subscriptionTransactionsUrl;

        // subscriptionTransactionsUrl is filled with token, contentId, activityId, lessonId and
        // duration, in that order. The call is a GET.
        String subscriptionUrl = String.format(url, AppController.getCurrentUserToken(), contentId, activityId, lessonId, duration);

        Request request = new JsonObjectRequest(Request.Method.GET, subscriptionUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        JSONObject orderObject = response.getJSONObject("data");
                        // Only data.status equal to "completed" counts as done, and any other
                        // value is an error. A missing status throws and is reported as a parse
                        // error.
                        if ("completed".equals(orderObject.getString("status"))) {
                            if (listener != null) {
                                listener.onFinished();
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(new GDMError("Error", "Error while fetching data"));
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }

            }
        });
        return request;

    }

    public Request markItemCompleted(String activityId, String lessonId, String duration,
                                     final FinishedCallback listener, final ErrorCallback errorListener) {
        String url = ApiUrls.ordersTransactionsUrl;

        // ordersTransactionsUrl is filled with token, activityId, lessonId and duration, in that
        // order. Unlike markLessonCompleted, it takes no contentId.
        String orderUrl = String.format(url, AppController.getCurrentUserToken(), activityId, lessonId, duration);

        Request request = new JsonObjectRequest(Request.Method.GET, orderUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        JSONObject orderObject = response.getJSONObject("data");
                        // Only data.status equal to "completed" counts as done. A missing status
                        // throws and is reported as a parse error.
                        if ("completed".equals(orderObject.getString("status"))) {
                            if (listener != null) {
                                listener.onFinished();
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(new GDMError("Error", "Error while fetching data"));
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }

            }
        });
        return request;

    }

    public static Request fetchLessons(String courseId, final Pagination pagination, final CourseListener listener,
                                       final ErrorCallback errorListener) {
        // Pages are fixed at 30 items. For example, a getNextPage() of 2 gives
        // "...&page=2&per_page=30". pagination must be non-null.
        String url = ApiUrls.contentsUrl + "/" + courseId + "/lessons?authentication_token=" + AppController.getCurrentUserToken() + "&page=" + pagination.getNextPage() + "&per_page=30";

        final HashMap[] headers = new HashMap[1];
        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray dataJArray = response.getJSONArray("data");
                        ArrayList<Video> videos = new ArrayList();

                        for (int i = 0; i < dataJArray.length(); i++) {

                            jsonObj = dataJArray.getJSONObject(i);
                            videos.add(Video.fromJson(jsonObj));

                        }

                        // The caller's pagination is updated from this page's headers before the
                        // listener sees it.
                        pagination.parseHeaders(headers);
                        if (listener != null) {
                            listener.onLessonsLoaded(videos, pagination);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                }

                // On a 404 only meta.message from the body is used. A 404 whose body cannot be read
                // is passed on without a message.
                if (response.statusCode == 404) {
                    String message = parseErrorMessage(response);
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, message));
                    }
                    return;
                }

                String jsonError = new String(response.data);
                try {
                    JSONObject errorObject = new JSONObject(jsonError);
                    JSONObject metaObject = errorObject.getJSONObject("meta");
                    String errorResponse = metaObject.getString("message");
                    if (errorResponse != null) {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError(error, errorResponse));
                        }
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Error parsing error json @ parse401FromError");
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, "Content Error!"));
                    }
                }
            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                headers[0] = new HashMap<>(response.headers.size());

                Iterator it = response.headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    headers[0].put(pair.getKey(), pair.getValue());
                }

                return super.parseNetworkResponse(response);
            }
        };
        return request;
    }

    /**
     * Loads one content item by id. The result is passed to onCourseLoaded.
     */
    public static Request fetchCourse(String courseId, final CourseListener listener,
                                    final ErrorCallback errorListener) {
        String url = ApiUrls.contentsUrl + "/" + courseId + "?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        Course course = Course.fromJson(response.getJSONObject("data"));

                        if (listener != null) {
                            listener.onCourseLoaded(course);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                }

                // On a 404 only meta.message from the body is used. A 404 whose body cannot be read
                // is passed on without a message.
                if (response.statusCode == 404) {
                    String message = parseErrorMessage(response);
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, message));
                    }
                    return;
                }

                String jsonError = new String(response.data);
                try {
                    JSONObject errorObject = new JSONObject(jsonError);
                    JSONObject metaObject = errorObject.getJSONObject("meta");
                    String errorResponse = metaObject.getString("message");
                    if (errorResponse != null) {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError(error, errorResponse));
                        }
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Error parsing error json @ parse401FromError");
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, "Content Error!"));
                    }
                }
            }
        });
        return request;

    }

    public Request setTopicFollow(String categoryId, boolean follow, final DoneCallback listener,
                                  final ErrorCallback errorListener) {
        // follow sends POST to .../follow, and unfollow sends DELETE to .../unfollow. The
        // operation and the method must change together.
        String operation = "unfollow";
        int method = Request.Method.DELETE;
        if (follow) {
            operation = "follow";
            method = Request.Method.POST;
        }
        String url = ApiUrls.categoriesUrl + "/" + categoryId + "/" + operation + "?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(method, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        // Success needs a non-null data.status. A null status or a null data is
                        // reported as an error.
                        if (!response.getJSONObject("data").isNull("status")) {
                            if (listener != null) {
                                listener.onDone();
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(new GDMError("Error", "Error while following author"));
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while following author"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    /**
     * Loads the current user's bookmarked contents in a single request, without paging.
     */
    public Request fetchBookmarks(final CoursesListener listener,
                                final ErrorCallback errorListener) {
        String url = ApiUrls.bookmarkedContentsUrl + "?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray courseJArray = response.getJSONArray("data");
                        ArrayList<Course> courses = new ArrayList();

                        for (int i = 0; i < courseJArray.length(); i++) {

                            jsonObj = courseJArray.getJSONObject(i);
                            courses.add(Course.fromJson(jsonObj));

                        }

                        if (listener != null) {
                            listener.onCourses(courses);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while following author"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    /**
     * Loads the user's certificates and passes them to onBundles.
     */
    public Request fetchCertificates(final BundlesListener listener,
                               final ErrorCallback errorListener) {
        String url = ApiUrls.certificatesUrl + "?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray certificateJArray = response.getJSONArray("data");
                        ArrayList<Certificate> certificates = new ArrayList();

                        for (int i = 0; i < certificateJArray.length(); i++) {

                            jsonObj = certificateJArray.getJSONObject(i);
                            certificates.add(Certificate.fromJson(jsonObj));

                        }

                        if (listener != null) {
                            listener.onBundles(certificates);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while following author"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    /**
     * Loads the authors the user follows.
     */
    public Request fetchFollowedAuthors(final AuthorsListener listener,
                                      final ErrorCallback errorListener) {
        String url = ApiUrls.followedAuthorsUrl + "?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                try {
                    if (!response.isNull("data")) {
                        JSONArray authorJArray = response.getJSONArray("data");
                        ArrayList<Author> authors = new ArrayList();

                        for (int i = 0; i < authorJArray.length(); i++) {

                            jsonObj = authorJArray.getJSONObject(i);
                            authors.add(Author.fromJson(jsonObj));

                        }

                        if (listener != null) {
                            listener.onAuthors(authors);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while following author"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    public Request setAuthorFollow(String authorId, boolean follow, final DoneCallback listener,
                                   final ErrorCallback errorListener) {
        // follow sends POST to .../follow, and unfollow sends DELETE to .../unfollow. The
        // operation and the method must change together.
        String operation = "unfollow";
        int method = Request.Method.DELETE;
        if (follow) {
            operation = "follow";
            method = Request.Method.POST;
        }
        String url = ApiUrls.authorsUrl + "/" + authorId + "/" + operation + "?authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(method, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        // Success needs a non-null data.status. A null status or a null data is
                        // reported as an error.
                        if (!response.getJSONObject("data").isNull("status")) {
                            if (listener != null) {
                                listener.onDone();
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(new GDMError("Error", "Error while following author"));
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while following author"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    public Request markLessonViewed(String lessonId, final RetryCallback listener,
                                    final ErrorCallback errorListener) {
        String url = ApiUrls.heartbeatHitsUrl + "?lesson_id=" + lessonId + "&authentication_token=" + AppController.getCurrentUserToken();

        Request request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // This reply is read at the top level. Success is "status":"ok", not a data
                    // object as in the other calls. Any other status value, or none, goes to
                    // errorListener.
                    if (!response.isNull("status")) {
                        if (response.getString("status").equals("ok")) {
                            if (listener != null) {
                                // A successful hit is reported through onRetry.
                                listener.onRetry();
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(new GDMError("Error", "Error while following author"));
                            }
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while following author"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                }

                // On a 404 only meta.message from the body is used. A 404 whose body cannot be read
                // is passed on without a message.
                if (response.statusCode == 404) {
                    String message = parseErrorMessage(response);
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, message));
                    }
                    return;
                }

                String jsonError = new String(response.data);
                try {
                    JSONObject errorObject = new JSONObject(jsonError);
                    JSONObject metaObject = errorObject.getJSONObject("meta");
                    String errorResponse = metaObject.getString("message");
                    if (errorResponse != null) {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError(error, errorResponse));
                        }
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Error parsing error json @ parse401FromError");
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, "No valid URL Error"));
                    }
                }
            }
        });
        return request;

    }

    // make API requests
    public Request updateLearningLog(final CourseVideos item, final ActionListener listener,
                                     final ErrorCallback errorListener) {
        timber.log.Timber.d("volly request : performUpdateOnLogApi");
        // heartbeatUrl is a format string filled with five values in this order: token, contentId,
        // resumeAt, duration, endCredits. The order must match the format string's
        // placeholders.
        String url = String.format(ApiUrls.heartbeatUrl, AppController.getCurrentUserToken(),
                item.contentId, item.resumeAt, item.duration, item.endCredits);
        Request request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply with no "error" key, or with it set to null, counts as success.
                if (response.isNull("error")) {
                    try {
                        // item is changed in place. If is_complete is missing, item.completed
                        // keeps its old value and onLogged still fires.
                        item.completed = response.getBoolean("is_complete");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        // resumeAt + "" turns a null resumeAt into the text "null", so the
                        // listener never gets null.
                        listener.onLogged(item.resumeAt + "");
                    }
                } else {
                    // Both callbacks run on this path: errorListener first, with no null check,
                    // then listener.onPlayingElsewhere. Callers must pass an errorListener.
                    errorListener.onError(new GDMError("Error", null));
                    try {
                        timber.log.Timber.d(response.getString("error"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (listener != null) {
                        listener.onPlayingElsewhere();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // A 500 is not reported as an error; it calls onServerError. Any other failure,
                // including one with no response at all, goes to errorListener.
                if (response != null && response.statusCode == 500) {
                    if (listener != null) {
                        listener.onServerError();
                    }
                } else {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                }

            }
        });
        return request;

    }

    /**
     * Posts a reply to a discussion. The new comment parsed from data is passed to onSuccess.
     */
    public Request postReply(String discussionId, String message, final TrailerListener listener,
                             final ErrorCallback errorListener) {
        String url = ApiUrls.contentsUrl + "/reply/new?discussion_id=" + discussionId + "&authentication_token=" + AppController.getCurrentUserToken();

        // The message goes in the JSON body rather than the URL, so it needs no URL encoding.
        JSONObject body = new JSONObject();
        try {
            // With a fixed key and a String value, put does not throw. The catch is there only for
            // the checked exception.
            body.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.isNull("data")) {
                        Comment comment = Comment.fromJson(response.getJSONObject("data"));
                        if (listener != null) {
                            listener.onSuccess(comment);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(new GDMError("Error", "Error while fetching data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new GDMError("Error", "Error while parsing data"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response == null || response.data == null) {
                    if (errorListener != null) {
                        errorListener.onError(new GDMError(error, null));
                    }
                    return;
                } else if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    public Request fetchCoursesByQuery(String query, String params, final CoursesWithPlanListener listener,
                                       final ErrorCallback errorListener) {
        // query and params are appended without encoding and joined by "&". So searchUrl
        // must end where the query value goes, and params must already be key=value pairs.
        String url = ApiUrls.searchUrl + query + "&" + params;

        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObj;
                ArrayList<Course> courses = new ArrayList();
                try {
                    if (!response.isNull("data")) {
                        JSONArray courseJArray = response.getJSONArray("data");

                        for (int i = 0; i < courseJArray.length(); i++) {

                            jsonObj = courseJArray.getJSONObject(i);
                            courses.add(Course.fromJson(jsonObj));

                        }

                        if (listener != null) {
                            // An empty result is reported as onFailed, not as an empty list.
                            // Pagination is passed as null, so onSuccess must accept a null
                            // pagination.
                            if (courses.size() > 0) {
                                listener.onSuccess(courses, null);
                            } else {
                                listener.onFailed();
                            }
                        }
                    } else if (listener != null) {
                        listener.onFailed();
                    }
                } catch (JSONException e) {
                    // A parse error here reaches neither listener.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // a 404 means nothing matched; the error is reported as well
                if (response != null && response.data != null && response.statusCode == 404) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
                if (errorListener != null) {
                    errorListener.onError(new GDMError(error, null));
                }
            }
        });
        return request;

    }

    /**
     * Pulls meta.message out of an error body. It returns null for any status other than 404, for
     * a body that is not JSON, and for one without that key.
     */
    private static String parseErrorMessage(NetworkResponse response) {
        if (response.statusCode == 404) {
            String jsonError = new String(response.data);
            try {
                JSONObject errorObject = new JSONObject(jsonError);
                JSONObject metaObject = errorObject.getJSONObject("meta");
                // This expects a body like {"meta":{"message":"..."}}. A missing key throws, the
                // exception is caught below, and the method returns null.
                return metaObject.getString("message");
            } catch (Exception e) {
                timber.log.Timber.e(e, "Error parsing error json @ parse401FromError");
            }
        }
        return null;
    }

}
