/*
 * An exception carrying a user-facing display message that is kept separate from its technical
 * message. The three constructors wrap an exception, take a plain message pair, or take a Volley
 * error whose response body may supply the display message. getMessage, getLocalizedMessage and
 * getStackTrace report the wrapped cause first, then the Volley error, and only then this
 * exception itself.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public class GDMError extends Exception{

    VolleyError volleyError = null;
    Exception cause = null;
    /**
     * The display text, not Exception's own message; getMessage does not return it.
     */
    String message;

    public GDMError(Exception cause,String message)
    {
        this.cause = cause;
        this.message = message;
    }
    public String getDisplayMessage()
    {
        // Falls back to a generic text when no display message was given or found.
        if(message==null)
        {
            return "Oops! something went wrong";
        }
        else
        return message;
    }
    @Override
    public String getLocalizedMessage()
    {
        // No constructor here sets both cause and volleyError, so at most one of them takes part.
        if(cause!=null)
            return cause.getLocalizedMessage();
        if(volleyError!=null)
            return volleyError.getLocalizedMessage();
        return super.getLocalizedMessage();
    }
    @Override
    public String getMessage()
    {
        if(cause!=null)
            return cause.getMessage();
        if(volleyError!=null)
            return volleyError.getMessage();
        return super.getMessage();
    }
    @Override
    public StackTraceElement[] getStackTrace() {
        if(cause!=null)
            return cause.getStackTrace();
        if(volleyError!=null)
            return volleyError.getStackTrace();
        return super.getStackTrace();
    }
    /**
     * The first argument becomes the technical message that getMessage returns, since neither
     * cause nor volleyError is set on this path.
     */
    public GDMError(String message,String displayMessage) {
        super(message);
        this.message = displayMessage;
    }

    public GDMError(VolleyError ex,String defaultDisplayMessage)
    {
        volleyError = ex;
        message = defaultDisplayMessage;
        // Handshake failures are only logged; they do not change the display message.
        if (ex.getCause() instanceof SSLHandshakeException) {
            timber.log.Timber.e(ex,"SSL Handshake exception");
        }
        NetworkResponse networkResponse = ex.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            // The body is decoded with the platform default charset.
            String mess = new String(networkResponse.data);
            timber.log.Timber.d("message is %s",mess);
            try {
                JSONObject jobj = new JSONObject(mess);
                // Expects a body shaped like {"meta":{"message":"..."}}. A missing key or a
                // non-JSON body throws, and the catch below leaves the message unchanged.
                String messageStr = jobj.getJSONObject("meta").getString("message");
                // The server text is used only when the caller's default was null. For example, a
                // null default and meta.message "Invalid code" give the display message "Invalid
                // code".
                if (message==null && !TextUtils.isEmpty(messageStr))
                {
                    message =messageStr;
                }
            }
            catch(Exception exception){
                exception.printStackTrace();
            }
        }
    }
}
