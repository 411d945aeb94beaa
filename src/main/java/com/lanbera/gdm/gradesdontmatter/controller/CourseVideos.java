package com.lanbera.gdm.gradesdontmatter.controller;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.model.Video;
import com.lanbera.gdm.gradesdontmatter.model.Video2;

import java.util.ArrayList;

/**
 * Video list for one lesson. The list is fetched on first request and reused afterwards.
 */
public class CourseVideos implements Parcelable {
    public ArrayList<Video2> videos;
    public String contentId = "";
    public String title = "";
    public String priceText = "";
    public String thumbnailUrl = "";
    public String description = "";
    public boolean completed;
    public boolean bookmarked = false;
    boolean loading = false;
    private CourseVideos(){
        videos = new ArrayList<>();
    }

    /**
     * A cached list is delivered synchronously. Otherwise a fetch starts, or errorCallback fires
     * if a fetch is already running. The method always returns null.
     */
    public Request loadVideos(final NotificationsListener listener, final ErrorCallback errorCallback)
    {
        if(videos!=null && videos.size()>0)
        {
            if(listener!=null)
            {
                listener.onNotifications(videos);
            }
        }
        else
        {
            // loading blocks a second concurrent fetch. Both callbacks clear it, so a failure
            // allows a retry.
            if(!loading)
            {
                loading = true;
                Request request = AppController.getInstance().apiClient.fetchLessonVideos(contentId, new NotificationsListener() {
                    @Override
                    public void onNotifications(ArrayList<Video2> videos) {
                        loading = false;
                        // A null or empty result is reported as an error, and the cache stays
                        // empty, so the next call fetches again.
                        if(videos!=null && videos.size()>0)
                        {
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
                        loading = false;
                        if(errorCallback!=null)
                            errorCallback.onError(error);
                    }
                });

                // The request is sent only once it is added to the queue here.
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
     * Fields are filled from lesson data: priceText holds heartbeat.resumeAt, thumbnailUrl holds
     * duration, description holds endCredits, and bookmarked holds purchased. lesson.heartbeat
     * must be non-null.
     */
    public CourseVideos(Video lesson)
    {
        videos = new ArrayList<>();
        contentId = lesson.id;
        title = lesson.name;
        priceText = ""+lesson.heartbeat.resumeAt;
        thumbnailUrl = lesson.duration;
        description = lesson.endCredits;
        completed = lesson.heartbeat.isComplete;
        bookmarked = lesson.purchased;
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
        dest.writeString(this.priceText);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.description);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bookmarked ? (byte) 1 : (byte) 0);
    }

    /**
     * loading is not parceled, so a rebuilt copy starts idle. The reads follow the writeToParcel
     * order.
     */
    protected CourseVideos(Parcel in) {
        this.videos = new ArrayList<>();
        this.contentId = "";
        this.title = "";
        this.priceText = "";
        this.thumbnailUrl = "";
        this.description = "";
        this.loading = false;
        in.readTypedList(this.videos, Video2.CREATOR);
        this.contentId = in.readString();
        this.title = in.readString();
        this.priceText = in.readString();
        this.thumbnailUrl = in.readString();
        this.description = in.readString();
        this.completed = in.readByte() != 0;
        this.bookmarked = in.readByte() != 0;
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
