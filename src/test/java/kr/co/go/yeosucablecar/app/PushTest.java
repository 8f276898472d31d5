package kr.co.go.yeosucablecar.app;

import static kr.co.go.yeosucablecar.app.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.go.yeosucablecar.app.AppTestSupport.Site;
import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.view.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String GCM_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String FCM_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Delivers a push intent to the service that the manifest declares for its action. */
    private static void deliver(String action, String type, String imgUrl) throws Exception {
        Intent intent = new Intent(action).setPackage(app().getPackageName())
                .putExtra("title", "여수 케이블카")
                .putExtra("message", "야간 운행 안내")
                .putExtra("url", "http://app.ropeway.example/home/notice/")
                .putExtra("type", type)
                .putExtra("img_url", imgUrl);
        ResolveInfo service = app().getPackageManager().resolveService(intent, 0);
        Class<? extends IntentService> handler = Class.forName(service.serviceInfo.name).asSubclass(IntentService.class);
        Robolectric.buildIntentService(handler, intent).create().handleIntent();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String picture() {
        return new File("src/main/res/drawable/loading_1.png").toURI().toString();
    }

    private static void assertOpensMainAtThePushedUrl(Notification notification) {
        assertEquals("여수 케이블카", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("http://app.ropeway.example/home/notice/", opens.getStringExtra("runurl"));
        assertEquals(1, opens.getIntExtra("isrunurl", 0));
    }

    // 33. GCM

    @Test
    public void gcmMessagePostsNotificationAndCountsTheBadge() throws Exception {
        deliver(GCM_RECEIVE, "text", null);
        assertEquals(1, notifications().size());
        assertOpensMainAtThePushedUrl(notifications().get(0));
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals("kr.co.go.yeosucablecar.app.view.IntroActivity", badge.getStringExtra("badge_count_class_name"));
        assertEquals(1, badge.getIntExtra("badge_count", 0));
    }

    @Test
    public void gcmImageMessageShowsTheBigPicture() throws Exception {
        deliver(GCM_RECEIVE, "img", picture());
        assertNotNull(notifications().get(0).extras.get(Notification.EXTRA_PICTURE));
        assertOpensMainAtThePushedUrl(notifications().get(0));
    }

    @Test
    public void noNotificationWhilePushIsOff() throws Exception {
        SetupData.SetPushNotication(app(), false);
        deliver(GCM_RECEIVE, "text", null);
        deliver(FCM_EVENT, "img", picture());
        assertTrue(notifications().isEmpty());
        assertEquals(1, app().getSharedPreferences("BadgeCount", 0).getInt("Count", 0));
    }

    @Test
    public void gcmRegistrationIsSentToTheSite() throws Exception {
        try (Site site = new Site(Collections.singletonMap("/app/app_keylog.php", "1"))) {
            Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-id-1");
            Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
            String query = site.queries.poll(10, TimeUnit.SECONDS);
            assertNotNull(query);
            assertTrue(query.contains("&app_key=gcm-id-1&"));
        }
    }

    // 34. Firebase

    @Test
    public void firebaseMessagePostsNotificationThatOpensMain() throws Exception {
        deliver(FCM_EVENT, "text", null);
        assertEquals(1, notifications().size());
        assertOpensMainAtThePushedUrl(notifications().get(0));
    }

    @Test
    public void firebaseImageMessageShowsTheBigPicture() throws Exception {
        deliver(FCM_EVENT, "img", picture());
        assertNotNull(notifications().get(0).extras.get(Notification.EXTRA_PICTURE));
    }
}
