/*
 * Legacy GCM receiver that does the same job as the Firebase service. On each message it raises a
 * badge counter stored in preferences. If push is enabled in SetupData, it then posts notification
 * id 1, which opens MainActivity with the message url. From Jelly Bean on, type "img" downloads
 * the image for a big-picture, max-priority, vibrating notification and falls back to a plain
 * Notification.Builder on any exception. Older devices get a plain NotificationCompat one. On
 * registration, a background AsyncTask stores the registration id and ANDROID_ID in the GlobalData
 * singleton and reports them to the server.
 */
package kr.co.go.yeosucablecar.app;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;

import kr.co.go.yeosucablecar.app.data.C;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.misc.RestHttpClient;
import kr.co.go.yeosucablecar.app.view.MainActivity;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Hands the sender id from C to the base class, which uses it for registration.
     */
    public GCMIntentService() {
        super(C.GCM_PROJECT_NUMBER);
    }

    @Override
    protected void onError(Context context, String errorid) {
        Log.d("GCM", "onRerror: "+errorid);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onMessage(Context context, Intent intent) {
        // Runs before the push-setting check, so the badge count rises even when notifications are
        // switched off.
        updateIconBadgeCount(getApplicationContext());
        // This outer catch only logs, so any failure outside the image block means no notification
        // is posted.
        try {
            if (SetupData.IsPushNotication(getApplicationContext())) {
                String message = intent.getStringExtra("message");
                String title = intent.getStringExtra("title");
                String strUrl = intent.getStringExtra("url");
                String type = intent.getStringExtra("type");
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);

                notificationIntent.putExtra("url", strUrl);
                notificationIntent.putExtra("runurl", strUrl);
                notificationIntent.putExtra("isrunurl", 1);

                // This single PendingIntent is shared by all three notification branches below.
                PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                // Notification.Builder.build(), used in the Jelly Bean branches, needs API 16;
                // older devices take the else branch, which calls getNotification() instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if ("img".equals(type)) {
                        try {
                            // A missing or malformed img_url throws, and the catch below posts the
                            // plain notification instead.
                            URL img_value = new URL(intent.getStringExtra("img_url"));
                            URLConnection conn = img_value.openConnection();
                            conn.connect();
                            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                            Bitmap imgBitmap = BitmapFactory.decodeStream(bis);
                            bis.close();

                            // Only the image branch sets a ticker, max priority and the vibration
                            // pattern {200,200,200,200}, which alternates a 200 ms pause with 200
                            // ms of vibration, starting with a pause.
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                                    .setTicker(title)
                                    .setContentTitle(title)
                                    .setVibrate(new long[]{200, 200, 200, 200})
                                    .setContentText(message)
                                    .setPriority(NotificationCompat.PRIORITY_MAX)
                                    .setAutoCancel(true);
                            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                            style.setBigContentTitle(title);
                            style.setSummaryText(message);
                            style.bigPicture(imgBitmap);
                            mBuilder.setStyle(style);
                            mBuilder.setContentIntent(pIntent);
                            mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/notifysnd"));
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(1, mBuilder.build());
                        } catch (Exception ie) {
                            // Image could not be loaded: fall back to a plain notification
                            Notification.Builder bestoriginal = new Notification.Builder(getApplicationContext());
                            // The fallback has the same title, text, icon and sound, but no
                            // ticker, priority or vibration.
                            bestoriginal.setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(title)
                                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                                    .setContentText(message)
                                    .setAutoCancel(true)
                                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/notifysnd"));
                            bestoriginal.setContentIntent(pIntent);
                            mNotificationManager.notify(1, bestoriginal.build());
                        }
                    } else {
                        // Any type other than "img", including a null type, takes this plain path.
                        Notification.Builder bestoriginal = new Notification.Builder(getApplicationContext());
                        bestoriginal.setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                                .setContentTitle(title)
                                .setContentText(message)
                                .setAutoCancel(true)
                                .setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/notifysnd"));
                        bestoriginal.setContentIntent(pIntent);
                        mNotificationManager.notify(1, bestoriginal.build());
                    }
                } else {
                    // Below Jelly Bean the notification has no large icon.
                    NotificationCompat.Builder bestoriginal = new NotificationCompat.Builder(getApplicationContext());
                    bestoriginal.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/notifysnd"));
                    bestoriginal.setContentIntent(pIntent);
                    mNotificationManager.notify(1, bestoriginal.getNotification());
                }
            }
        } catch(Exception e) {
            // The exception is only logged; the badge count has already been raised.
            Log.d("GCM", "Exception: " + e.getMessage());
        }
    }

    @Override
    protected void onRegistered(Context context, String id) {
        Log.d("GCM", "OnRegistered: " + id);

        // Runs the server report off the main thread; onPreExecute and onPostExecute are empty.
        AsyncTask<String, Integer, Void> mTask = new AsyncTask<String, Integer, Void>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(String... params) {
                Context context = getApplicationContext();
                // params[0] is the registration id passed to execute at the end of onRegistered.
                String RegisterID = params[0];
                String android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // get version
                String version = "unknown";
                // If the package lookup fails, version stays "unknown" and is sent as such.
                try {
                    PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    version = i.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                // initInstance creates the singleton only when none exists, so getInstance is not
                // null below and any earlier fields are kept. A newly created instance has empty
                // strings for mAdID and mPhoneNumber.
                GlobalData.initInstance();
                GlobalData.getInstance().mAndroidId = android_id;
                GlobalData.getInstance().mRegisterID = RegisterID;

                // The query sends hp_key as ANDROID_ID, app_key as the registration id, adid,
                // phone and ver. With a fresh GlobalData, for example, adid and phone are sent
                // empty.
                String newurl =C.URL_GCM_REGISTER + "?hp_key=" + android_id + "&app_key=" +  RegisterID + "&adid=" + GlobalData.getInstance().mAdID+ "&phone=" + GlobalData.getInstance().mPhoneNumber + "&ver=" +  version;
                Log.d("GCMBaseIntentService", "Web Call : " + newurl);
                try {
                    // The response and any error are only printed; nothing here retries or records
                    // success.
                    String result = RestHttpClient.executeHttpGet(newurl);

                    System.out.println(result);
                }
                catch (Exception e) {

                    System.out.println(e.toString());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

            }
        };
        mTask.execute(id);

    }

    /**
     * Unregistration changes neither server nor local state.
     */
    @Override
    protected void onUnregistered(Context context, String msg) {


    }

    /**
     * The counter lives in the private prefs file "BadgeCount" under "Count" and this class only
     * ever adds to it. The first call ever reads the default 0 and stores and broadcasts 1.
     */
    public void updateIconBadgeCount(Context context) {
        SharedPreferences badge_prefs = getSharedPreferences("BadgeCount", MODE_PRIVATE);
        Integer BadgeCount = badge_prefs.getInt("Count", 0);
        BadgeCount= BadgeCount + 1;

        SharedPreferences.Editor badge_prefs_editor = badge_prefs.edit();
        badge_prefs_editor.putInt("Count", BadgeCount);
        // apply() saves the new value asynchronously, but the broadcast below sends the in-memory
        // BadgeCount, so it does not wait for the disk write.
        badge_prefs_editor.apply();

        // Launchers that listen for this action draw the count on the icon of the named package
        // and activity.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", "kr.co.go.yeosucablecar.app.view.IntroActivity");
        intent.putExtra("badge_count", BadgeCount);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps get the broadcast; it is
        // set only above Gingerbread MR1.
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.GINGERBREAD_MR1){
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        sendBroadcast(intent);
    }

}
