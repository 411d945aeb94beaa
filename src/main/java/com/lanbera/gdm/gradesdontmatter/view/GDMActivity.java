/*
 * Base activity for the app's screens: wraps the context with Calligraphy, forces landscape when
 * the is_tablet resource is true, and keeps savedState set to a bundle. onSaveInstanceState copies
 * the intent extras into the saved bundle so a recreated activity still finds them. While started,
 * it either shows the application's offline screen or registers a ConnectivityReceiver that shows
 * it when the network drops; onStop unregisters that receiver.
 */
package com.lanbera.gdm.gradesdontmatter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbera.gdm.gradesdontmatter.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Includes Calligraphy configurations
 */
public class GDMActivity extends AppCompatActivity {

  public Bundle savedState;

  /**
   * Set only between an online onStart and the matching onStop.
   */
  private ConnectivityReceiver connectivityReceiver = null;

  /**
   * The app's Application class must extend GdmApplication, or this cast throws
   * ClassCastException.
   */
  private GdmApplication getGdmApplication() {
    return (GdmApplication) getApplication();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getResources().getBoolean(R.bool.is_tablet)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // Falls back to the launching intent's extras, then to an empty bundle, so savedState is never
    // null after onCreate.
    if (savedInstanceState == null) {
      savedInstanceState = getIntent().getExtras();
    }
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }
    savedState = savedInstanceState;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // putAll runs after super, so an extra with the same key overwrites a value saved earlier into
    // outState.
    if (getIntent() != null && getIntent().getExtras() != null) {
      outState.putAll(getIntent().getExtras());
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // When offline at start no receiver is registered, so this activity does not observe a later
    // reconnection.
    if (!NetworkUtil.isConnected(this)) {
      getGdmApplication().showOfflineScreen(this);
    } else {
      connectivityReceiver = new ConnectivityReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
      registerReceiver(connectivityReceiver, filter);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Catches unregistering a receiver the system no longer holds; the stack trace is only
    // printed.
    try {
      if (connectivityReceiver != null) {
        unregisterReceiver(connectivityReceiver);
        connectivityReceiver = null;
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  /**
   * Inner class, so it can pass its enclosing activity to showOfflineScreen; it acts only on loss
   * of connection, not on its return.
   */
  public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (!NetworkUtil.isConnected(context)) {
        getGdmApplication().showOfflineScreen(GDMActivity.this);
      }
    }
  }
}
