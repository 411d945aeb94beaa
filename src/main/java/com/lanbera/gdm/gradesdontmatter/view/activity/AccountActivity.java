/*
 * Shows the account screen: the user's name and photo, then followed topics, followed authors,
 * bookmarked courses and certificates, each in a horizontal list. onCreate binds the views and
 * wires the back button and Edit/Save toggles, then loadData requests every list that is still
 * empty. Each success callback replaces its field and builds that list's adapter, so a toggle does
 * nothing until its adapter exists. Removing a topic or author sends an unfollow request and drops
 * the row only on success. A certificate download first asks for storage permission on Android 6
 * and later, keeping the URL so onRequestPermissionsResult can retry it.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.AuthorsListener;
import com.lanbera.gdm.gradesdontmatter.controller.BundlesListener;
import com.lanbera.gdm.gradesdontmatter.controller.CategoriesListener;
import com.lanbera.gdm.gradesdontmatter.controller.CoursesListener;
import com.lanbera.gdm.gradesdontmatter.controller.DoneCallback;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.Navigator;
import com.lanbera.gdm.gradesdontmatter.model.Author;
import com.lanbera.gdm.gradesdontmatter.model.Certificate;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.User;
import com.lanbera.gdm.gradesdontmatter.view.GDMActivity;
import com.lanbera.gdm.gradesdontmatter.view.adapter.BookmarksAdapter;
import com.lanbera.gdm.gradesdontmatter.view.adapter.CertificateAdapter;
import com.lanbera.gdm.gradesdontmatter.view.adapter.InfluencersAdapter;
import com.lanbera.gdm.gradesdontmatter.view.adapter.TopicsAdapter;
import com.lanbera.gdm.gradesdontmatter.view.fragment.ConfirmDialog;

import java.util.ArrayList;

/**
 * Extends GDMActivity, so savedState, the offline screen and the connectivity receiver come from
 * there.
 */
