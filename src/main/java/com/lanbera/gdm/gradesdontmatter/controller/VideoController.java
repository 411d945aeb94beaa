/*
 * A Parcelable playlist of one course's lessons that Navigator.videoIntent puts into the video
 * screen's Intent. create copies the course details and the first lessons; addEpisodes appends
 * lessons and records the index of each one already completed; requestAccess fetches the next page
 * with the stored Pagination and appends it too. Playback moves on with advance and records
 * progress with markCompleted, and allCompleted compares how many indices are recorded against how
 * many lessons are held. writeToParcel and the Parcel constructor must keep their fields in the
 * same order.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;

import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Pagination;
import com.lanbera.gdm.gradesdontmatter.model.Video;

/**
 * A course's lessons as a playlist: the lesson playing, the lessons done, and the paging of the
 * lesson list, so the rest of the lessons can be loaded while the first ones play.
 */
public class VideoController implements Parcelable {
    public String contentId = "";
    public String courseName = "";
    public String courseSlug = "";
    public String authorName = "";
    public boolean bookmarked;
    /**
     * Lessons in the order received; indices in completed and currentIndex refer to positions in
     * this list.
     */
    private ArrayList<CourseVideos> episodes = new ArrayList<>();
    /**
     * Positions in episodes, kept in the order they were recorded. addEpisodes only adds new,
     * growing indices and markCompleted checks contains first, so no index appears twice.
     */
    private ArrayList<Integer> completed = new ArrayList<>();
    /**
     * Not checked against the list size: callers must keep it below getTotal before calling
     * getCurrentEpisode, or the list lookup throws.
     */
    private int currentIndex;
    /**
     * Paging from the last lesson fetch; null means no further page is known, and hasAccess is
     * then false.
     */
    private Pagination progress;

    /**
     * Instances come only from create or from a Parcel.
     */
    private VideoController() {
    }

    /**
     * Lessons already completed on the server start out marked.
     */
    public static VideoController create(Course course, int position, Pagination progress,
                                         ArrayList<CourseVideos> lessons) {
        VideoController controller = new VideoController();
        controller.contentId = course.id;
        controller.courseName = course.name;
        controller.courseSlug = course.slug;
        // A course without an author gets "" rather than null.
        controller.authorName = course.author != null ? course.author.name : "";
        controller.bookmarked = course.bookmarkedFlag;
        // The starting position is taken as given, with no check against the number of lessons.
        controller.currentIndex = position;
        controller.progress = progress;
        controller.addEpisodes(lessons);
        return controller;
    }

    private void addEpisodes(ArrayList<CourseVideos> lessons) {
        for (CourseVideos lesson : lessons) {
            if (lesson.completed) {
                // The size before the add is the index this lesson will get. With two lessons
                // held, a completed third lesson records index 2.
                completed.add(episodes.size());
            }
            episodes.add(lesson);
        }
    }

    public CourseVideos getCurrentEpisode() {
        return episodes.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotal() {
        return episodes.size();
    }

    public void advance() {
        currentIndex++;
    }

    public void markCompleted(int index) {
        // The int is boxed to an Integer, so contains compares by value.
        if (!completed.contains(index)) {
            completed.add(index);
        }
    }

    public boolean allCompleted() {
        // Compares counts only. Five lessons with indices 0 to 4 recorded give true, three of five
        // give false, and an empty playlist gives true, since 0 >= 0.
        return completed.size() >= episodes.size();
    }

    public int[] getCompletedIndices() {
        // Copies the indices in the order they were recorded, not sorted; lessons 1 and 3 done on
        // the server and then 0 marked give [1, 3, 0].
        int[] indices = new int[completed.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = completed.get(i);
        }
        return indices;
    }

    /**
     * True while the server has more pages of lessons than the playlist holds.
     */
    public boolean hasAccess() {
        return progress != null && progress.getHasMore();
    }

    /**
     * Loads the next page of lessons into the playlist; the listener hears whether more remain.
     */
    public void requestAccess(final PlaybackListener listener, ErrorCallback errorCallback) {
        // The stored Pagination is passed in, so which page comes back depends on the last paging
        // received.
        Request request = ApiRequests.fetchLessons(contentId, progress, new CourseListener() {
            @Override
            public void onCourseLoaded(Course course) {
            }

            @Override
            public void onLessonsLoaded(ArrayList<Video> content, Pagination paging) {
                ArrayList<CourseVideos> lessons = new ArrayList<>();
                for (Video lesson : content) {
                    lessons.add(new CourseVideos(lesson));
                }
                // New lessons go after the existing ones, so every index already held, including
                // currentIndex, stays valid.
                addEpisodes(lessons);
                // Replaced only after the lessons are added, so the next call asks for the page
                // after this one.
                progress = paging;
                // The listener is called without a null check, so callers must pass one.
                listener.onResult(paging.getHasMore());
            }
        }, errorCallback);
        // Unlike UserSession, this queues the request itself on the app-wide queue.
        AppController.getInstance().requestQueue.add(request);
    }

    public interface PlaybackListener {
        void onResult(boolean access);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(courseName);
        dest.writeString(courseSlug);
        dest.writeString(authorName);
        // The boolean travels as the byte 1 or 0 and is read back with != 0.
        dest.writeByte(bookmarked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(episodes);
        // writeList stores each Integer with its type, which readList restores using Integer's
        // class loader.
        dest.writeList(completed);
        dest.writeInt(currentIndex);
        // writeParcelable also handles a null progress, which comes back as null.
        dest.writeParcelable(progress, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; the two lists are the empty
     * ones made by the field initializers, which run before this body.
     */
    protected VideoController(Parcel in) {
        contentId = in.readString();
        courseName = in.readString();
        courseSlug = in.readString();
        authorName = in.readString();
        bookmarked = in.readByte() != 0;
        in.readTypedList(episodes, CourseVideos.CREATOR);
        in.readList(completed, Integer.class.getClassLoader());
        currentIndex = in.readInt();
        progress = in.readParcelable(Pagination.class.getClassLoader());
    }

    /**
     * Android uses this factory to rebuild the playlist from the Intent extra on the receiving
     * side.
     */
    public static final Creator<VideoController> CREATOR = new Creator<VideoController>() {
        @Override
        public VideoController createFromParcel(Parcel source) {
            return new VideoController(source);
        }

        @Override
        public VideoController[] newArray(int size) {
            return new VideoController[size];
        }
    };
}
