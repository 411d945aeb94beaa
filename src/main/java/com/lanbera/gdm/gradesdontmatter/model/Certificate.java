/*
 * A plain holder for one certificate. fromJson maps six snake_case keys one-to-one onto the
 * fields, reads no nested objects and checks no values.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Certificate of a completed course, as listed by the certificates API. Fields are "" when the
 * JSON lacks them.
 */
public class Certificate {
    public String courseName = "";
    public String authorName = "";
    public String authorTagline = "";
    public String imageUrl = "";
    public String completedOn = "";
    public String downloadUrl = "";

    /**
     * completedOn stays the raw text from the JSON, since no date parsing is done, and downloadUrl
     * is likewise stored unchecked.
     */
    public static Certificate fromJson(JSONObject object) throws JSONException {
        Certificate certificate = new Certificate();
        certificate.courseName = object.optString("course_name");
        certificate.authorName = object.optString("author_name");
        certificate.authorTagline = object.optString("author_tagline");
        certificate.imageUrl = object.optString("image_url");
        certificate.completedOn = object.optString("completed_on");
        certificate.downloadUrl = object.optString("download_url");
        return certificate;
    }
}
