/*
 * Lets the user choose which categories to follow. onCreate binds the views, labels the button
 * UPDATE when the saved state holds an "update" key, shows the user's name when logged in, and
 * fetches the categories. Each category becomes a tag: followed ones are black with white text,
 * the others white with black text. Tapping a tag flips both its colours and the followed flag of
 * the category at the same index. Submit sends the followed ids when a user is logged in, and
 * every outcome ends in finishOnboarding, which returns the list as a result in update mode or
 * otherwise opens home.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.CategoriesListener;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.model.User;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;

import java.util.ArrayList;

public class UserOnBoardingActivity extends GDMActivity implements View.OnClickListener {

  @BindView(R.id.tag_layout) TagContainerLayout tagLayout;
  @BindView(R.id.bt_submit) Button btSubmit;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.tv_onboarding_username) TextView tv_onboarding_username;
  /**
   * Shared by the loader, the tag taps and submit; index i of this list matches tag position i,
   * because tags are added in list order.
   */
  ArrayList<User> categories = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_onboarding);
    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // Only the presence of the "update" key matters, not its value; finishOnboarding checks the
    // same key to choose its exit path.
    if(savedState.containsKey("update")){
      btSubmit.setText("UPDATE");
    }

    btSubmit.setOnClickListener(this);
    if(AppController.isUserLoggedIn()){
      tv_onboarding_username.setText(AppController.getCurrentUser().name);
    }

    loadCategories();
  }

  private void loadCategories() {
    progressBar.setVisibility(View.VISIBLE);
    Request request = AppController.getInstance().apiClient.fetchCategories(false, new CategoriesListener() {
      @Override
      public void onCategories(final ArrayList<User> categories) {
        progressBar.setVisibility(View.GONE);
        for(int i=0; i<categories.size(); i++){
          // Assigned inside the loop, so an empty response leaves the field as it was and submit
          // then sends no ids.
          UserOnBoardingActivity.this.categories = categories;
          User category = categories.get(i);
          tagLayout.addTag(category.name);
          // Reading the view back at index i assumes the layout held no tags before this loop, so
          // the newly added tag sits at i.
          TagView tag = tagLayout.getTagView(i);
          tag.setSelected(category.followed);
          if(tag.isSelected()){
            tag.setTagBackgroundColor(Color.BLACK);
            tag.setTagTextColor(Color.WHITE);
          }else {
            tag.setTagBackgroundColor(Color.WHITE);
            tag.setTagTextColor(Color.BLACK);
          }
        }
        // Attached after all tags exist; taps go through the callback's list, which after a
        // non-empty load is the same object as the field.
        tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
          @Override
          public void onTagLongClick(int i, String s) {

          }

          @Override
          public void onTagCrossClick(int i) {

          }

          // Toggles the tapped category between followed and not followed
          @Override
          public void onTagClick(int position, String text) {
            TagView tag = tagLayout.getTagView(position);
            tag.setSelected(!tag.isSelected());
            if(tag.isSelected()){
              tag.setTagBackgroundColor(Color.BLACK);
              tag.setTagTextColor(Color.WHITE);
            }else {
              tag.setTagBackgroundColor(Color.WHITE);
              tag.setTagTextColor(Color.BLACK);
            }
            // Writes into the list at the tag's position, so the in-memory followed flags always
            // match what the tags show.
            categories.get(position).followed = tag.isSelected();
          }

          @Override
          public void onSelectedTagDrag(int i, String s) {

          }
        });

      }
    }, new ErrorCallback() {
      @Override
      public void onError(final GDMError error) {
        // After an error no tags are loaded, the list stays empty, and submitting just finishes
        // onboarding.
        progressBar.setVisibility(View.GONE);
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(UserOnBoardingActivity.this);
        dialogBuilder.title("Error");
        dialogBuilder.content(error.getDisplayMessage());
        dialogBuilder.positiveText("Ok");
        dialogBuilder.show();
      }
    });
    AppController.getInstance().requestQueue.add(request);

  }

  private void finishOnboarding(){
    // Update mode hands the edited list back to the caller under "categories" and closes; this
    // compiles only because User is Parcelable.
    if(savedState.containsKey("update")){
      Intent intent = new Intent();
      intent.putParcelableArrayListExtra("categories", categories);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }else {
      // Home is opened without finishing this activity.
      Navigator.openHome(UserOnBoardingActivity.this);
    }

  }

  private void submitCategories() {
    if(AppController.isUserLoggedIn()){
      progressBar.setVisibility(View.VISIBLE);

      // Builds a query fragment from the followed ids. For example, ids 3 and 7 followed give
      // "&category_ids[]=3&category_ids[]=7"; with none followed, an empty string is sent.
      String category_ids = "";
      for(int i=0; i<categories.size(); i++){
        if(categories.get(i).followed){
          category_ids += "&category_ids[]="+categories.get(i).id;
        }
      }

      Request request = AppController.getInstance().apiClient.saveFollowedCategories(category_ids, new CategoriesListener() {
        @Override
        public void onCategories(final ArrayList<User> categories) {
          progressBar.setVisibility(View.GONE);
          finishOnboarding();
        }
      }, new ErrorCallback() {
        @Override
        public void onError(final GDMError error) {
          progressBar.setVisibility(View.GONE);
          // A failed save also ends onboarding, so the user gets no error and is not asked to
          // retry.
          finishOnboarding();
        }
      });
      AppController.getInstance().requestQueue.add(request);
    }else {
      // With no user logged in, nothing is saved and the choices reach only a caller in update
      // mode.
      finishOnboarding();
    }

  }

  @Override
  public void onClick(View v) {
    // Only the submit button is registered with this listener, so no other id reaches here.
    switch (v.getId()){
      case R.id.bt_submit:
        submitCategories();
        break;
    }
  }
}
