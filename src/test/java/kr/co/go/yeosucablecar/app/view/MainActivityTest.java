/*
 * Robolectric tests that drive MainActivity the way a user, the hosted web page and other apps
 * would, and check what it loads, starts, broadcasts and shows. Each test opens the screen through
 * open, which builds the activity from an IntroActivity-style intent, drains the activity starts
 * made at launch and keeps the controller, the activity and its JavaScript bridge object in
 * fields. Tests then poke the WebViewClient or WebChromeClient callbacks, the bridge methods or
 * the bottom-menu views directly. They read results back through the AppTestSupport helpers and
 * Robolectric shadows, and idle the main looper wherever the activity hands work to it.
 */
package kr.co.go.yeosucablecar.app.view;

import static kr.co.go.yeosucablecar.app.AppTestSupport.app;
import static kr.co.go.yeosucablecar.app.AppTestSupport.await;
import static kr.co.go.yeosucablecar.app.AppTestSupport.bridge;
import static kr.co.go.yeosucablecar.app.AppTestSupport.lastUrl;
import static kr.co.go.yeosucablecar.app.AppTestSupport.link;
import static kr.co.go.yeosucablecar.app.AppTestSupport.loads;
import static kr.co.go.yeosucablecar.app.AppTestSupport.network;
import static kr.co.go.yeosucablecar.app.AppTestSupport.onBridgeThread;
import static kr.co.go.yeosucablecar.app.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.facebook.login.LoginManager;

import net.daum.mf.oauth.MobileOAuthLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.go.yeosucablecar.app.AppTestSupport;
import kr.co.go.yeosucablecar.app.AppTestSupport.Site;
import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.data.C;
import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.misc.DaumLogin;
import kr.co.go.yeosucablecar.app.misc.LoginKakaoActivity;