public class AccountActivity extends GDMActivity {
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.tvEditTopics)
  TextView tvEditTopics;
  @BindView(R.id.tvEditInfluencers)
  TextView tvEditInfluencers;
  @BindView(R.id.rvTopics)
  RecyclerView rvTopics;
  @BindView(R.id.rvInfluencers)
  RecyclerView rvInfluencers;
  @BindView(R.id.rvBookmarked)
  RecyclerView rvBookmarked;
  @BindView(R.id.rvCertificates)
  RecyclerView rvCertificates;
  @BindView(R.id.tvAuthorName)
  TextView tvAuthorName;
  @BindView(R.id.ivAccountThumbnail)
  ImageView ivAccountThumbnail;

  /**
   * Both stay null until the matching fetch succeeds; the Edit toggles check for that.
   */
  InfluencersAdapter influencersAdapter;
  TopicsAdapter topicsAdapter;

  /**
   * models
   */
  ArrayList<User> topics = new ArrayList<>();
  /**
   * Each list starts empty, which makes loadData fetch it; the success callbacks assign the
   * server's list to the field in place of the empty one.
   */
  ArrayList<Author> influencers = new ArrayList<>();
  ArrayList<Course> bookmarks = new ArrayList<>();
  ArrayList<Certificate> certificates = new ArrayList<>();
  /**
   * URL of the last download asked for, kept across the permission prompt; empty until a download
   * is requested.
   */
  private String pendingDownloadUrl = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_menu_account);
    // Binding must come before setupListeners, which dereferences the bound views.
    ButterKnife.bind(this);

    setupListeners();

    loadData();
  }

  private void setupListeners() {

    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    tvEditTopics.setClickable(true);
    tvEditTopics.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A tap before topics have loaded does nothing; afterwards the label names the action the
        // next tap takes.
        if (topicsAdapter != null) {
          if (topicsAdapter.isEditMode()) {
            topicsAdapter.exitEditMode();
            tvEditTopics.setText("Edit");
          } else {
            topicsAdapter.enterEditMode();
            tvEditTopics.setText("Save");
          }
        }
      }
    });

    // Same toggle for the authors list; it does nothing until fetchFollowedAuthors has succeeded.
    tvEditInfluencers.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (influencersAdapter != null) {
          if (influencersAdapter.isEditMode()) {
            influencersAdapter.exitEditMode();
            tvEditInfluencers.setText("Edit");
          } else {
            influencersAdapter.enterEditMode();
            tvEditInfluencers.setText("Save");
          }
        }
      }
    });

    // Name and photo are filled only for a logged-in user; otherwise the layout's defaults stay.
    if (AppController.isUserLoggedIn()) {
      tvAuthorName.setText(AppController.getCurrentUser().name);

      com.bumptech.glide.Glide.with(AccountActivity.this)
          .load(AppController.getCurrentUser().imageUrl)
          .into(this.ivAccountThumbnail);
    }
  }

  /**
   * Request code that onRequestPermissionsResult matches to recognise this permission reply.
   */
  public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 909;

  /**
   * Stores the URL first so a grant can resume it; on API 23 and later without
   * WRITE_EXTERNAL_STORAGE this only prompts, and the download starts from
   * onRequestPermissionsResult.
   */
  private void startDownload(String url) {
    pendingDownloadUrl = url;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

      if (this.checkSelfPermission(
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED) {

        enqueueDownload(url);
      } else {
        // The answer arrives later in onRequestPermissionsResult with code 909.
        androidx.core.app.ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
            REQUEST_WRITE_EXTERNAL_STORAGE);
      }
    } else {
      enqueueDownload(url);
    }
  }

  /**
   * Hands the file to the system DownloadManager and shows a ConfirmDialog once it is queued; any
   * exception while building or queueing the request, such as an unparsable URL, shows a toast
   * instead.
   */
  private void enqueueDownload(String url) {
    try {
      DownloadManager dm =
          (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
      // The application/pdf hint supplies the extension when the URL's last segment has none.
      String filename =
          URLUtil.guessFileName(url, null, "application/pdf");

      DownloadManager.Request request =
          new DownloadManager.Request(Uri.parse(url));

      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
          | DownloadManager.Request.NETWORK_MOBILE);

      // Roaming is excluded, so on a roaming mobile connection the download waits.
      request.setAllowedOverRoaming(false);
      request.setTitle("GDM Downloading " + filename);
      request.setDescription("Downloading " + filename);
      request.setNotificationVisibility(
          DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
      request.setVisibleInDownloadsUi(true);

      // Saved in a GDM folder under the public Downloads directory, for example
      // Downloads/GDM/cert.pdf.
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
          "/GDM/" + filename);
      dm.enqueue(request);
      // Shown as soon as the download is queued, not when it finishes.
      ConfirmDialog.newInstance(4, null).show(getSupportFragmentManager(), "notify");
    } catch (
        Exception exception) {
      Toast.makeText(this, "Error Downloading file. Try later!", Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Finishes instead of using the default back handling; ivBack routes here too.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

  /**
   * Builds the adapter on the current topics list, so it is called only once that list holds the
   * fetched topics.
   */
  private void setupTopicsList() {
    rvTopics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
        false));
    topicsAdapter =
        new TopicsAdapter(AccountActivity.this, topics, new TopicsAdapter.TopicActionListener() {
          @Override public void onTopicClick(User topic) {
            Navigator.searchByCategory(AccountActivity.this, topic);
          }

          // Sends the unfollow with the topic id as a string; the row stays until onDone, and an
          // error shows a dialog with the server's message.
          @Override public void onTopicRemove(User topic, int position) {
            Request request =
                AppController.getInstance().apiClient.setTopicFollow(topic.id + "", false,
                    new DoneCallback() {
                      @Override public void onDone() {
                        // The topic's index now, since the list may have shrunk while the request
                        // was in flight; skips removal when it is no longer listed.
                        int index = topics.indexOf(topic);
                        if (index >= 0) {
                          topicsAdapter.removeItem(index);
                        }
                      }
                    }, new ErrorCallback() {
                      @Override public void onError(GDMError error) {
                        new MaterialDialog.Builder(AccountActivity.this)
                            .title("Error")
                            .content(error.getDisplayMessage())
                            .positiveText("Ok")
                            .show();
                      }
                    });
            // Queued on the shared Volley queue without a tag, so nothing on this screen cancels
            // it.
            AppController.getInstance().requestQueue.add(request);
          }
        });
    rvTopics.setAdapter(topicsAdapter);
  }

  /**
   * The four sections are fetched independently and asynchronously, so they fill in any order; a
   * failed fetch is silent and leaves its list empty. Since the fields start empty and this runs
   * from onCreate, a fresh screen sends all four requests.
   */
  private void loadData() {
    if (topics.size() == 0) {
      // send request
      Request request = AppController.getInstance().apiClient
          .fetchCategories(true, new CategoriesListener() {
            @Override
            public void onCategories(ArrayList<User> topics) {
              // The field now holds the server's list, which setupTopicsList hands to the adapter
              // and the removal lookup searches.
              AccountActivity.this.topics = topics;
              setupTopicsList();
            }
          }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {

            }
          });
      AppController.getInstance().requestQueue.add(request);
    } else {
      setupTopicsList();
    }

    // The layout manager and adapter are created only inside the success callback, so an empty or
    // failed fetch leaves the list unset.
    if (influencers.size() == 0) {
      // send request
      Request request = AppController.getInstance().apiClient.fetchFollowedAuthors(new AuthorsListener() {
        @Override
        public void onAuthors(ArrayList<Author> authors) {
          // The adapter is built on this list, the same one the removal's indexOf searches.
          AccountActivity.this.influencers = authors;

          rvInfluencers.setLayoutManager(new LinearLayoutManager(AccountActivity.this,
              LinearLayoutManager.HORIZONTAL, false));

          influencersAdapter =
              new InfluencersAdapter(AccountActivity.this, influencers,
                  new InfluencersAdapter.InfluencerActionListener() {
                    @Override
                    public void onInfluencerClick(Author author) {
                      Navigator.searchByAuthor(AccountActivity.this, author);
                    }

                    @Override
                    public void onInfluencerRemove(Author author, int position) {
                      // The row is removed only after the server confirms the unfollow; errors
                      // leave it in place and show the message.
                      Request request =
                          AppController.getInstance().apiClient.setAuthorFollow(author.id, false,
                              new DoneCallback() {
                                @Override
                                public void onDone() {
                                  // The author's index now; skips removal when no longer listed.
                                  int index = influencers.indexOf(author);
                                  if (index >= 0) {
                                    influencersAdapter.removeItem(index);
                                  }
                                }
                              }, new ErrorCallback() {
                                @Override public void onError(GDMError error) {
                                  new MaterialDialog.Builder(AccountActivity.this)
                                      .title("Error")
                                      .content(error.getDisplayMessage())
                                      .positiveText("Ok")
                                      .show();
                                }
                              });
                      AppController.getInstance().requestQueue.add(request);
                    }
                  });
          rvInfluencers.setAdapter(influencersAdapter);
        }
      }, new ErrorCallback() {
        @Override
        public void onError(GDMError error) {

        }
      });
      AppController.getInstance().requestQueue.add(request);
    }

    if (bookmarks.size() == 0) {
      // send request
      Request request =
          AppController.getInstance().apiClient.fetchBookmarks(new CoursesListener() {
            @Override
            public void onCourses(ArrayList<Course> courses) {
              AccountActivity.this.bookmarks = courses;
              // setup the list
              rvBookmarked.setLayoutManager(new LinearLayoutManager(AccountActivity.this,
                  LinearLayoutManager.HORIZONTAL, false));

              // Built on the callback's courses, the same list just stored in bookmarks; bookmarks
              // have no removal, so the adapter stays local.
              BookmarksAdapter bookmarksAdapter
                  = new BookmarksAdapter(AccountActivity.this, courses,
                  new BookmarksAdapter.OnBookmarkClickListener() {
                    @Override
                    public void onBookmarkClick(Course course) {
                      Navigator.startBrowseCourse(AccountActivity.this, course);
                    }
                  });

              rvBookmarked.setAdapter(bookmarksAdapter);
            }
          }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {

            }
          });
      AppController.getInstance().requestQueue.add(request);
    }

    if (certificates.size() == 0) {
      // send request
      Request request = AppController.getInstance().apiClient
          .fetchCertificates(new BundlesListener() {
            @Override
            public void onBundles(ArrayList<Certificate> certificates) {
              // Stored before the adapter is built, which then receives this same list.
              AccountActivity.this.certificates = certificates;
              // setup the list
              rvCertificates.setLayoutManager(new LinearLayoutManager(AccountActivity.this,
                  LinearLayoutManager.HORIZONTAL, false));

              CertificateAdapter certificateAdapter
                  = new CertificateAdapter(AccountActivity.this,
                  AccountActivity.this.certificates,
                  new CertificateAdapter.OnCertificateDownloadListener() {
                    @Override
                    public void onDownload(Certificate certificate) {
                      // Each certificate's downloadUrl goes through the permission check in
                      // startDownload.
                      startDownload(certificate.downloadUrl);
                    }
                  });

              rvCertificates.setAdapter(certificateAdapter);
            }
          }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {

            }
          });
      AppController.getInstance().requestQueue.add(request);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {

    // Only the storage request code is handled; other codes are ignored.
    switch (requestCode) {
      case REQUEST_WRITE_EXTERNAL_STORAGE:

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          // permission granted: retry the pending download
          startDownload(pendingDownloadUrl);
        } else {

          // A denial is only logged; pendingDownloadUrl keeps its value and nothing is downloaded.
          Log.e("value", "Permission Denied, You cannot use local drive .");
        }
        break;
    }
  }
}
