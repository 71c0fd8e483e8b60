/*
 * Handles an incoming push broadcast. It saves the sender, title, message, type and notification
 * id, with today's date, to the local notification database. It then posts a system notification
 * whose tap opens MainActivity with menuFragment set to "notification", and logs an analytics
 * event with the user and notification ids. On API 26 and later it first creates a high-importance
 * channel with vibration and the default notification sound.
 */
package usp.mlearn.uspmobileapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import usp.mlearn.uspmobileapp.db.NotificationDb;
import usp.mlearn.uspmobileapp.helpers.DateUtil;
import usp.mlearn.uspmobileapp.models.Notifications;

public class PushReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        NotificationDb db = new NotificationDb(context);
        DateUtil dateUtil = new DateUtil();

        // Any extra may be null; a push without "type" is stored and shown like any other.
        String sender = intent.getStringExtra("sender");
        String message = intent.getStringExtra("message");
        String title = intent.getStringExtra("title");
        String type = intent.getStringExtra("type");
        String notification_id = intent.getStringExtra("notification_id");

        Notifications noti = new Notifications();
        noti.setNoti_id(notification_id);
        noti.setTitle(title);
        noti.setMessages(message);
        noti.setSender(sender);
        noti.setDateTime(dateUtil.getToday());
        noti.setType(type);
        Log.d("type going in db",String.valueOf(type));


        // The message is stored before any notification is built, so it stays in the database even
        // if a later step throws.
        db.addMessage(noti);
        db.close(); // Closing database connection





        // The channel id links the notification to the channel created below; on API 26 and later,
        // creating a channel that already exists only updates its name and description.
        String CHANNEL_ID = "ch_nr";
        Intent in = new Intent(context, MainActivity.class);
        context.startService(in);

        // All three branches put the same extra, so every type, null included, leads to the
        // notification screen.
        if("classnews".equals(type)){
            in.putExtra("menuFragment","notification");
        }else {
            if("notification".equals(type)){
                in.putExtra("menuFragment","notification");
            }else
            in.putExtra("menuFragment","notification");
        }


        NotificationManager mNotificationManager;
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Setup Notification Channel for android SDK 26 & Above
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "CHART", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300});

            if (defaultSoundUri != null) {
                notificationChannel.setSound(defaultSoundUri, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            }

            mNotificationManager.createNotificationChannel(notificationChannel);

            //Main notify code
            Notification notify = new NotificationCompat.Builder(context, notificationChannel.getId())
                    .setSmallIcon(R.mipmap.logo2)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.RED, 1000, 1000)
                    .setVibrate(new long[]{0, 400, 250, 400})
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(PendingIntent.getActivity(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            // Because the id is always 1, each new push replaces the notification already shown
            // instead of adding another.
            mNotificationManager.notify(1, notify);

            //log analytics event
            Bundle bundle = new Bundle();
            // MenuActivity.ID is static and is set only once MenuActivity has run in this process,
            // so it can be null here.
            bundle.putString("ID", MenuActivity.ID);
            bundle.putString("notification_id", notification_id);
            mFirebaseAnalytics.logEvent("Notification_Recevied", bundle);

        } else {
            // Below API 26 there are no channels, so the lights, vibration and sound are set on
            // the notification itself with the platform builder.
            Notification notify = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.logo2)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.RED, 1000, 1000)
                    .setVibrate(new long[]{0, 400, 250, 400})
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(PendingIntent.getActivity(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            mNotificationManager.notify(1, notify);

            //log analytics event
            Bundle bundle = new Bundle();
            bundle.putString("ID", MenuActivity.ID);
            bundle.putString("notification_id", notification_id);
            mFirebaseAnalytics.logEvent("Notification_Recevied", bundle);
        }
    }
}
