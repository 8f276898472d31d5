package kr.co.go.yeosucablecar.app.view;

import static kr.co.go.yeosucablecar.app.AppTestSupport.app;
import static kr.co.go.yeosucablecar.app.AppTestSupport.await;
import static kr.co.go.yeosucablecar.app.AppTestSupport.lastUrl;
import static kr.co.go.yeosucablecar.app.AppTestSupport.link;
import static kr.co.go.yeosucablecar.app.AppTestSupport.network;
import static kr.co.go.yeosucablecar.app.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kr.co.go.yeosucablecar.app.AppTestSupport;
import kr.co.go.yeosucablecar.app.AppTestSupport.Site;
import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.misc.CustomDialogActivity;
import kr.co.go.yeosucablecar.app.misc.CustomDialogUpdate;
import kr.co.go.yeosucablecar.app.misc.NetworkChkActivity;
import kr.co.go.yeosucablecar.app.misc.TextViewLicense;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private IntroActivity launch(Intent intent) throws InterruptedException {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // the version check answers from its own thread
        await(() -> shadowOf(intro).peekNextStartedActivity() != null);
        return intro;
    }

    private IntroActivity launchFromLauncher() throws InterruptedException {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    private static void notFirstRun(boolean agreed) {
        app().getSharedPreferences("mShareFstExe", Context.MODE_PRIVATE).edit().putBoolean("mShareFstExe", true).commit();
        if (agreed) {
            SetupData.SetUserLincesNoticataion(app());
        }
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Presses a button of the agreement dialog and hands its answer back to the intro. */
    private static void answerAgreement(IntroActivity intro, int button) {
        Intent request = shadowOf(intro).getNextStartedActivity();
        assertEquals(CustomDialogActivity.class.getName(), request.getComponent().getClassName());
        CustomDialogActivity dialog = start(CustomDialogActivity.class, request);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isFinishing());
        shadowOf(intro).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void firstLaunchFromLauncherShowsAgreementThenOkOpensMain() throws Exception {
        IntroActivity intro = launchFromLauncher();
        answerAgreement(intro, R.id.cadbtnOk);
        assertTrue(SetupData.IsLincesNotication(app()));
        assertEquals(MainActivity.class.getName(), nextScreen(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void cancelStoresRefusalAndStillOpensMain() throws Exception {
        IntroActivity intro = launchFromLauncher();
        answerAgreement(intro, R.id.cadbtnCancel);
        assertFalse(SetupData.IsLincesNotication(app()));
        assertEquals(MainActivity.class.getName(), nextScreen(intro));
    }

    @Test
    public void laterLaunchGoesStraightOnOnceAgreed() throws Exception {
        notFirstRun(true);
        assertEquals(MainActivity.class.getName(), nextScreen(launchFromLauncher()));
    }

    @Test
    public void laterLaunchAsksAgainWhileNotAgreed() throws Exception {
        notFirstRun(false);
        assertEquals(CustomDialogActivity.class.getName(), nextScreen(launchFromLauncher()));
    }

    @Test
    public void noNetworkShowsNetworkDialogWhoseButtonClosesIntro() throws Exception {
        network(false);
        IntroActivity intro = launchFromLauncher();
        Intent request = shadowOf(intro).getNextStartedActivity();
        assertEquals(NetworkChkActivity.class.getName(), request.getComponent().getClassName());
        NetworkChkActivity check = start(NetworkChkActivity.class, request);
        ShadowDialog.getLatestDialog().findViewById(R.id.network_finish).performClick();
        assertTrue(check.isFinishing());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void newerStoreVersionShowsUpdatePromptThatOpensThisAppsStorePage() throws Exception {
        try (Site site = new Site(Collections.singletonMap("/app/verchk.php", "true"))) {
            IntroActivity intro = launchFromLauncher();
            assertTrue(site.queries.poll(5, TimeUnit.SECONDS).startsWith("set_ver=1.3.6&market_ver="));
            Intent request = shadowOf(intro).getNextStartedActivity();
            assertEquals(CustomDialogUpdate.class.getName(), request.getComponent().getClassName());
            CustomDialogUpdate update = start(CustomDialogUpdate.class, request);
            Dialog prompt = ShadowDialog.getLatestDialog();
            prompt.findViewById(R.id.updatebtnOk).performClick();
            assertEquals(Uri.parse("market://details?id=kr.co.go.yeosucablecar.app"),
                    shadowOf(update).getNextStartedActivity().getData());
            assertTrue(prompt.isShowing());
        }
    }

    @Test
    public void versionCheckLeavesTheIntroFreeWhileTheSiteIsSlow() throws Exception {
        try (Site site = new Site(Collections.singletonMap("/app/verchk.php", "true"))) {
            site.hold = new CountDownLatch(1);
            IntroActivity intro = Robolectric.buildActivity(IntroActivity.class,
                    app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertNull(shadowOf(intro).peekNextStartedActivity());
            site.hold.countDown();
            await(() -> shadowOf(intro).peekNextStartedActivity() != null);
            assertEquals(CustomDialogUpdate.class.getName(), nextScreen(intro));
        }
    }

    @Test
    public void agreementLinkShowsLocationTerms() throws Exception {
        Intent request = shadowOf(launchFromLauncher()).getNextStartedActivity();
        CustomDialogActivity dialog = start(CustomDialogActivity.class, request);
        ShadowDialog.getLatestDialog().findViewById(R.id.cabtnlicense).performClick();
        Intent terms = shadowOf(dialog).getNextStartedActivity();
        assertEquals(TextViewLicense.class.getName(), terms.getComponent().getClassName());
        TextView text = start(TextViewLicense.class, terms).findViewById(R.id.tv_license);
        assertTrue(text.getText().toString().startsWith("위치기반서비스 이용약관"));
    }

    @Test
    public void linkStartOnceAgreedOpensMainAtItsRunurlThroughTheStartButton() throws Exception {
        SetupData.SetUserLincesNoticataion(app());
        IntroActivity intro = launch(link("yeosucablcar://open?runurl=http://app.ropeway.example/home/event/", IntroActivity.class));
        assertNull(shadowOf(intro).getNextStartedActivity());
        View button = intro.findViewById(R.id.intro_button);
        assertTrue(button.isShown());
        button.performClick();
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(1, main.getIntExtra("isrunurl", 0));
        assertEquals("http://app.ropeway.example/home/event/", lastUrl(start(MainActivity.class, main)));
    }
}
