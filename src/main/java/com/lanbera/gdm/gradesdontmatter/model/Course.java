/*
 * Describes a course as the server sends it; fromJson parses the JSON and the Parcelable methods
 * carry it between Android components. Fields start as "", "0", false or empty lists. fromJson
 * overwrites a field only when its key is present and non-null, so absent data keeps the default.
 * fromJson never touches lessons or reviews, which travel only through the parcel. It adds at most
 * one entry to attributes, taken from the author's biography.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Course implements Parcelable {
    public String id = "";
    public Author author = null;
    public String name = "";
    public String portraitThumbnailUrl = "";
    public String landscapeThumbnailUrl = "";
    public String mobileCoverImageUrl = "";
    /**
     * Counts are kept as the strings the server sends, e.g. "12", with no numeric parsing.
     */
    public String lessonsCount = "";
    public String totalViews = "";
    public String lessonsTaken = "";
    public String slug = "";

    public ArrayList<Video> lessons = new ArrayList<>();
    public ArrayList<StringPair> attributes = new ArrayList<>();
    public ArrayList<Comment> reviews = new ArrayList<>();

    /**
     * Stays "0" when total_time is absent or null.
     */
    public String totalTime = "0";
    public String price = "0";
    public String trailerVideoUrl = "";
    public boolean bookmarkedFlag;

    public String downloadableWorkbook = "";
    public String completionCertificateUrl = "";
    public boolean courseCompleted;
    public boolean purchased;

    public Course() {
    }

    /**
     * Throws JSONException when a present value cannot be read as the requested type, or when
     * "purchased" is missing.
     */
    public static Course fromJson(JSONObject object) throws JSONException {
        Course content = new Course();
        if (!object.isNull("id")) content.id = object.getString("id");
        if (!object.isNull("name")) content.name = object.getString("name");
        if (!object.isNull("portrait_thumbnail_url"))
            content.portraitThumbnailUrl = object.getString("portrait_thumbnail_url");

        if (!object.isNull("price"))
            content.price = object.getString("price");

        // This key is read without an isNull check. getBoolean throws JSONException if "purchased"
        // is missing or null, and that fails the whole parse.
        content.purchased = object.getBoolean("purchased");
        if (!object.isNull("landscape_thumbnail_url"))
            content.landscapeThumbnailUrl = object.getString("landscape_thumbnail_url");

        if (!object.isNull("mobile_cover_image_url"))
            content.mobileCoverImageUrl = object.getString("mobile_cover_image_url");

        // The author is parsed first so its biography can become the "Author" attribute. Without
        // an author, attributes stays empty.
        if (!object.isNull("author")) {
            content.author = Author.fromJson(object.getJSONObject("author"));
            content.attributes.add(new StringPair("Author", content.author.biography));
        }
        if (!object.isNull("lessons_count"))
            content.lessonsCount = object.getString("lessons_count");

        if (!object.isNull("total_views"))
            content.totalViews = object.getString("total_views");

        if (!object.isNull("lessons_taken"))
            content.lessonsTaken = object.getString("lessons_taken");

        if (!object.isNull("slug"))
            content.slug = object.getString("slug");

        if (!object.isNull("trailer_video_url"))
            content.trailerVideoUrl = object.getString("trailer_video_url");

        if (!object.isNull("total_time"))
            content.totalTime = object.getString("total_time");

        // Stays false when the key is absent or null.
        if (!object.isNull("bookmarked"))
            content.bookmarkedFlag = object.getBoolean("bookmarked");

        if (!object.isNull("downloadable_workbook"))
            content.downloadableWorkbook = object.getString("downloadable_workbook");

        if (!object.isNull("completion_certificate_url"))
            content.completionCertificateUrl = object.getString("completion_certificate_url");

        if (!object.isNull("is_course_completed"))
            content.courseCompleted = object.getBoolean("is_course_completed");
        return content;
    }

    /**
     * Returns the stored string; it is "0" when the JSON had no price.
     */
    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match Course(Parcel) field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // A null author is written as a null marker and reads back as null.
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.name);
        dest.writeString(this.portraitThumbnailUrl);
        dest.writeString(this.landscapeThumbnailUrl);
        dest.writeString(this.mobileCoverImageUrl);
        dest.writeString(this.lessonsCount);
        dest.writeString(this.totalViews);
        dest.writeString(this.lessonsTaken);
        // Each list is written with its size and then its elements. A null list comes back as
        // null, not empty.
        dest.writeTypedList(this.lessons);
        dest.writeTypedList(this.attributes);
        dest.writeTypedList(this.reviews);
        dest.writeString(this.totalTime);
        dest.writeString(this.trailerVideoUrl);
        dest.writeByte(this.bookmarkedFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadableWorkbook);
        dest.writeString(this.completionCertificateUrl);
        dest.writeByte(this.courseCompleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
        // slug and price come last in the writer, so the reader must also read them last. A new
        // field has to go at the same position in both.
        dest.writeString(this.slug);
        dest.writeString(this.price);
    }

    /**
     * The mirror of writeToParcel: each read must match the type and position of the corresponding
     * write.
     */
    protected Course(Parcel in) {
        this.id = in.readString();
        // Author's class loader is needed to instantiate the nested Parcelable.
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.name = in.readString();
        this.portraitThumbnailUrl = in.readString();
        this.landscapeThumbnailUrl = in.readString();
        this.mobileCoverImageUrl = in.readString();
        this.lessonsCount = in.readString();
        this.totalViews = in.readString();
        this.lessonsTaken = in.readString();
        // New lists are built with each element type's CREATOR.
        this.lessons = in.createTypedArrayList(Video.CREATOR);
        this.attributes = in.createTypedArrayList(StringPair.CREATOR);
        this.reviews = in.createTypedArrayList(Comment.CREATOR);
        this.totalTime = in.readString();
        this.trailerVideoUrl = in.readString();
        this.bookmarkedFlag = in.readByte() != 0;
        this.downloadableWorkbook = in.readString();
        this.completionCertificateUrl = in.readString();
        this.courseCompleted = in.readByte() != 0;
        this.purchased = in.readByte() != 0;
        this.slug = in.readString();
        this.price = in.readString();
    }

    /**
     * Android rebuilds Course objects through this field, calling the Parcel constructor.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
