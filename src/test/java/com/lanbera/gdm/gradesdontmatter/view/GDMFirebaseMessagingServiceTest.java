/*
 * Drives the messaging service with data messages and reads the posted notification back through
 * the shadow NotificationManager. Each message carries JSON under gdm_message plus keys for its
 * type. The tests check the icon and expanded layout, which activities the tap opens and with what
 * extras, that a later message replaces the shown one, and that nothing is posted for bad JSON, a
 * missing payload, or when the switch_notifications preference is off.
 */
package com.lanbera.gdm.gradesdontmatter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GDMFirebaseMessagingServiceTest {
    static {
        TestHarness.serverUp();
    }

    /**
     * JUnit creates a new test instance for every test, so each test gets a freshly created
     * service.
     */
    private final GDMFirebaseMessagingService service =
            Robolectric.buildService(GDMFirebaseMessagingService.class).create().get();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * The extra arguments are read as key, value, key, value; an odd count would read past the end
     * of the array.
     */
    private static RemoteMessage message(String json, String... typeAndExtra) {
        Map<String, String> data = new HashMap<>();
        data.put("gdm_message", json);
        for (int i = 0; i < typeAndExtra.length; i += 2) {
            data.put(typeAndExtra[i], typeAndExtra[i + 1]);
        }
        return new RemoteMessage(data);
    }

    /**
     * The image URL points at the test server, so the image load can complete during the test.
     */
    private static final String NEWS = "{\"img_url\":\"" + ApiUrls.baseUrl + "/media/courses/1.png\","
            + "\"title\":\"New lesson\",\"description\":\"Scales in five minutes\"}";

    /** The screens the notification's tap opens, in order, with their extras. */
    private List<String> tapOpens() {
        List<String> screens = new ArrayList<>();
        // The content PendingIntent's saved intents are the activities the tap starts, in order,
        // with home first.
        for (Intent intent : shadowOf(notifications.getNotification(0).contentIntent).getSavedIntents()) {
            // Short class names keep the expected strings relative to the package, and extras are
            // appended only when present.
            screens.add(intent.getComponent().getShortClassName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        }
        return screens;
    }

    private View expanded() {
        // Applies the expanded RemoteViews to a new view on each call, so the result reflects the
        // notification's latest content.
        return notifications.getNotification(0).bigContentView.apply(service, null);
    }

    @Test
    public void contentMessagePostsTheNotificationThatOpensHomeThenTheCourse() {
        service.onMessageReceived(message(NEWS, "type", "content", "id", "3"));
        Notification notification = notifications.getNotification(0);
        assertEquals(R.drawable.ic_notification_gd, notification.getSmallIcon().getResId());
        assertEquals(R.layout.custom_noification, notification.bigContentView.getLayoutId());
        assertEquals("[.view.activity.MainActivity, .view.activity.BrowseCourseActivity Bundle[{id=3}]]", tapOpens().toString());
        // the image arrives through Glide from the server and joins the expanded view
        TestHarness.await(() -> ((ImageView) expanded().findViewById(R.id.mNotifyImageView)).getDrawable() != null);
        assertEquals("New lesson\nScales in five minutes\n", TestHarness.screenText(expanded()));
    }

    @Test
    public void authorMessageOpensTheAuthorsSearchAndOtherTypesOpenHome() {
        service.onMessageReceived(message(NEWS, "type", "author", "author_name", "Meera Kapoor"));
        assertEquals("[.view.activity.MainActivity, .view.activity.SearchActivity Bundle[{activity_type=author, author_name=Meera Kapoor}]]",
                tapOpens().toString());
        // A type with no special handling opens only the home screen.
        service.onMessageReceived(message(NEWS, "type", "offer"));
        assertEquals("[.view.activity.MainActivity]", tapOpens().toString());
    }

    @Test
    public void aSecondCourseMessageOpensItsOwnCourse() {
        service.onMessageReceived(message(NEWS, "type", "content", "id", "3"));
        service.onMessageReceived(message(NEWS, "type", "content", "id", "5"));
        // After two messages, notification 0 carries the second message's id, so the later
        // message's tap target replaces the earlier one.
        assertEquals("[.view.activity.MainActivity, .view.activity.BrowseCourseActivity Bundle[{id=5}]]", tapOpens().toString());
    }

    @Test
    public void nothingIsPostedWhenSwitchedOffOrTheMessageIsNotTheJson() {
        // JSON without an image or description, a non-JSON string, and a message without
        // gdm_message must each post nothing.
        service.onMessageReceived(message("{\"title\":\"No image or description\"}"));
        service.onMessageReceived(message("plain text"));
        Map<String, String> noMessage = new HashMap<>();
        noMessage.put("type", "offer");
        service.onMessageReceived(new RemoteMessage(noMessage));
        assertEquals(0, notifications.size());
        // commit writes synchronously, so the service sees the switch turned off when the next
        // message arrives.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("switch_notifications", false).commit();
        service.onMessageReceived(message(NEWS, "type", "content", "id", "3"));
        assertEquals(0, notifications.size());
    }
}
