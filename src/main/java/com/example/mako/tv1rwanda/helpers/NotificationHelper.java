package com.example.mako.tv1rwanda.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.NotificationCompat;

import com.example.mako.tv1rwanda.R;

/**
 * Builds the app's notifications and hands out the NotificationManager that posts them.
 */
public class NotificationHelper extends ContextWrapper {
    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
    }

    /**
     * A notification with the app icon that opens intent when tapped and is then cancelled.
     */
    public NotificationCompat.Builder tv1_notification(String title, String text, PendingIntent intent) {
        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true);
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
