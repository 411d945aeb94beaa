/*
 * Holds one lesson's playable video sources together with its playback details, and can be passed
 * between Android components as a Parcelable. It is built either from a Video lesson or from a
 * Parcel. loadVideos serves the cached list when one exists; otherwise it fetches the list through
 * the shared API client and queue, and caches it only if it is non-empty. The loading flag stops
 * overlapping fetches and is never written to the parcel.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.model.Video;
import com.lanbera.gdm.gradesdontmatter.model.Video2;

import java.util.ArrayList;

public class CourseVideos implements Parcelable {
    public ArrayList<Video2> videos;
    public String contentId = "";
    public String title = "";
    public String resumeAt = "";
    public String duration = "";
    public String endCredits = "";
    public boolean completed;
    public boolean purchased = false;
    /**
     * True from queuing a fetch until either callback runs. It is package-private and not
     * parceled.
     */
    boolean loading = false;
    /**
     * Gives the no-argument path a non-null, empty list.
     */
    private CourseVideos(){
        videos = new ArrayList<>();
    }

    /**
     * On a cache hit the listener is called synchronously. Otherwise the request is added to the
     * shared queue here and results arrive later through the callbacks. This method returns null
     * on every path.
     */
    public Request loadVideos(final NotificationsListener listener, final ErrorCallback errorCallback)
    {
        // Cache hit: the stored list is handed over with no network call.
        if(videos!=null && videos.size()>0)
        {
            if(listener!=null)
            {
                listener.onNotifications(videos);
            }
        }
        else
        {
            // A call made while a fetch is in flight gets an immediate error instead of a second
            // request.
            if(!loading)
            {
                loading = true;
                Request request = AppController.getInstance().apiClient.fetchLessonVideos(contentId, new NotificationsListener() {
                    @Override
                    public void onNotifications(ArrayList<Video2> videos) {
                        loading = false;
                        // A null or empty response is reported as an error and is not cached, so
                        // the next call fetches again.
                        if(videos!=null && videos.size()>0)
                        {
                            // Once stored, later calls take the cache branch above.
                            CourseVideos.this.videos = videos;

                            if(listener!=null)
                            {
                                listener.onNotifications(videos);
                            }
                        }
                        else
                        {
                            if(errorCallback!=null)
                                errorCallback.onError(new GDMError("Error","We don't have video now! We will fix it"));
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(GDMError error) {
                        // The flag is also cleared on failure so that a later call can retry.
                        loading = false;
                        if(errorCallback!=null)
                            errorCallback.onError(error);
                    }
                });

                AppController.getInstance().requestQueue.add(request);
            }
            else
            {
                if(errorCallback!=null)
                    errorCallback.onError(new GDMError("Error","Sorry Unable to complete"));
            }
        }
        return null;
    }

    /**
     * Fields are filled from the lesson and its heartbeat. lesson.heartbeat must be non-null.
     */
    public CourseVideos(Video lesson)
    {
        // Starts empty; loadVideos fills it on the first call.
        videos = new ArrayList<>();
        contentId = lesson.id;
        title = lesson.name;
        // Concatenating with "" turns the heartbeat's resume value into text, e.g. 125 becomes
        // "125".
        resumeAt = ""+lesson.heartbeat.resumeAt;
        duration = lesson.duration;
        endCredits = lesson.endCredits;
        completed = lesson.heartbeat.isComplete;
        purchased = lesson.purchased;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.videos);
        dest.writeString(this.contentId);
        dest.writeString(this.title);
        dest.writeString(this.resumeAt);
        dest.writeString(this.duration);
        dest.writeString(this.endCredits);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes: the list, five strings, then two flag
     * bytes. The defaults set first are overwritten by the reads, except loading, which stays
     * false.
     */
    protected CourseVideos(Parcel in) {
        this.videos = new ArrayList<>();
        this.contentId = "";
        this.title = "";
        this.resumeAt = "";
        this.duration = "";
        this.endCredits = "";
        this.loading = false;
        in.readTypedList(this.videos, Video2.CREATOR);
        this.contentId = in.readString();
        this.title = in.readString();
        this.resumeAt = in.readString();
        this.duration = in.readString();
        this.endCredits = in.readString();
        // Any nonzero byte means true, matching the 1/0 the writer uses.
        this.completed = in.readByte() != 0;
        this.purchased = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CourseVideos> CREATOR = new Parcelable.Creator<CourseVideos>() {
        @Override
        public CourseVideos createFromParcel(Parcel source) {
            return new CourseVideos(source);
        }

        @Override
        public CourseVideos[] newArray(int size) {
            return new CourseVideos[size];
        }
    };
}
