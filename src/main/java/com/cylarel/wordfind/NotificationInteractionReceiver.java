/*
 * Receives deltaDNA push notification events and acts only when a notification is opened. A deep
 * link from the notification's "link" data is stored under "pendingDeepLink" in default shared
 * preferences, which is the key GameActivity.openDeepLink reads and clears. The link therefore
 * stays pending until an activity can deliver it.
 */
package com.cylarel.wordfind;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.deltadna.android.sdk.notifications.EventReceiver;
import com.deltadna.android.sdk.notifications.NotificationInfo;
import com.deltadna.android.sdk.notifications.PushMessage;

public class NotificationInteractionReceiver extends EventReceiver {

    @Override
    protected void onRegistered(final Context context, final String registrationId) {
    }

    @Override
    protected void onRegistrationFailed(final Context context, final Throwable error) {
    }

    @Override
    protected void onMessageReceived(final Context context, final PushMessage message) {
    }

    @Override
    protected void onNotificationOpened(final Context context, final NotificationInfo info) {
        // retrieve deep link url  and do nav

         GameActivity instance = GameActivity.getInstance();

         final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

         //store the deep link so the game can open it
        if(info.message.data.containsKey("link")) {
            String deepLink = info.message.data.get("link");
            pref.edit().putString("pendingDeepLink", deepLink).apply();

            // With a running activity, delivery is attempted after 1000 ms; otherwise the stored
            // link waits for the activity's next resume.
            if(instance != null) {
                instance.openDeepLink(1000);
            }
            // The notificationOpened event is recorded only for notifications carrying a link.
            DDNA.instance().recordEvent(new Event("notificationOpened"));
        }
    }

    @Override
    protected void onNotificationDismissed(final Context context, final NotificationInfo info) {
    }

    @Override
    protected void onNotificationPosted(final Context context, final NotificationInfo info) {
    }
}
