/*
 * Defines the app's server addresses as static strings, each built from one base address, plus two
 * share-message builders that embed that same address. Some addresses end in "=" so the caller
 * appends a value such as the authentication token. Others hold %s placeholders for String.format,
 * and the arguments must follow the placeholder order.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

public class ApiUrls {
    /**
     * Read once when the class is initialised, and every constant below is computed from it at
     * that moment. Setting the gdm.baseUrl property later has no effect, so it must be set before
     * this class is first touched.
     */
    public static final String baseUrl = System.getProperty("gdm.baseUrl", "https://www.courses-app.example");
    public static final String apiUrl = baseUrl + "/api/v1";

    public static final String aboutUrl = baseUrl + "/about?option=mobile";
    public static final String careerUrl = baseUrl + "/career?option=mobile";
    public static final String privacyUrl = baseUrl + "/privacy?option=mobile";
    public static final String termsUrl = baseUrl + "/terms?option=mobile";
    public static final String faqUrl = baseUrl + "/faq?option=mobile";

    public static final String versionsUrl = apiUrl + "/versions?platform=android";
    public static final String omniauthUrl = apiUrl + "/users/omniauth";
    /**
     * The caller appends the raw token, e.g. logoutUrl + token; nothing here encodes it.
     */
    public static final String logoutUrl = apiUrl + "/users/logout?authentication_token=";
    public static final String categoriesUrl = apiUrl + "/categories";
    public static final String followedCategoriesUrl = apiUrl + "/users/followed_categories";
    public static final String categoryFormUrl = categoriesUrl + "/category_form?authentication_token=";
    public static final String contentsUrl = apiUrl + "/contents";
    public static final String searchUrl = apiUrl + "/search?keyword=";
    public static final String authorsUrl = apiUrl + "/authors";

    public static final String firebaseTokenUrl = apiUrl + "/users/firebase_token";
    public static final String followedAuthorsUrl = apiUrl + "/users/followed_authors";
    public static final String bookmarkedContentsUrl = apiUrl + "/users/bookmarked_contents";
    public static final String certificatesUrl = apiUrl + "/users/certificates";

    public static final String heartbeatHitsUrl = apiUrl+"/heartbeats/hits";
    /**
     * Five placeholders in this order: token, lesson id, resume position, duration, end credits.
     * Calling String.format with fewer arguments throws MissingFormatArgumentException.
     */
    public static final String heartbeatUrl = apiUrl+"/heartbeats?authentication_token=%s&lesson_id=%s&resume_at=%s&duration=%s&end_credits=%s";

    public static final String ordersUrl = apiUrl + "/orders?authentication_token=%s&content_id=%s";
    public static final String subscriptionsUrl = apiUrl + "/subscriptions?authentication_token=%s&plan_id=%s&api_key=%s&content_id=%s";

    public static final String subscriptionPlanUrl = apiUrl + "/subscriptions/plan?authentication_token=";

    /**
     * Four placeholders: token, then the payment gateway's order id, payment id and signature. The
     * subscription variant below adds the content id as a fifth.
     */
    public static final String ordersTransactionsUrl = apiUrl+"/orders/transactions?authentication_token=%s&razorpay_order_id=%s&razorpay_payment_id=%s&razorpay_signature=%s";
    public static final String subscriptionTransactionsUrl = apiUrl+"/subscriptions/transactions?authentication_token=%s&razorpay_order_id=%s&razorpay_payment_id=%s&razorpay_signature=%s&content_id=%s";

    public static final String couponsUrl = apiUrl+"/coupons?authentication_token=%s&coupon_code=%s&coupon_type=%s";

    public static String getShareAppMessage()
    {
        // Appending baseUrl makes the shared link follow whichever server is configured.
        return "Hey, have you checked out Coursely yet? They have the coolest celebrities teaching courses and you also get a personalised certificate signed by them. Click this link "+ baseUrl;
    }

    public static String getShareCourseMessage(String slug, String contentName, String authorName)
    {
        // The link is baseUrl + "/course/" + slug, so slug "intro-art" gives
        // ".../course/intro-art". A null argument is printed as "null" by string concatenation.
        return "I've been learning "+contentName+" from "+ authorName + " at Coursely. It's just brilliant. You should try this course. Click this link "+ baseUrl+ "/course/"+slug;
    }
}
