package kr.co.go.yeosucablecar.app;

import android.graphics.Bitmap;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";
    Bitmap bigPicture;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    private void sendNotification(String title, String body, String url, String imgurl, String notiType) {
    }
}
