/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens
 * MainActivityNew. onMessageReceived takes text from the data payload's "message" key and from the
 * notification payload's body, and hands each one to showNotification. showNotification builds a
 * notification with the default sound that dismisses itself when tapped, and posts it under id 0.
 * Because the id is fixed, each new notification replaces the one before, so a message carrying
 * both payloads ends up showing only the notification body.
 */
package com.norvitra.appmon.Reciever;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.MainActivityNew;
import com.norvitra.appmon.utils.AppLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String tag = "MyFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        AppLog.log(tag, "----------------onMessageReceived:------------ ");
        // Data messages without a "message" key post nothing from this branch.
        if (remoteMessage.getData().size() > 0) {
            if(remoteMessage.getData().containsKey("message")) {
                showNotification(remoteMessage.getData().get("message"));
            }
        }

        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getBody());
        }

    }

    private void showNotification(String messageBody)
    {
        Intent intent = new Intent(this, MainActivityNew.class);
        // CLEAR_TOP reuses an existing MainActivityNew in the task by closing the activities above
        // it, and FLAG_ONE_SHOT lets the pending intent fire only once.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    private int getNotificationIcon() {
        // Lollipop (API 21) and later get the white icon variant, and earlier versions get the
        // full launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        return useWhiteIcon ? R.mipmap.ic_launcher_white : R.mipmap.ic_launcher ;
    }
}
