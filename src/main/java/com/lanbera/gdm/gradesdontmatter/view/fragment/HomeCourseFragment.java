/*
 * Shows one course as a card. The course is passed in fragment arguments and read back in
 * onCreateView. It is then used to load a portrait image with Glide and to fill the author, title
 * and count texts. Tapping the arrow reports the course to the hosting activity, which must be
 * MainActivity.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mikepenz.iconics.view.IconicsImageView;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.view.activity.MainActivity;

public class HomeCourseFragment extends Fragment {

  @BindView(R.id.iv_overlay)
  ImageView ivOverlay;
  @BindView(R.id.tv_author_name)
  TextView tvAuthorName;
  @BindView(R.id.tv_author_desc)
  TextView tvAuthorDesc;
  @BindView(R.id.tv_course_title)
  TextView tvCourseTitle;
  @BindView(R.id.iv_arrow)
  IconicsImageView ivArrow;
  @BindView(R.id.tv_followers)
  TextView tvFollowers;
  @BindView(R.id.tv_lessons)
  TextView tvLessons;
  @BindView(R.id.tv_views)
  TextView tvViews;
  @BindView(R.id.tv_lessons_taken)
  TextView tvLessonTaken;
  OnCourseArrowListener listener;
  Course course;

  /**
   * Arguments survive recreation, unlike plain fields, so the course comes back without extra
   * saving.
   */
  public static HomeCourseFragment newInstance(Course course) {
    HomeCourseFragment fragment = new HomeCourseFragment();
    Bundle args = new Bundle();
    args.putParcelable("home_course", course);
    fragment.setArguments(args);
    return fragment;
  }

  private void loadOverlayImage() {
    // Glide is tied to the activity lifecycle and loads the thumbnail as a bitmap into the overlay
    // view asynchronously.
    RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
    requestBuilder.load(course.portraitThumbnailUrl);
    requestBuilder.into(ivOverlay);
  }

  private void bindCourseDetails() {
    tvAuthorName.setText(course.author.name);
    tvAuthorDesc.setText(course.author.tagLine);
    tvCourseTitle.setText(course.name);
    tvFollowers.setText(course.author.followersCount);
    tvLessons.setText(course.lessonsCount);
    tvViews.setText(course.totalViews);
    tvLessonTaken.setText(course.lessonsTaken);

    ivArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // listener is assigned in onCreateView, before this click can happen.
        if (listener != null) {
          listener.onArrowClick(course);
        }
      }
    });

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view.
    View view = inflater.inflate(R.layout.fragment_home_course, container, false);
    ButterKnife.bind(this, view);
    course = getArguments().getParcelable("home_course");
    // The cast throws ClassCastException under any other host activity; the assignment compiles
    // because MainActivity implements OnCourseArrowListener.
    listener = (MainActivity) getActivity();
    // Both helpers need the course and the bound views, so they run after bind and after the
    // argument is read.
    loadOverlayImage();
    bindCourseDetails();

    return view;
  }

  public interface OnCourseArrowListener {
    public void onArrowClick(Course homeCourse);
  }
}
