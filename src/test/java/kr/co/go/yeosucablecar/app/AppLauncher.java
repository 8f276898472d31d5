package kr.co.go.yeosucablecar.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way a launcher tap does, under Robolectric: IntroActivity from the
 * manifest's launcher entry, its timers run, then each screen it opens, printing the screen's
 * name and what the main WebView loads. On the agreement screen it presses OK, as a user would.
 * Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a device has its own id, which the app reports with its push key
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity opener = null;
        Activity screen = start(intent);
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // what other threads hand back, such as the intro's version check
            Activity current = screen;
            AppTestSupport.await(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(screen).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next == null && opener != null && dialog != null && dialog.isShowing()
                    && dialog.findViewById(R.id.cadbtnOk) != null) {
                System.out.println("[launcher] pressing OK on the agreement");
                dialog.findViewById(R.id.cadbtnOk).performClick();
                ShadowLooper.idleMainLooper();
                shadowOf(opener).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                ShadowLooper.idleMainLooper();
                screen = opener;
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                System.out.println("[launcher] stays on " + screen.getClass().getSimpleName()
                        + (next == null ? "" : ", asking the system for " + next.getAction()));
                break;
            }
            opener = screen;
            intent = next;
            screen = start(next);
        }
        // let the screen's background requests finish
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("[launcher] screen: " + type.getSimpleName());
        WebView webView = activity.findViewById(R.id.main_webview);
        if (webView != null) {
            ShadowLooper.idleMainLooper();
            System.out.println("[launcher] main WebView loads: " + shadowOf(webView).getLastLoadedUrl());
        }
        return activity;
    }
}
