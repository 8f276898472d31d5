/*
 * Robolectric tests of the popup detail screen as the main screen opens it. openFromMain starts
 * MainActivity with a list URL and asks its bridge to open a detail URL. It then starts
 * PopupActivity from the explicit Intent that call produced. The tests drive the popup through its
 * bridge object, its back key, its activity results and its WebViewClient. They check which URLs
 * the two screens end at, which activities get started, and the flags left in the GlobalData
 * singleton. Every test calls openFromMain first, because main, popup and page are only set there.
 */
package kr.co.go.yeosucablecar.app.view;

import static kr.co.go.yeosucablecar.app.AppTestSupport.app;
import static kr.co.go.yeosucablecar.app.AppTestSupport.bridge;
import static kr.co.go.yeosucablecar.app.AppTestSupport.lastUrl;
import static kr.co.go.yeosucablecar.app.AppTestSupport.loads;
import static kr.co.go.yeosucablecar.app.AppTestSupport.start;
import static kr.co.go.yeosucablecar.app.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import kr.co.go.yeosucablecar.app.AppTestSupport;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.misc.LoginKakaoActivity;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    private static final String DETAIL = "http://app.ropeway.example/home/view/?p_no=1";
    /**
     * LIST already carries a query. fullRoomRefreshesTheMainListOnTheWayBack expects the main
     * screen to come back at this URL with "&skip=10" appended, not with a new "?".
     */
    private static final String LIST = "http://app.ropeway.example/home/list/?dd=1";

    /**
     * The three fields are replaced on each openFromMain or open call. They always refer to the
     * most recently started screens.
     */
    private MainActivity main;
    private PopupActivity popup;
    /**
     * The object bridge(popup) returns; tests call its methods directly to stand in for calls from
     * the page.
     */
    private PopupActivity.CustomNativeAccess page;

    @Before
    public void setUp() {
        // Runs before each test so nothing is carried over from an earlier one.
        AppTestSupport.reset();
    }

    /** Opens the popup screen the way the main screen's StartDetailView does. */
    private void openFromMain(String url) {
        // These extras start the main screen at LIST. The first test checks that main is back at
        // exactly this URL once the popup closes.
        Intent intent = new Intent(app(), MainActivity.class).putExtra("runurl", LIST).putExtra("isrunurl", 1);
        main = start(MainActivity.class, intent);
        MainActivity.CustomNativeAccess mainPage = bridge(main);
        mainPage.StartDetailView(url, "10");
        Intent request;
        // Skips started Intents that name no component until the explicit one for the popup turns
        // up. If none was started, getNextStartedActivity gives null and the loop throws a
        // NullPointerException.
        do {
            request = shadowOf(main).getNextStartedActivity();
        } while (request.getComponent() == null);
        open(request);
    }

    private void open(Intent request) {
        popup = start(PopupActivity.class, request);
        page = bridge(popup);
        // Drains whatever the popup started while opening, including requests for a result. Later
        // getNextStartedActivity checks then see only what the test's own step caused.
        while (shadowOf(popup).getNextStartedActivity() != null) {
        }
        while (shadowOf(popup).getNextStartedActivityForResult() != null) {
        }
    }

    private void back() {
        // Only the key-down event is sent.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs work the back handling posted to the main looper, so finishing and reloads happen
        // before the assertions.
        ShadowLooper.idleMainLooper();
    }

    // 30. opening, leaving and the main screen's refresh

    @Test
    public void opensAtTheUrlAndBackAtFirstPageReturnsToMain() {
        openFromMain(DETAIL);
        assertEquals(DETAIL, lastUrl(popup));
        back();
        // At the first page, back starts MainActivity explicitly rather than just finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());
        assertFalse(GlobalData.getInstance().mbPopupActActive);
        assertEquals(LIST, lastUrl(main));
    }

    @Test
    public void fullRoomRefreshesTheMainListOnTheWayBack() {
        openFromMain(DETAIL);
        // Without this call, back leaves the main screen at plain LIST, as the first test shows.
        page.IsFullRoom("true");
        back();
        assertEquals(LIST + "&skip=10", lastUrl(main));
        assertTrue(GlobalData.getInstance().mbDoubleGoBack);
    }

    @Test
    public void detailViewFinishReturnsToMainAtHomeOrTheGivenUrl() {
        openFromMain(DETAIL);
        page.DetailViewFinish("true");
        // DetailViewFinish posts its work, so the looper is idled before main's URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals("http://app.service.example/", lastUrl(main));
        assertTrue(popup.isFinishing());

        // A second openFromMain replaces main, popup and page with fresh screens, so the second
        // half does not depend on the first.
        openFromMain(DETAIL);
        page.DetailViewFinish2("http://app.ropeway.example/home/event/");
        ShadowLooper.idleMainLooper();
        assertEquals("http://app.ropeway.example/home/event/", lastUrl(main));
    }

    @Test
    public void openedFromALinkBackAsksToExit() {
        openFromMain(DETAIL);
        // Reopens the popup from a VIEW link with the detail URL in its u parameter, while main
        // stays the one openFromMain started. Back then shows a dialog instead of finishing.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("yeosucablcar://detail?u=" + DETAIL), app(), PopupActivity.class));
        back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("종료하시겠습니까?", shadowOf(dialog).getMessage());
        // Answering "false" keeps the popup open.
        page.DetailViewFinish("false");
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isFinishing());
    }

    @Test
    public void openLayerIsClosedByTheBackKey() {
        openFromMain("http://app.service.example/home/view/?p_no=7");
        // With a layer opened, back loads a script call naming that layer instead of leaving the
        // screen.
        page.CallDetail("open", "room");
        back();
        assertEquals("javascript:app_close('room')", lastUrl(popup));
        assertFalse(popup.isFinishing());
    }

    @Test
    public void eventAlertShowsTheEventInThePopup() {
        openFromMain(DETAIL);
        page.EventAlert("http://app.ropeway.example/home/event/");
        assertEquals("http://app.ropeway.example/home/event/", lastUrl(popup));
        // Only the smsto: data is checked, not the "hi" message text.
        page.CallSMS("0616901234", "hi");
        assertEquals(Uri.parse("smsto:0616901234"), shadowOf(popup).getNextStartedActivity().getData());
    }

    // 31. the popup's bridge

    @Test
    public void kakaoLoginFromThePopupHandsItsTokenToTheSite() {
        openFromMain(DETAIL);
        page.Kakao_login();
        // Kakao_login asks for a result. The test plays the login screen itself by starting
        // LoginKakaoActivity from that same Intent.
        ShadowActivity.IntentForResult request = shadowOf(popup).getNextStartedActivityForResult();
        LoginKakaoActivity login = start(LoginKakaoActivity.class, request.intent);
        // Feeds the login's own result code and Intent back to the popup, as the system would.
        shadowOf(popup).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        List<String> loads = loads(popup);
        // Reads the last load, so it throws if the popup made no load at all.
        assertEquals("POST http://app.service.example/app/sns_kakao.php access_token="
                + shadowOf(login).getResultIntent().getStringExtra("access_token"), loads.get(loads.size() - 1));
    }

    @Test
    public void settingAndDeviceLineWorkAsOnTheMainScreen() {
        openFromMain(DETAIL);
        MainActivity.CustomNativeAccess mainPage = bridge(main);
        // Both bridges must report the same device line.
        assertEquals(mainPage.get_deviceinfo(), page.get_deviceinfo());
        page.setting();
        assertEquals(SettingActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertEquals("36", page.versioncheck2());
    }

    @Test
    public void phonePermissionGrantedWithoutALineNumberKeepsBothScreens() {
        openFromMain(DETAIL);
        // Grants READ_PHONE_STATE with an empty line number, then delivers the same grant, under
        // request code 1234, to both screens.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app().getSystemService(TelephonyManager.class)).setLine1Number("");
        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(1234, phoneState, granted);
        popup.onRequestPermissionsResult(1234, phoneState, granted);
        // Passes only if the device line ends with its separator and nothing follows it.
        assertTrue(page.get_deviceinfo().endsWith("|"));
    }

    @Test
    public void uploadImgReadsThePickedImages() {
        openFromMain(DETAIL);
        page.UploadImg();
        ShadowActivity.IntentForResult pick = shadowOf(popup).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://gallery/images/1");
        // Every query on this image answers with one row, and any column gives the same path.
        shadowOf(app().getContentResolver()).setCursor(image, new BaseCursor() {
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "/sdcard/DCIM/1.jpg"; }
            @Override public void close() { }
        });
        Intent picked = new Intent();
        // Delivers the pick as ClipData, the multi-pick form, rather than with setData.
        picked.setClipData(ClipData.newRawUri("image", image));
        shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // The read is only observable through this log line under tag "TAG".
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("image: /sdcard/DCIM/1.jpg")));
    }

    @Test
    public void daumMapWithoutLocationOffersTheSettings() {
        openFromMain(DETAIL);
        // No location permission or setting is arranged, so a dialog is expected instead of a map.
        page.DaumMap("34.7", "127.7");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // 32. the popup's links

    @Test
    public void linksOpenTheirAppOnce() {
        openFromMain(DETAIL);
        WebViewClient client = shadowOf(webView(popup)).getWebViewClient();
        String link = "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end";
        // The intent: URI is parsed, and its scheme, not "intent", is what gets started.
        assertTrue(client.shouldOverrideUrlLoading(webView(popup), link));
        assertEquals("zxing", shadowOf(popup).getNextStartedActivity().getScheme());

        client.shouldOverrideUrlLoading(webView(popup), "intent:kakaotalk://main;end");
        assertEquals("kakaotalk", shadowOf(popup).getNextStartedActivity().getScheme());
        // The null check proves exactly one Intent was started for the link.
        assertNull(shadowOf(popup).getNextStartedActivity());

        // An unknown custom scheme is still handled and launched directly.
        assertTrue(client.shouldOverrideUrlLoading(webView(popup), "hdcardappcardansimclick://pay?x=1"));
        assertEquals("hdcardappcardansimclick", shadowOf(popup).getNextStartedActivity().getScheme());
        assertNull(shadowOf(popup).getNextStartedActivity());

        // a call needs the call permission, not just the phone state
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Telephony is marked present, so the missing CALL_PHONE grant is the only reason nothing
        // starts, even though the link counts as handled.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(client.shouldOverrideUrlLoading(webView(popup), "tel:0616901234"));
        assertNull(shadowOf(popup).getNextStartedActivity());
    }
}
