/*
 * Turns incoming Firebase data messages into a custom notification, unless the user has switched
 * notifications off in the default shared preferences. The message's type field chooses the stack
 * of activities the notification opens. The gdm_message field supplies the image URL, title and
 * description as JSON. The text goes into a RemoteViews layout and the notification is posted at
 * once, while Glide loads the image on the main thread and updates the same notification when the
 * bitmap is ready.
 */
package com.lanbera.gdm.gradesdontmatter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.NotificationTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.view.activity.BrowseCourseActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.MainActivity;
import com.lanbera.gdm.gradesdontmatter.view.activity.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GDMFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Called when message is received.
   *
   * @param remoteMessage RemoteMessage that can be used to get message details.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    timber.log.Timber.d("FCM message: " + remoteMessage.getData().toString());

    if (isNotificationsEnabled()) {
      showNotification(remoteMessage);
    }
  }

  /**
   * Defaults to true, so notifications show until switch_notifications is stored as false.
   */
  public boolean isNotificationsEnabled() {
    return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
        .getBoolean("switch_notifications", true);
  }

  private void showNotification(RemoteMessage remoteMessage) {
    // A missing gdm_message becomes an empty string, which fails JSON parsing below.
    String message = remoteMessage.getData().getOrDefault("gdm_message", "");
    String type = remoteMessage.getData().get("type");// content, author or other
    Intent intents[] = null;

    // Comparing from the literal tolerates a missing type, which falls through to the
    // MainActivity-only case.
    if ("content".equals(type)) {
      String content_id = remoteMessage.getData().get("id");
      // getActivities starts these in order, so MainActivity sits under the target screen and Back
      // returns to it.
      intents = new Intent[] {
          new Intent(this, MainActivity.class)
              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
          new Intent(this, BrowseCourseActivity.class)
              .putExtra("id", content_id)
      };
    } else if ("author".equals(type)) {
      String author_name = remoteMessage.getData().get("author_name");
      intents = new Intent[] {
          new Intent(this, MainActivity.class)
              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
          new Intent(this, SearchActivity.class)
              .putExtra("author_name", author_name)
              .putExtra("activity_type", "author")
      };
    } else {
      intents = new Intent[] {
          new Intent(this, MainActivity.class)
              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      };
    }
    try {
      // gdm_message must be JSON with img_url, title and description; a missing message or key
      // throws JSONException and no notification is shown.
      JSONObject obj = new JSONObject(message);
      String imageUrl = obj.getString("img_url");
      String title = obj.getString("title");
      String description = obj.getString("description");

      RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(),
          R.layout.custom_noification);
      contentView.setTextViewText(R.id.tvNotificationTitle, title);
      contentView.setTextViewText(R.id.tvDescription, description);

      // FLAG_ONE_SHOT lets the pending intent be sent only once; FLAG_UPDATE_CURRENT puts this
      // message's extras into an unsent one left from an earlier message.
      PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, intents,
          PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
      Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
      builder.setSmallIcon(R.drawable.ic_notification_gd);
      builder.setContentTitle("Mento");
      // The style is set without a picture; the expanded layout is replaced by contentView below.
      builder.setStyle(new NotificationCompat.BigPictureStyle());
      builder.setAutoCancel(true);
      builder.setSound(defaultSoundUri);
      builder.setContentIntent(pendingIntent);
      final Notification mNotification = builder.build();

      // Only the expanded view becomes the custom layout; the collapsed view stays the builder's
      // default.
      mNotification.bigContentView = contentView;

      // Glide loads must start on the main thread, so the load is posted to the main looper while
      // this thread goes on to post the notification without waiting for the image.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable() {
        public void run() {
          // Clears Glide's memory cache before each load, so the bitmap is not taken from memory.
          com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();

          com.bumptech.glide.RequestBuilder<Bitmap> glideRequest =
              com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap();
          glideRequest.load(imageUrl);
          // NotificationTarget puts the bitmap into mNotifyImageView and re-posts the notification
          // under ID 0, the same ID used below, once the image arrives.
          glideRequest.into(new NotificationTarget(getApplicationContext(),
                  R.id.mNotifyImageView,
                  contentView,
                  mNotification,
                  0));
        }
      });

      NotificationManager notificationManager =
          (NotificationManager) getApplicationContext()
              .getSystemService(Context.NOTIFICATION_SERVICE);
      // With a fixed ID of 0, each new message replaces the previous notification instead of
      // adding another.
      notificationManager.notify(0 /* ID of notification */, mNotification);
    } catch (JSONException e) {
      // A malformed message is only logged; no notification appears.
      e.printStackTrace();
    }
  }
}
