/*
 * Turns each incoming Firebase data message into one system notification that opens MainActivity
 * with the message's url. onMessageReceived takes title, message, url, img_url and type from the
 * data map and passes them to sendNotification. That method returns silently when the push setting
 * in SetupData is off. For type "img" it downloads the picture on the calling thread and adds a
 * big-picture style; any failure leaves a plain notification. The notification id is always 1, so
 * each new message replaces the one before.
 */
package kr.co.go.yeosucablecar.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.view.MainActivity;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";
    /**
     * Holds the bitmap from the most recent "img" message; each image message overwrites it.
     */
    Bitmap bigPicture;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A key missing from the data map yields null, and that null is passed on unchanged as
        // title, text, url or type.
        Map<String, String> data = remoteMessage.getData();
        sendNotification(data.get("title"), data.get("message"), data.get("url"), data.get("img_url"), data.get("type"));
    }

    private void sendNotification(String title, String body, String url, String imgurl, String notiType) {
        if (!SetupData.IsPushNotication(getApplicationContext())) {
            return;
        }
        // The same url goes under both "url" and "runurl", with isrunurl set to 1, for
        // MainActivity to read when the notification is tapped.
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("runurl", url);
        notificationIntent.putExtra("isrunurl", 1);
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/notifysnd"))
                .setContentIntent(pIntent);
        // Calling equals on the literal means a null type gives false instead of throwing; any
        // type other than "img" gets the plain notification.
        if ("img".equals(notiType)) {
            try {
                // A null or malformed img_url throws here, so control goes straight to the catch
                // and the style is never set.
                InputStream is = new URL(imgurl).openStream();
                bigPicture = BitmapFactory.decodeStream(is);
                is.close();
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .setBigContentTitle(title)
                        .setSummaryText(body)
                        .bigPicture(bigPicture));
            } catch (Exception e) {
                // 이미지를 받지 못하면 일반 알림으로 보낸다.
                Log.d(TAG, "image: " + e.getMessage());
            }
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 replaces any notification this service posted earlier.
        notificationManager.notify(1, builder.build());
    }
}