/**
 * Each test method gets a fresh instance, so the three fields below only hold the screen built by
 * the latest call to open within that test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * URL the activity is expected to load when it opens with no run URL, and again wherever a
     * foreign or finished URL makes it fall back to the home page.
     */
    private static final String HOME = "http://app.ropeway.example/";

    /**
     * Kept so tests can send new intents and drive pause, stop, restart, resume and destroy on the
     * running screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The object the page's JavaScript calls into; tests call its methods directly to act as the
     * page.
     */
    private MainActivity.CustomNativeAccess page;

    @Before
    public void setUp() {
        // Runs before every test so each starts from the support class's reset state rather than
        // one a previous test left behind.
        AppTestSupport.reset();
    }

    /** Opens the main screen the way IntroActivity does. */
    private void open(String runUrl) {
        // Mirrors the launch extras: a null run URL becomes an empty "runurl" with "isrunurl" 0,
        // any other value is passed with "isrunurl" 1.
        Intent intent = new Intent(app(), MainActivity.class);
        intent.putExtra("runurl", runUrl == null ? "" : runUrl);
        intent.putExtra("isrunurl", runUrl == null ? 0 : 1);
        open(intent);
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the test
        // sees it.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // Idling runs the work queued on the main looper during start, so the first load and the
        // bridge exist before the test looks at them.
        ShadowLooper.idleMainLooper();
        page = bridge(main);
        // the phone-state permission asked for at start
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Drains the separate queue of activities started for a result, so a later
        // getNextStartedActivityForResult returns only what the test itself caused.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
        }
    }

    private WebViewClient client() {
        // Tests call this client's callbacks by hand to stand in for real page loads, errors and
        // link clicks.
        return shadowOf(webView(main)).getWebViewClient();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * Returns whether the activity reports the back key as handled; only the exit-dialog test
     * checks that value.
     */
    private boolean back() {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void result(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        // Delivers the result for a request the test captured earlier, then idles so any follow-up
        // the activity posts has run before the asserts.
        shadowOf(main).receiveResult(request.intent, resultCode, data);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives the device a usable GPS fix: the permission is granted, the GPS provider enabled, and
     * a last known location set with the given coordinates and the current time.
     */
    private static void location(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    // 6. the site loads; the loading image hides when the page finishes or calls FinishLoading

    @Test
    public void siteLoadsAndLoadingImageHidesWhenPageFinishes() {
        open((String) null);
        assertEquals(HOME, lastUrl(main));
        client().onPageStarted(webView(main), HOME, null);
        // Between page start and page finish the loading overlay is expected to stay visible.
        assertEquals(View.VISIBLE, visibility(R.id.fr_loading));
        client().onPageFinished(webView(main), HOME);
        assertEquals(View.INVISIBLE, visibility(R.id.fr_loading));
    }

    @Test
    public void pushedUrlLoadsAndExcludedPageWaitsForFinishLoading() {
        // An excluded page is one whose finish alone does not hide the loading image.
        open(C.URL_EXECLUDE6);
        assertEquals(C.URL_EXECLUDE6, lastUrl(main));
        client().onPageStarted(webView(main), C.URL_EXECLUDE6, null);
        client().onPageFinished(webView(main), C.URL_EXECLUDE6);
        // The page has finished, yet the overlay must still be showing until the page calls
        // FinishLoading.
        assertEquals(View.VISIBLE, visibility(R.id.fr_loading));
        page.FinishLoading();
        // Idling lets any work FinishLoading hands to the main thread run before visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, visibility(R.id.fr_loading));
    }

    @Test
    public void pagesOfOtherSitesHandedInAreNotOpened() throws Exception {
        open("http://other.example/");
        // A run URL on another site is not opened; the screen falls back to the home page.
        assertEquals(HOME, lastUrl(main));
        // The first KakaoPay return names a foreign URL and the second a page of the site; only
        // the second may be loaded.
        controller.newIntent(link("yeosucablcar://kakaopay?result=ok&url=http://other.example/", MainActivity.class));
        controller.newIntent(link("yeosucablcar://kakaopay?result=ok&url=" + C.URL_SEARCH, MainActivity.class));
        // Waits for the second link to be handled, so the assertion that the first was never
        // loaded is not checked too early.
        await(() -> loads(main).contains(C.URL_SEARCH));
        assertFalse(loads(main).contains("http://other.example/"));
    }

    @Test
    public void startClearsTheBadgeOfTheLauncherScreen() {
        open((String) null);
        // The first broadcast sent after start is expected to be the badge reset.
        Intent badge = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(IntroActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
        // The default of -1 tells a missing count apart from the expected 0.
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }

    // 7. bottom menu

    @Test
    public void bottomMenuLoadsEachPageAndLightsItsTab() {
        open((String) null);
        // Each click checks both the URL loaded and which "on" image of the tab bar is shown.
        main.findViewById(R.id.layout_buttom_internal).performClick();
        assertEquals(C.URL_SEARCH, lastUrl(main));
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_internal_on));
        assertEquals(View.INVISIBLE, visibility(R.id.btn_buttom_home_on));

        main.findViewById(R.id.btn_buttom_myinfo).performClick();
        assertEquals(C.URL_LOGIN, lastUrl(main));
        assertEquals(View.INVISIBLE, visibility(R.id.btn_buttom_internal_on));

        // Tapping the already-lit my-info tab runs a script on the page instead of loading a URL,
        // and switches to its second lit image.
        main.findViewById(R.id.btn_buttom_myinfo_on1).performClick();
        assertEquals("javascript:rmenu_op()", lastUrl(main));
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_myinfo_on2));

        main.findViewById(R.id.layout_buttom_home).performClick();
        assertEquals(HOME, lastUrl(main));
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_home_on));
    }

    @Test
    public void backTabGoesBackAndUrlcheckLightsTheTabOfThePageInHistory() {
        open((String) null);
        WebView web = webView(main);
        shadowOf(web).pushEntryToHistory(HOME);
        shadowOf(web).pushEntryToHistory(C.URL_SEARCH);
        // History becomes home, search, then an excluded page with a position parameter; going
        // back lands on the search entry.
        shadowOf(web).pushEntryToHistory(C.URL_EXECLUDE6 + "&lati=x");
        main.findViewById(R.id.layout_buttom_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The internal tab is the one that goes with the search page, as in the bottom-menu test.
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_internal_on));

        shadowOf(web).pushEntryToHistory(C.URL_EXECLUDE6 + "&lati=x");
        // With the excluded page carrying a position parameter as the current entry, urlcheck is
        // expected to light the search tab.
        main.urlcheck();
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_search_on));
    }

    // 8. network

    @Test
    public void refreshReloadsOrWarnsAndOfflinePageShowsNetworkPanel() {
        open((String) null);
        main.findViewById(R.id.main_netchk_button).performClick();
        // While online, the refresh button reloads the current page once.
        assertEquals(1, shadowOf(webView(main)).getReloadInvocations());

        network(false);
        main.findViewById(R.id.main_netchk_button).performClick();
        // Offline, the button only shows a toast, and the next page finish swaps the WebView for
        // the network panel.
        assertEquals("네트워크 연결상태를 확인해주세요", ShadowToast.getTextOfLatestToast());
        client().onPageFinished(webView(main), HOME);
        assertEquals(View.VISIBLE, visibility(R.id.main_netchk_llview));
        assertEquals(View.INVISIBLE, webView(main).getVisibility());

        // a device without mobile data reports no mobile network at all
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric returns null for the mobile network info here, as on a device with no mobile
        // data; the check must still show the panel rather than fail.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        main.findViewById(R.id.main_netchk_button).performClick();
        client().onPageFinished(webView(main), HOME);
        assertEquals(View.VISIBLE, visibility(R.id.main_netchk_llview));
    }

    // 9. back key

    @Test
    public void backKeyAtFirstPageAsksToExit() {
        open((String) null);
        // At the first page with no history the key is consumed and an exit dialog is shown
        // instead of leaving at once.
        assertTrue(back());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("종료하시겠습니까?", shadowOf(dialog).getMessage());
        // Confirming the dialog must finish the activity; the looper is idled in case finishing is
        // posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyGoesBackInHistoryAndFromLandingPages() {
        open((String) null);
        WebView web = webView(main);
        shadowOf(web).pushEntryToHistory(HOME);
        shadowOf(web).pushEntryToHistory(C.URL_SEARCH);
        back();
        // With two history entries, back goes back in the WebView once.
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // Loaded directly so a push landing page is the current URL when back is pressed.
        web.loadUrl("http://app.ropeway.example/home/push_landing/?dd=abc");
        back();
        // From a push landing page, back goes to a fixed landing URL rather than through history,
        // and back from there goes home.
        assertEquals("http://app.ropeway.example/home/landing/?dd=TAglTSp5Kkw0H0Q=", lastUrl(main));
        back();
        assertEquals(HOME, lastUrl(main));
    }

    // 10. links

    @Test
    public void intentLinkOpensTheAppOrItsStorePage() {
        open((String) null);
        String link = "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end";
        // The link is consumed and rebuilt as an intent; here no app check is made, so the started
        // intent carries the scheme from the link.
        assertTrue(client().shouldOverrideUrlLoading(webView(main), link));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("zxing", started.getScheme());

        // With activity checking on, Robolectric fails a start whose intent no installed activity
        // resolves, which sends the code down its fallback path.
        shadowOf(app()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.zxing.client.android"));
        // Only the store page resolves now, so opening the link is expected to fall back to the
        // store entry for the package named in the link.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(store, new android.content.pm.ResolveInfo());
        client().shouldOverrideUrlLoading(webView(main), link);
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());

        // a link that names no package has no store page to offer
        assertTrue(client().shouldOverrideUrlLoading(webView(main), "intent://scan/#Intent;scheme=zxing;end"));
        // Nothing was started, yet the link was still reported as handled.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void kakaolinkTelAndStoreLinksOpenTheirApps() {
        open((String) null);
        assertTrue(client().shouldOverrideUrlLoading(webView(main), "kakaolink://send?msg=hi"));
        Intent kakao = shadowOf(main).getNextStartedActivity();
        // The test expects a Kakao link to be opened with Kakao Talk named as the application id
        // extra.
        assertEquals("com.kakao.talk", kakao.getStringExtra("com.android.browser.application_id"));

        client().shouldOverrideUrlLoading(webView(main), "tel:0616901234");
        // The first tel: link only asks for the phone-state permission; the start drained next
        // belongs to that request.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).getNextStartedActivity();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        client().shouldOverrideUrlLoading(webView(main), "tel:0616901234");
        // With phone state and telephony present but no call permission, no call is placed.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        client().shouldOverrideUrlLoading(webView(main), "tel:0616901234");
        // Once the call permission is granted as well, the link places the call directly.
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());

        // A store web link is handed out to another app rather than loaded in the WebView.
        assertTrue(client().shouldOverrideUrlLoading(webView(main), "https://market.android.com/details?id=a.b"));
        assertEquals("market.android.com", shadowOf(main).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void cardAppOpensOnceAndMissingCardAndIspAppsOfferTheirInstall() {
        open((String) null);
        assertTrue(client().shouldOverrideUrlLoading(webView(main), "hdcardappcardansimclick://pay?x=1"));
        assertEquals("hdcardappcardansimclick", shadowOf(main).getNextStartedActivity().getScheme());
        // The card app link starts its app exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(app()).checkActivities(true);
        // When the card app cannot be started, the link is left to the WebView and a dialog offers
        // the install.
        assertFalse(client().shouldOverrideUrlLoading(webView(main), "hdcardappcardansimclick://pay?x=1"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("현대 앱카드"));

        assertFalse(client().shouldOverrideUrlLoading(webView(main), "ispmobile://TID=1"));
        // A missing ISP app loads its download page in the WebView instead.
        assertEquals("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", lastUrl(main));
    }

    // 11. a page error loads the error page

    @Test
    public void pageErrorLoadsErrorPage() {
        open((String) null);
        client().onReceivedError(webView(main), WebViewClient.ERROR_HOST_LOOKUP, "lookup", HOME);
        // A host lookup error replaces the page with the error page.
        assertEquals(C.URL_ERROR, lastUrl(main));
        // offline, the error page fails too: it is not loaded again and again
        int count = loads(main).size();
        client().onReceivedError(webView(main), WebViewClient.ERROR_HOST_LOOKUP, "lookup", C.URL_ERROR);
        // The load count is unchanged, so a failing error page does not cause another load of
        // itself.
        assertEquals(count, loads(main).size());
    }

    // 12. device line and version

    @Test
    public void deviceLineAndVersionAnswerThePage() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The IMEI and line number are set before opening so the first start can read and store
        // them.
        shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        shadowOf(app().getSystemService(TelephonyManager.class)).setLine1Number("+821041234567");
        open((String) null);
        // A limit of -1 keeps trailing empty fields, so the count of 9 holds even when the last
        // fields are blank.
        String[] line = page.get_deviceinfo().split("\\|", -1);
        assertEquals(9, line.length);
        assertEquals(android.os.Build.MODEL, line[4]);
        // a new start reads the IMEI and the number back from the settings
        controller.pause().stop().destroy();
        open((String) null);
        line = page.get_deviceinfo().split("\\|", -1);
        assertEquals("356938035643809", line[3]);
        // The stored number is expected in local form: the "+82" prefix of the set line number
        // becomes a leading 0.
        assertEquals("01041234567", line[8]);
        String[] version = new String[1];
        // Run through onBridgeThread rather than on the test thread; the value is returned to the
        // caller and also sent to the page as a script call.
        onBridgeThread(() -> version[0] = page.versioncheck2());
        assertEquals("36", version[0]);
        assertEquals("javascript:ver_chk('36')", lastUrl(main));
    }

    // 13. the push token is registered with the site at start

    @Test
    public void pushTokenIsRegisteredWithTheSiteAtStart() throws Exception {
        // The local site answers the key-log path with "1" and collects the query string of each
        // request it receives.
        try (Site site = new Site(Collections.singletonMap("/app/app_keylog.php", "1"))) {
            open((String) null);
            String query = site.queries.poll(10, TimeUnit.SECONDS);
            // A null here means no registration request arrived within the 10-second wait.
            assertNotNull(query);
            // The token must appear as a whole query field, bounded by "&" on both sides.
            assertTrue(query.contains("&app_key=" + FirebaseInstanceId.getInstance().getToken() + "&"));
            assertTrue(query.endsWith("&ver=1.3.6"));
        }
    }

    // 14. settings

    @Test
    public void settingOpensSettingsWhosePushSwitchIsStored() {
        open((String) null);
        page.setting();
        Intent request = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = AppTestSupport.start(SettingActivity.class, request);
        View push = setting.findViewById(R.id.btn_check_push);
        // The push switch starts on, shown through the drawable its background was created from.
        assertEquals(R.drawable.icon_check_on, shadowOf(push.getBackground()).getCreatedFromResId());
        push.performClick();
        assertFalse(SetupData.IsPushNotication(app()));
        assertEquals(R.drawable.icon_check_off, shadowOf(push.getBackground()).getCreatedFromResId());
        // A second settings screen from the same intent must show the switch off, so the choice
        // was stored, not just drawn.
        SettingActivity again = AppTestSupport.start(SettingActivity.class, request);
        assertEquals(R.drawable.icon_check_off, shadowOf(again.findViewById(R.id.btn_check_push).getBackground()).getCreatedFromResId());
    }

    // 15-19. logins

    @Test
    public void naverLoginHandsItsTokensToTheSite() {
        open((String) null);
        page.Naver_login();
        // The Naver login is expected to start an activity whose intent is later sent back to this
        // screen as the login result.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals("naver", back.getStringExtra("SNSLogin"));
        controller.newIntent(back);
        String post = loads(main).get(loads(main).size() - 1);
        // The token reaches the site as a POST, recorded as method, URL and body in the load list.
        assertTrue(post.startsWith("POST http://app.ropeway.example/app/sns_naver.php access_token="));
    }

    @Test
    public void kakaoLoginHandsItsTokenToTheSiteAndLogoutUnlinks() throws Exception {
        open((String) null);
        page.Kakao_login();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The Kakao login activity is run on its own and its result is handed back to the main
        // screen by the test.
        LoginKakaoActivity login = AppTestSupport.start(LoginKakaoActivity.class, request.intent);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String token = shadowOf(login).getResultIntent().getStringExtra("access_token");
        result(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        List<String> loads = loads(main);
        assertEquals("POST http://app.ropeway.example/app/sns_kakao.php access_token=" + token, loads.get(loads.size() - 1));

        // 20. the page reports the log-out: the Kakao link is undone and history and cache cleared
        page.login_check("true");
        // The toast appears only after asynchronous work, so the test waits for it.
        await(() -> "연동해제 완료".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("연동해제 완료", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(webView(main)).wasClearHistoryCalled());
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_myinfo));
    }

    @Test
    public void loginCheckFalseLightsMyInfoTab() throws Exception {
        open((String) null);
        page.login_check("false");
        await(() -> visibility(R.id.btn_buttom_myinfo_on1) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_myinfo_on1));
        // A "false" report must not clear history; only the tab image changes.
        assertFalse(shadowOf(webView(main)).wasClearHistoryCalled());
    }

    @Test
    public void facebookLoginHandsItsTokenToTheSiteAndCancelDoesNot() throws Exception {
        open((String) null);
        page.Facebook_login();
        // The Facebook login is started from the main looper, so idling is needed before the
        // request exists.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        result(request, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the home page in place.
        assertEquals(HOME, lastUrl(main));

        // The same captured request is answered a second time, now successfully with a token.
        result(request, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));
        assertEquals("http://app.ropeway.example/app/sns_facebook.php?access_token=fb-token", lastUrl(main));
        assertNotNull(LoginManager.getInstance().getCurrentToken());

        // 20. the page's log-out logs out of Facebook
        page.login_check("true");
        await(() -> LoginManager.getInstance().getCurrentToken() == null);
        assertNull(LoginManager.getInstance().getCurrentToken());
    }

    @Test
    public void googleLoginSignsInToFirebaseAndHandsItsTokenToTheSite() {
        open((String) null);
        page.Google_login();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        result(request, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "g-token")
                .putExtra(GoogleSignInAccount.EXTRA_ID, "42")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "여수")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "a@b.c"));
        // The id, name and e-mail are each run through Base64Xor before they are put into the URL;
        // the token is passed as is.
        assertEquals("http://app.ropeway.example/app/sns_google.php?access_token=g-token&gubun=android&user_id="
                + main.Base64Xor("42") + "&name=" + main.Base64Xor("여수") + "&email=" + main.Base64Xor("a@b.c"), lastUrl(main));
        assertEquals("로그인 성공.", ShadowToast.getTextOfLatestToast());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUid());

        // 20. call_logout signs out of Firebase
        page.call_logout();
        assertNull(FirebaseAuth.getInstance().getCurrentUid());

        // A cancelled answer to the same request is expected to show the login error toast.
        result(request, Activity.RESULT_CANCELED, null);
        assertEquals("로그인오류", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daumLoginOpensAuthorizePageAndItsRedirectHandsTheTokenToTheSite() throws Exception {
        open((String) null);
        page.Daum_login();
        // Daum login starts the OAuth authorize page in another app.
        assertEquals("/oauth2/authorize", shadowOf(main).getNextStartedActivity().getData().getPath());
        // The redirect comes back as a new intent whose fragment carries the access token.
        controller.newIntent(link("daumyour_daum_client_id://oauth#access_token=d-token&expires_in=3600", MainActivity.class));
        assertEquals("http://app.ropeway.example/app/sns_daum.php?access_token=d-token", lastUrl(main));

        // 20. the page's log-out signs out of Daum: the library has to be set up again before a sign-in
        page.login_check("true");
        await(() -> shadowOf(webView(main)).wasClearHistoryCalled());
        // After the log-out, authorizing again starts nothing, which shows the library needs to be
        // set up again before a sign-in.
        MobileOAuthLibrary.getInstance().authorize(main, DaumLogin.oAuthListener);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // 21. my location

    @Test
    public void myLocationLoadsTheMapAtTheEncodedPosition() {
        // A GPS fix must exist before open so the search tab can read it.
        location(34.74, 127.75);
        open((String) null);
        main.findViewById(R.id.layout_buttom_search).performClick();
        // Both coordinates are encoded with Base64Xor and added to the fixed map URL as lati and
        // longi.
        assertEquals("http://app.ropeway.example/home/map/?dd=RB8wfDNf&lati=" + main.Base64Xor("34.74")
                + "&longi=" + main.Base64Xor("127.75"), lastUrl(main));
        assertEquals(View.VISIBLE, visibility(R.id.btn_buttom_search_on));
    }

    @Test
    public void myLocationWithoutPermissionAsksForItAndOffersSettings() {
        open((String) null);
        page.MyLocation_info();
        ShadowLooper.idleMainLooper();
        // Without the location permission, the permission is asked for first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).getNextStartedActivity();
        // Confirming the dialog shown next opens the system location settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    // 22. GetGpsInfo and DaumMap

    @Test
    public void gpsInfoHandsThePageTheEncodedPosition() throws Exception {
        location(34.74, 127.75);
        open((String) null);
        // Run through onBridgeThread rather than on the test thread; the answer reaches the page
        // as a script call.
        onBridgeThread(() -> page.GetGpsInfo());
        assertEquals("javascript:GetGpsInfo('" + main.Base64Xor("34.74") + "', '" + main.Base64Xor("127.75") + "')", lastUrl(main));
    }

    @Test
    public void daumMapOpensTheRouteOrAsksToInstallTheMapApp() {
        location(34.74, 127.75);
        open((String) null);
        page.DaumMap("34.7", "127.7");
        // No app resolves the route intent yet, so only the install toast is shown.
        assertEquals("다음지도앱을  설치해 주세요", ShadowToast.getTextOfLatestToast());

        // The route runs from the device fix (34.74, 127.75) to the given end (34.7, 127.7); the
        // intent must match the one the activity builds, categories included, to resolve.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("daummaps://route?sp=34.74,127.75&ep=34.7,127.7&by=CAR"))
                .addCategory(Intent.CATEGORY_BROWSABLE).addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(route, AppTestSupport.appResolving("net.daum.android.map"));
        page.DaumMap("34.7", "127.7");
        // Once the map app resolves it, the route is started for a result.
        assertEquals(route.getData(), shadowOf(main).getNextStartedActivityForResult().intent.getData());
    }

    // 23. camera and gallery

    @Test
    public void showCameraAsksForPermissionsAndUploadImgOpensTheGallery() {
        open((String) null);
        page.ShowCamera();
        ShadowLooper.idleMainLooper();
        // Storage permission is the first one asked for when the camera is requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        page.UploadImg();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Request code 1001 is what the gallery pick is expected to use.
        assertEquals(1001, pick.requestCode);
    }

    // 24. ringer mode and click sound

    @Test
    public void audiocontrolSetsTheRingerMode() {
        open((String) null);
        page.Audiocontrol("2");
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // "2" is expected to map to vibrate mode.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // Only checks that the call does not throw; nothing is asserted.
        page.ClickSoundeffects();
    }

    // 25. shortcuts

    @Test
    public void createShortcutPinsThePageAndDelShortCutAsksTheLauncher() {
        open((String) null);
        page.CreateShortcut("http://app.ropeway.example/home/event/", "이벤트");
        // On this API level the shortcut is pinned through ShortcutManager with the page as its
        // intent data.
        List<ShortcutInfo> pinned = app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("이벤트", pinned.get(0).getShortLabel().toString());
        assertEquals("http://app.ropeway.example/home/event/", pinned.get(0).getIntent().getDataString());

        page.DelShortCut("1", "http://app.ropeway.example/home/event/", "이벤트");
        // The last broadcast sent is the launcher's shortcut removal request.
        Intent removal = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", removal.getAction());
        assertEquals("이벤트", removal.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    // 26. bottom menu hiding

    @Test
    public void draggingThePageAsksItToHideOrShowItsTabBar() {
        open((String) null);
        // The drag handling is checked while a page of the site is loaded.
        webView(main).loadUrl(HOME);
        long now = SystemClock.uptimeMillis();
        View.OnTouchListener drag = shadowOf(webView(main)).getOnTouchListener();
        // A move from y 500 to 300 drags up by 200 and asks the page to hide its tab bar; a move
        // back to 400 drags down by 100 and asks it to show.
        drag.onTouch(webView(main), MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 500, 0));
        drag.onTouch(webView(main), MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 300, 0));
        assertEquals("javascript:Call_bottom_tabbar('n')", lastUrl(main));
        drag.onTouch(webView(main), MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 400, 0));
        assertEquals("javascript:Call_bottom_tabbar('y')", lastUrl(main));
    }

    @Test
    public void bottomMenuEventHidesTheMenuOnlyWhenShown() {
        open((String) null);
        // "y" is expected to set the shared flag C.mb_bmupdown once the posted work runs.
        page.bottom_menu_event("y");
        ShadowLooper.idleMainLooper();
        assertTrue(C.mb_bmupdown);
        page.bottom_menu_event("n");
        // Idling one second lets work delayed by up to that long run before the flag is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(C.mb_bmupdown);
    }

    // 27. popup screen, SMS, process list

    @Test
    public void startDetailViewAndEventAlertOpenThePopupScreen() {
        open((String) null);
        // The detail page opens in PopupActivity, which is also given the current page as the URL
        // to refresh.
        page.StartDetailView("http://app.ropeway.example/home/view/?p_no=1", "10");
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("http://app.ropeway.example/home/view/?p_no=1", popup.getStringExtra("Url"));
        assertEquals(HOME, popup.getStringExtra("RefreshUrl"));

        page.EventAlert("http://app.ropeway.example/home/event/");
        assertEquals("http://app.ropeway.example/home/event/", shadowOf(main).getNextStartedActivity().getStringExtra("Url"));
    }

    @Test
    public void callSmsOpensTheComposer() {
        open((String) null);
        page.CallSMS("0616901234", "안녕하세요");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:0616901234"), sms.getData());
        assertEquals("안녕하세요", sms.getStringExtra("sms_body"));
        // Only checks that the call does not throw.
        page.Allkillprocess();
    }

    // 28. child windows

    /** What a page's window.open does: asks the opener's chrome client for a new window. */
    private static boolean windowOpen(WebView opener) {
        // The message is bound to a main-looper handler and carries a WebViewTransport, as WebView
        // expects of a new-window request.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = opener.new WebViewTransport();
        // Arguments say the window is not a dialog and was opened by a user gesture.
        return shadowOf(opener).getWebChromeClient().onCreateWindow(opener, false, true, message);
    }

    @Test
    public void windowOpenShowsChildWindowThatBackOrCloseRemoves() {
        open((String) null);
        WebView web = webView(main);
        FrameLayout frame = main.findViewById(R.id.fr_webview);
        assertTrue(windowOpen(web));
        // The child WebView is added to the frame on top of the main one.
        assertEquals(2, frame.getChildCount());
        back();
        // Back removes the child window before anything else.
        assertEquals(1, frame.getChildCount());

        windowOpen(web);
        WebView child = (WebView) frame.getChildAt(1);
        // A window opened from the child replaces it: the frame still holds two views, but a
        // different second one.
        assertTrue(windowOpen(child));
        assertEquals(2, frame.getChildCount());
        assertNotSame(child, frame.getChildAt(1));
        // Closing through the main chrome client removes the child that is showing.
        shadowOf(web).getWebChromeClient().onCloseWindow((WebView) frame.getChildAt(1));
        assertEquals(1, frame.getChildCount());
    }

    // 29. KakaoPay return

    @Test
    public void kakaoPayReturnToTheRunningScreenCallsThePageHandlers() throws Exception {
        open((String) null);
        // The same flow is checked for a paid and a cancelled return.
        for (String result : new String[]{"ok", "cancel"}) {
            String url = "http://app.ropeway.example/reserve/" + result;
            int before = loads(main).size();
            // The screen is taken to the stopped state so the return arrives as a new intent to a
            // screen already running.
            controller.pause().stop();
            controller.newIntent(link("yeosucablcar://kakaopay?result=" + result + "&url=" + url, MainActivity.class));
            controller.restart().resume();
            await(() -> loads(main).contains(url));
            // Only the loads made after this round's return are checked, so the first round cannot
            // satisfy the second.
            List<String> loads = loads(main).subList(before, loads(main).size());
            // "ok" must call the page's auth-info handler, any other result its close handler.
            assertTrue(loads.contains(result.equals("ok") ? "javascript:kakaopayDlp.getAuthInfo()" : "javascript:kakaopayDlp.closeServerDlp()"));
        }
    }
}
