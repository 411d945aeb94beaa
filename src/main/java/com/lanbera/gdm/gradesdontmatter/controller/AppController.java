/*
 * Keeps one process-wide AppController holding the application context, user session, API client
 * and Volley request queue. initialize must run first with a Configuration, because the static
 * user helpers go through sessionManager, which only initialize assigns. A Configuration can only
 * be made through its Builder, which refuses a null context.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.lanbera.gdm.gradesdontmatter.model.Plan;
import com.lanbera.gdm.gradesdontmatter.model.TextRecord;

public class AppController {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile AppController instance;
    private static final Object instanceLock =new Object();
    public Context context;

    public RequestQueue requestQueue;
    public UserSession sessionManager;
    public Plan currentPlan = null;

    public int totalCourseCount = 22;

    public ApiRequests apiClient;

    public  static AppController getInstance()
    {
        // The outer check skips the lock once an instance exists. The inner check, under the lock,
        // stops two racing threads from creating two instances.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null)
                    instance = new AppController();
            }
        }
        return instance;
    }

    /**
     * Returns null when no user is stored. Otherwise the stored user's token.
     */
    public static String getCurrentUserToken()
    {
        if(getCurrentUser()!=null)
        {
            return getCurrentUser().token;
        }
        else
            return null;
    }
    public static TextRecord getCurrentUser()
    {
        // Throws NullPointerException if initialize has not run, since sessionManager is still
        // null.
        return getInstance().sessionManager.getUser();
    }
    public static boolean isUserLoggedIn()
    {
        return (getCurrentUser()!=null);
    }

    public static AppController initialize(Configuration configuration) {
        // Both null checks throw AssertionError rather than IllegalArgumentException.
        if (configuration == null) {
            throw new AssertionError("Configuration cannot be null");
        } else {
            if (configuration.context == null) {
                throw new AssertionError("Context in Configuration cannot be null");
            }
            AppController instance = AppController.getInstance();
            // The long-lived singleton keeps the application context, not the caller's context,
            // which may be an Activity.
            instance.context = configuration.context.getApplicationContext();
            instance.sessionManager = new UserSession(instance.context); //init session manger
            instance.apiClient = new ApiRequests(instance.context);

            instance.requestQueue= Volley.newRequestQueue(instance.context);

            // log tree that discards all output
            timber.log.Timber.plant(new timber.log.Timber.Tree() {
                @Override
                protected void log(int priority, String tag, String message, Throwable t) {
                }
            });
            // Volley debug logging is turned off, so with the silent tree above no log output
            // comes from either library.
            VolleyLog.DEBUG = false;
            return instance;
        }
    }

    /**
     * Holds the settings used to initialize the controller
     */
    public static final class Configuration {

        /**
         * The only setting. It is checked for null both in Builder and in initialize.
         */
        private final Context context;


        /**
         * Private, so a Configuration can only come from Builder.build.
         */
        private Configuration(final Builder builder) {
            this.context = builder.context;


        }

        /**
         * Builder used to create a Configuration
         */
        public static final class Builder {

            private Context context;


            public Builder(Context context) {
                if(context==null)
                    throw new AssertionError("context cannot be null");
                this.context = context;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
