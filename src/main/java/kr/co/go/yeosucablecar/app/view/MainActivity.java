/*
 * Hosts the app's single full-screen WebView and links it to native features: SNS sign-in,
 * location, permissions, shortcuts, device identifiers and an animated bottom tab bar. onCreate
 * configures the WebView, picks a start URL from the launching intent, registers the "gokoapp"
 * bridge (CustomNativeAccess) and gathers device data into the shared GlobalData singleton.
 * onNewIntent and onActivityResult later feed deep links and sign-in tokens back into the page as
 * loads or POSTs. Page script and native code call each other both ways: the bridge calls activity
 * methods, and the activity runs page functions through "javascript:" URLs. Tab highlight state
 * lives only in view visibility, set by urlcheck and the click and Back handlers.
 */
package kr.co.go.yeosucablecar.app.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.auth.KakaoSDK;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.ohc4.util.AdvertisingIdClient;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.data.C;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.misc.CommonUtils;
import kr.co.go.yeosucablecar.app.misc.DaumLogin;
import kr.co.go.yeosucablecar.app.misc.FaceBookLogin;
import kr.co.go.yeosucablecar.app.misc.GpsInfo;
import kr.co.go.yeosucablecar.app.misc.LoginKakaoActivity;
import kr.co.go.yeosucablecar.app.misc.MainWebChromClient;
import kr.co.go.yeosucablecar.app.misc.MainWebviewClient;
import kr.co.go.yeosucablecar.app.misc.NaverLogin;
import kr.co.go.yeosucablecar.app.misc.RestHttpClient;
import kr.co.go.yeosucablecar.app.misc.TedApplication;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * The WebView gets its own anonymous touch listener in onCreate for the tab-bar drag logic. The
 * onTouch method below is this class's own OnTouchListener implementation.
 */
public class MainActivity extends Activity implements android.view.View.OnTouchListener {

    private static final String TAG = "MainActivity";
    private static final int RC_SIGN_IN = 1;
    /**
     * Request codes matched in onActivityResult's switch; a successful Kakao result also sets
     * mLoginOption to 10.
     */
    public static final int REQUEST_CODE_DAUM_MAP = 10000;
    public static final int REQUEST_CODE_KAKO_LOGIN = 1000;


    // 구글로그인//
    private FirebaseAuth mAuth;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code for UploadImg's picker; onActivityResult only walks the returned items and logs
     * their paths.
     */
    private static final int PICK_FROM_GALLERY = 1001;


    /**
     * Key cycled byte by byte in Base64Xor; changing it changes every encoded coordinate and
     * account value placed in page URLs.
     */
    public char [] mchrXorKey = new char[]{'K','E','Y','_','H','E','R','E'};

    FaceBookLogin mFacebook;

    /**
     * True when no bottom-menu animation is running. bottom_menu_event clears it when it starts
     * one and the animation listeners set it back, so a request that arrives mid-animation is
     * dropped rather than queued.
     */
    boolean mb_fstchk;
    boolean mb_bmchk;
    float mf_fst_fr_webview_Y;
    float mf_bm_Y;
    /**
     * Rebuilt on every bottom_menu_event call from the current view heights; kept in fields so the
     * listeners can chain the line animation to the menu animation.
     */
    Animation mani_bm_up;
    Animation mani_bm_down;
    Animation mani_bmline_up;
    Animation mani_bmline_down;
    /**
     * Layout params of fr_webview, resized by the animation listeners so the WebView fills
     * whatever height the bottom bar is not using.
     */
    ViewGroup.LayoutParams params;

    /**
     * Start URL chosen in onCreate; defaults to C.URL_MAIN and is read once by the load thread
     * started there.
     */
    private String mMainUrl;

    GpsInfo mGps;
    /**
     * Set from the page through login_check and set true at the end of onCreate; LogCombo reads it
     * to pick the my-info icon and decide whether to end SNS sessions.
     */
    boolean mblog;

    String mUrlStringPath = null;


    /**
     * Built while the activity is constructed on the main thread, so anything posted here runs on
     * the UI thread; bridge methods use it to reach views and the WebView.
     */
    Handler mHandler = new Handler();
    private String mDive_version;
    private String mStore_version;
    /**
     * Which SNS login last ran: 10 after a Kakao result, 20 after the "naver" intent, 30 after
     * Facebook success, 40 after the "daum" intent, 0 if none. LogCombo ends the matching session;
     * Google sign-in leaves it unchanged.
     */
    int mLoginOption = 0;


    RelativeLayout RL_main;

    /////////////////////////////////////////
    //로그인 기본 변수
    DaumLogin mDaumlogin;
    /**
     * Created in onCreate after sdkInitialize. onActivityResult's default branch forwards results
     * here, which is how a Facebook login result reaches the callback registered in
     * facebook_login.
     */
    private CallbackManager callbackManager = null;
    private LoginManager loginManager = null;
    String fcmtoken;
    //네이버
    NaverLogin mNaverlogin;

    MainWebChromClient mWebChromClient;
    MainWebviewClient mWebviewClient;


    // 로딩바 변수//
    RelativeLayout mFr_loading;
    ImageView mimg_loading;
    LinearLayout bottom_menu;
    LinearLayout bottom_line;
    FrameLayout fr_webview;
    boolean donext = false;
    AnimationDrawable mAni_loading;
    WebView mWebview;
    /**
     * Request codes for onRequestPermissionsResult. Only TMCODE triggers work there; the FN,
     * WEXTERNAL and CAMERA cases just log, and ACCODE and REXTERNAL have no case.
     */
    private final int PERMISSION_REQUEST_TMCODE = 1234;
    private final int PERMISSION_REQUEST_FNCODE = 1235;
    private final int PERMISSION_REQUEST_ACCODE = 1236;
    private final int PERMISSION_REQUEST_WEXTERNAL = 1237;
    private final int PERMISSION_REQUEST_REXTERNAL = 1238;
    private final int PERMISSION_REQUEST_CAMERA = 1239;
    private String mStrValume;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the static reference points at this instance from the very
        // start of setup.
        TedApplication.currentActivity = this;
        super.onCreate(savedInstanceState);
        // Clears the launcher badge each time the main screen is created.
        updateIconBadgeCount(0);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mFr_loading = (RelativeLayout)findViewById(R.id.fr_loading);
        mimg_loading = (ImageView)findViewById(R.id.loading);
        // The progress drawable must be set as the background first; getBackground then returns it
        // as the AnimationDrawable that FinishLoading later stops.
        mimg_loading.setBackgroundResource(R.drawable.sun_progress);
        mAni_loading = (AnimationDrawable) mimg_loading.getBackground();

        bottom_menu = (LinearLayout)findViewById(R.id.bottom_menu);
        bottom_line = (LinearLayout)findViewById(R.id.line_bottom);
        fr_webview = (FrameLayout)findViewById(R.id.fr_webview);

        RL_main = (RelativeLayout)findViewById(R.id.main_layout);

        mb_fstchk = true;
        mb_bmchk = true;
        // The Kakao SDK is initialised only once per process; a later onCreate finds the adapter
        // already set and skips it.
        if(KakaoSDK.getAdapter() == null){
            KakaoSDK.init(new LoginKakaoActivity.KakaoSDKAdapter());
        }

        mWebview = (WebView)findViewById(R.id.main_webview);
        // Fixed 100% text zoom keeps page layout independent of the system font size.
        // C.INC_USERAGENT is appended to the stock user agent rather than replacing it.
        mWebview.getSettings().setTextZoom(100);
        String strUseragent = mWebview.getSettings().getUserAgentString();
        strUseragent += C.INC_USERAGENT;
        mWebview.getSettings().setUserAgentString(strUseragent);
        mWebview.getSettings().setUseWideViewPort(false);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // With multiple windows supported and automatic window opening allowed, page calls to
        // window.open are passed to the WebChromeClient set below.
        mWebview.getSettings().setSupportMultipleWindows(true);
        mWebview.setSoundEffectsEnabled(true);
        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        // From Lollipop on, WebView blocks http resources on https pages by default; this allows
        // them, and the app's own page URLs here are http.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API 18 and later, pages are always fetched from the network, never from the
            // cache.
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // Created before being registered as "gokoapp" below; page script calls its
        // @JavascriptInterface methods.
        objCustomNativeAccess = new CustomNativeAccess();
        // Any resource load from the logout or state pages re-syncs the tab icons. This covers
        // pages that the site reaches on its own, without the native tab buttons.
        mWebviewClient = new MainWebviewClient(this){
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (url.contains("home/member/logout.php") || url.contains("/home/member/state.php")){
                    urlcheck();
                }
            }
        };
        mWebChromClient = new MainWebChromClient(this);

        mNaverlogin = new NaverLogin(this);
        mDaumlogin = new DaumLogin(this);


        // CookieSyncManager is created before LogCombo uses it. Third-party cookies are off by
        // default for WebView from Lollipop on and are switched on here.
        CookieSyncManager.createInstance(this);
        CookieManager cookiemManager = CookieManager.getInstance();
        cookiemManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookiemManager.setAcceptThirdPartyCookies(mWebview,true);
        }

        // The SDK is initialised before the callback manager is made, and both happen before any
        // bridge call can reach facebook_login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        mWebview.setWebViewClient(mWebviewClient);
        mWebview.setWebChromeClient(mWebChromClient);
        mWebview.addJavascriptInterface(objCustomNativeAccess,"gokoapp");
        // Tracks vertical drags to show or hide the bottom bar through the page's
        // Call_bottom_tabbar. Each ACTION_MOVE compares the previous move's y with the current
        // one, and ACTION_UP re-arms the flag so the next gesture starts fresh. For example, y 500
        // then 480 gives start 500 > end 480, a finger moving up, and sends 'n'; 480 then 510
        // sends 'y'. Returning false leaves scrolling and taps to the WebView.
        mWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mb_FirstTouch) {
                    mb_FirstTouch = false;

                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mb_firstDragFlag = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mb_firstDragFlag) {
                            mf_startYPosition = event.getY();
                            mb_firstDragFlag = false;
                        }
                        else {
                            mf_startYPosition = mf_endYPosition;
                        }
                        mf_endYPosition = event.getY();
                        // Sent only while mb_Ani_move and GlobalData.mbWebviewActive are both
                        // true, and never on the member or view pages.
                        if(mb_Ani_move && GlobalData.getInstance().mbWebviewActive) {
                            if (mf_startYPosition > mf_endYPosition && !mWebview.getUrl().contains("http://app.ropeway.example/home/member") && !mWebview.getUrl().contains("http://app.ropeway.example/home/view/?")) {
                                mWebview.loadUrl("javascript:Call_bottom_tabbar('n')");
                            }
                            else if (mf_startYPosition < mf_endYPosition && !mWebview.getUrl().contains("http://app.ropeway.example/home/member") && !mWebview.getUrl().contains("http://app.ropeway.example/home/view/?")) {
                                mWebview.loadUrl("javascript:Call_bottom_tabbar('y')");
                            }
                        }
                        break;
                }

                return false;
            }
        });

        // Start URL resolution: a non-empty data string wins, using only its part from the first
        // "http" and only if CommonUtils.isSiteUrl accepts it. Otherwise the "runurl" extra is
        // used when "isrunurl" is 1. Any exception leaves C.URL_MAIN in place. Examples are an
        // intent without extras or a data string without "http", where indexOf gives -1 and
        // substring throws.
        try {
            Intent in = getIntent();
            SetMainUrl(C.URL_MAIN);
            String strParam = in.getDataString();
            if(strParam != null && ! strParam.equals("")) {
                // Cleared for any launch that carries a data string, even when the link is
                // rejected just below.
                mbStartIntro = false;
                if (CommonUtils.isSiteUrl(strParam.substring(strParam.indexOf("http"))))
                    SetMainUrl(strParam.substring(strParam.indexOf("http")));
            }
            else {
                String coustomStartUrl  = in.getExtras().getString("runurl");
                int isRunUrl =  in.getExtras().getInt("isrunurl");
                if(coustomStartUrl != null && ! coustomStartUrl.equals("") && isRunUrl ==1 && CommonUtils.isSiteUrl(coustomStartUrl)) {
                    SetMainUrl(coustomStartUrl);
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // The worker thread only hops back to the UI thread, where WebView must be driven. The
        // load therefore runs after onCreate returns and the main looper is free.
        Thread mainUrl = new Thread(new Runnable() {


            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebview.loadUrl(GetMainUrl());
                    }
                });

            }
        });
        mainUrl.start();

        // The refresh button and every tab image and layout share mBottomClickListener, which
        // switches on the view id.
        mbt_refresh = (Button)findViewById(R.id.main_netchk_button);
        mbt_refresh.setOnClickListener(mBottomClickListener);

        ImageView imageBtn = (ImageView)findViewById(R.id.btn_buttom_home_on);
        imageBtn.setOnClickListener(mBottomClickListener);
        ImageView imageBtn1 = (ImageView)findViewById(R.id.btn_buttom_back);
        imageBtn1.setOnClickListener(mBottomClickListener);
        ImageView imageBtn2 = (ImageView)findViewById(R.id.btn_buttom_internal);
        imageBtn2.setOnClickListener(mBottomClickListener);
        ImageView imageBtn3 = (ImageView)findViewById(R.id.btn_buttom_search);
        imageBtn3.setOnClickListener(mBottomClickListener);
        ImageView imageBtn4 = (ImageView)findViewById(R.id.btn_buttom_myinfo);
        imageBtn4.setOnClickListener(mBottomClickListener);
        ImageView imageBtn5 = (ImageView)findViewById(R.id.btn_buttom_myinfo_on1);
        imageBtn5.setOnClickListener(mBottomClickListener);
        ImageView imageBtn6 = (ImageView)findViewById(R.id.btn_buttom_myinfo_on2);
        imageBtn6.setOnClickListener(mBottomClickListener);
        RelativeLayout buttomBtnLayout = (RelativeLayout)findViewById(R.id.layout_buttom_home);
        buttomBtnLayout.setOnClickListener(mBottomClickListener);
        RelativeLayout buttomBtnLayout1 = (RelativeLayout)findViewById(R.id.layout_buttom_back);
        buttomBtnLayout1.setOnClickListener(mBottomClickListener);
        RelativeLayout buttomBtnLayout2 = (RelativeLayout)findViewById(R.id.layout_buttom_internal);
        buttomBtnLayout2.setOnClickListener(mBottomClickListener);
        RelativeLayout buttomBtnLayout3 = (RelativeLayout)findViewById(R.id.layout_buttom_search);
        buttomBtnLayout3.setOnClickListener(mBottomClickListener);

        // Subscribes to the app's FCM topic on every create.
        FirebaseMessaging.getInstance().subscribeToTopic("yeosucablecar");
        // Fetches the advertising ID off the main thread because the lookup blocks. The ID lands
        // in GlobalData.mAdID, which StartGCM's task and Get_DeviceInfo read. Failures are only
        // printed and leave mAdID as it was.
        AsyncTask<String, Integer, Void> gAdid = new AsyncTask<String, Integer, Void>(){

            @Override
            protected Void doInBackground(String... params) {
                try {
                    AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    String adverisingId = adInfo.getId();
                    Log.d(TAG, "AdID: " + adverisingId);

                    GlobalData.initInstance();
                    GlobalData.getInstance().mAdID = adverisingId;
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

        };
        gAdid.execute();


        // IMEI and phone number are read from the device only until SetupData has stored them
        // once; later launches reload the stored copies in the else branch.
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        GlobalData.initInstance();
        try {
            if(!SetupData.IsUserInfoNotication(getApplicationContext())) {
                String getReadPhoneState = Manifest.permission.READ_PHONE_STATE;
                // With READ_PHONE_STATE granted, reads IMEI and the line number now. The number is
                // normalised by CommonUtils.getLocalPhoneNumber, then kept in GlobalData and
                // persisted together with the IMEI.
                if(checkCallingOrSelfPermission(getReadPhoneState) == PackageManager.PERMISSION_GRANTED) {
                    String strImei = tm.getDeviceId();
                    GlobalData.getInstance().mImei = strImei;
                    String phonenum =  tm.getLine1Number();
                    Log.d(TAG, "" + phonenum);
                    phonenum = CommonUtils.getLocalPhoneNumber(phonenum);
                    Log.d(TAG, "" + phonenum);
                    GlobalData.getInstance().mPhoneNumber = phonenum;
                    SetupData.SetUserInfoNotication(getApplicationContext(), strImei,phonenum);
                }
                else {
                    // Otherwise the permission is requested, after a rationale dialog if the
                    // system says one should be shown. The grant is handled under
                    // PERMISSION_REQUEST_TMCODE, which repeats the reads above.
                    Log.d(TAG,"READ_PHONE_STATE ");
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG,"READ_PHONE_STATE1 ");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_PHONE_STATE)) {
                            Log.d(TAG,"READ_PHONE_STATE2");
                            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                            alertDialog.setMessage(getResources().getString(R.string.permission_grant_msg_01));
                            Log.d(TAG,"READ_PHONE_STATE3 ");
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(MainActivity.this,
                                            new String[]{Manifest.permission.READ_PHONE_STATE},
                                            PERMISSION_REQUEST_TMCODE);
                                }
                            });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d(TAG,"FALSE ");
                                }
                            });
                            alertDialog.show();
                        } else {
                            // 여기서 요청을 바로한다.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    PERMISSION_REQUEST_TMCODE);
                        }
                    } else {
                        // Reached only when ContextCompat reports the permission as granted
                        // although checkCallingOrSelfPermission above did not; the request is
                        // still sent.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                PERMISSION_REQUEST_TMCODE);
                        Log.d(TAG, "alram ");
                    }
                }
            }
            else {
                GlobalData.getInstance().mImei = SetupData.GetUserImei(getApplicationContext());
                GlobalData.getInstance().mPhoneNumber = SetupData.GetUserNumber(getApplicationContext());
            }
        }
        catch(Exception ex) {
        }
        

        // Build.DEVICE is what goes into mManufacturer. These fields form part of Get_DeviceInfo's
        // string, and any exception swallowed above leaves IMEI and phone number unset.
        GlobalData.getInstance().mMobileInfo = Build.MODEL;
        GlobalData.getInstance().mManufacturer = Build.DEVICE;
        GlobalData.getInstance().mOsVersion = Build.VERSION.RELEASE;
        GlobalData.getInstance().mNetworksInfo = tm.getNetworkOperatorName();

        Log.d(TAG, "IMEI: " + GlobalData.getInstance().mImei);
        Log.d(TAG, "MODEL: " + GlobalData.getInstance().mMobileInfo);
        Log.d(TAG, "MANUFACTURER: " + GlobalData.getInstance().mManufacturer);
        Log.d(TAG, "OSVersion: " + GlobalData.getInstance().mOsVersion);
        // The registration task is queued behind the ad-ID task. AsyncTask.execute runs tasks one
        // at a time in submission order, so the ad-ID lookup has finished by the time the request
        // URL is built.
        StartGCM();
        mblog = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permission[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_TMCODE:
            {
                // An empty grantResults, as returned for an interrupted request, counts as a
                // denial here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG,"Permisson TM Seccess");
                    TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                    GlobalData.initInstance();
                    GlobalData.getInstance().mImei = tm.getDeviceId();
                    String phonenum =  tm.getLine1Number();
                    Log.d(TAG, "" + phonenum);
                    phonenum = CommonUtils.getLocalPhoneNumber(phonenum);
                    Log.d(TAG, "" + phonenum);
                    GlobalData.getInstance().mPhoneNumber = phonenum;
                    SetupData.SetUserInfoNotication(getApplicationContext(), tm.getDeviceId(),phonenum);

                }
                else
                {
                    Log.d(TAG,"permission Fail ");

                }
                break;
            }
            case PERMISSION_REQUEST_FNCODE:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG,"Permisson FN Seccess");
                }

                break;
            }

            case PERMISSION_REQUEST_WEXTERNAL:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG,"Permisson Write External Storeage Seccess");
                }

                break;
            }
            case PERMISSION_REQUEST_CAMERA:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG,"Permisson Camera Seccess");
                }

                break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ImageView homeimg_normal = (ImageView)findViewById(R.id.btn_buttom_home);
        ImageView homeimg_click = (ImageView)findViewById(R.id.btn_buttom_home_on);
        ImageView backimg_noraml = (ImageView)findViewById(R.id.btn_buttom_back);
        ImageView searchimg_normal = (ImageView)findViewById(R.id.btn_buttom_search);
        ImageView searchimg_click = (ImageView)findViewById(R.id.btn_buttom_search_on);
        ImageView internalimg_normal = (ImageView)findViewById(R.id.btn_buttom_internal);
        ImageView internalimg_click = (ImageView)findViewById(R.id.btn_buttom_internal_on);
        ImageView myinfo_normal = (ImageView)findViewById(R.id.btn_buttom_myinfo);
        ImageView myinfo_click1= (ImageView)findViewById(R.id.btn_buttom_myinfo_on1);
        ImageView myinfo_click2= (ImageView)findViewById(R.id.btn_buttom_myinfo_on2);

        String url = "";
        // Back is always consumed in this branch and never reaches super, so the activity closes
        // only through the confirmation dialog below.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            url = mWebview.getUrl();
            // While the page URL contains "inicis.com" past position 0, Back does nothing at all
            // and the user stays on that page.
            if (url.indexOf("inicis.com") > 0) {
                return true;
            }
            else {
                Log.d(TAG, "Back 키 입력");

                //웹뷰 뒤로이동
                if(GlobalData.getInstance().mbDoubleGoBack == true) {
                    // When another screen has set mbDoubleGoBack, the WebView first steps back
                    // mnGoBackCount extra entries and the counter is reset. The usual single
                    // goBack may still follow below. For example, a count of 2 followed by that
                    // goBack moves back three entries in one press.
                    GlobalData.getInstance().mbDoubleGoBack = false;
                    for(int i = 0 ; i< GlobalData.getInstance().mnGoBackCount ; i++) {
                        mWebview.goBack();
                    }
                    GlobalData.getInstance().mnGoBackCount = 0;
                }

                // The landing page returns to the main URL and sets SetWantClear(true) on the web
                // client. The push landing page returns to the landing page. Both return before
                // the history logic below.
                if (url.indexOf("home/landing/?dd=TAglTSp5Kkw0H0Q=") > 0) {

                    mWebview.loadUrl(C.URL_MAIN);
                    mWebviewClient.SetWantClear(true);
                    return true;
                }
                else if (url.indexOf("home/push_landing/?dd=") > 0) {

                    mWebview.loadUrl("http://app.ropeway.example/home/landing/?dd=TAglTSp5Kkw0H0Q=");
                    return true;
                }
                // The chrome client's popup is closed before any history step.
                mWebChromClient.ClosePopup();
                if (mWebview.canGoBack()) {
                    Log.d(TAG, "뒤로가기 키 입력");
                    Log.d(TAG, "mStrBackUrl :   "+ GlobalData.getInstance().mStrBackUrl);
                    // From the reserve page reached through the non-login reserve page, as
                    // recorded in GlobalData.mStrBackUrl, Back steps two entries so that the
                    // intermediate page is passed over.
                    if (url.contains("http://app.ropeway.example/home/reserve/?dd=WR85fC1SO1Nx") && GlobalData.getInstance().mStrBackUrl.contains("http://app.ropeway.example/home/reserve/preserve_nlogin.php?")) {
                        mWebview.goBack();
                    }
                    mWebview.goBack();
                    // Resets the home, search and booking tabs to plain. The my-info icon keeps
                    // its signed state: plain stays plain, and either alternate becomes on1.
                    // urlcheck then lights the tab for the current history entry.
                    homeimg_click.setVisibility(View.INVISIBLE);
                    homeimg_normal.setVisibility(View.VISIBLE);
                    backimg_noraml.setVisibility(View.VISIBLE);
                    searchimg_click.setVisibility(View.INVISIBLE);
                    searchimg_normal.setVisibility(View.VISIBLE);
                    internalimg_click.setVisibility(View.INVISIBLE);
                    internalimg_normal.setVisibility(View.VISIBLE);
                    if (myinfo_normal.getVisibility() == View.VISIBLE) {
                        myinfo_click1.setVisibility(View.INVISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.VISIBLE);
                    }
                    else {
                        myinfo_click1.setVisibility(View.VISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.INVISIBLE);
                    }
                    urlcheck();

                } else {
                    // At the start of history, Back asks whether to quit; only Yes finishes the
                    // activity.
                    new AlertDialog.Builder(this)
                            .setMessage("종료하시겠습니까?")
                            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                }
                            })
                            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .show()
                    ;
                }

                return true;
            }

        }
        else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume's getIntent check sees this one, for example a
        // kakaopay return.
        setIntent(intent);

        final Intent in = intent;
        if(in != null) {
            try {

                Uri uriData = in.getData();
                // Custom-scheme link: its url query parameter is loaded if CommonUtils.isSiteUrl
                // accepts it. Processing then continues below with the same intent.
                if (uriData != null && "yeosucablcar".equals(uriData.getScheme()) && CommonUtils.isSiteUrl(uriData.getQueryParameter("url"))) {
                    final String urlString = uriData.getQueryParameter("url");
                    Log.d("받아온값", urlString);
                    Thread mainUrl = new Thread(new Runnable() {


                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebview.loadUrl(urlString);
                                }
                            });

                        }
                    });
                    mainUrl.start();
                }

                final String strParam = in.getDataString();
                Log.d(TAG, "Intent: " + strParam);

                // The SNSLogin extra names the provider. A missing or empty extra becomes "" so
                // the equals checks below are made on a non-null string.
                String strSnsLogin = in.getStringExtra("SNSLogin");
                try {
                    if (TextUtils.isEmpty(strSnsLogin)) {
                        strSnsLogin = "";
                    }
                    Log.d(TAG, "SNSLogin: " + strSnsLogin + strSnsLogin.equals("naver"));
                }
                catch(Exception ex) {

                }
                // "naver" result: both tokens are URL-encoded into a form body and POSTed as
                // EUC-KR bytes to sns_naver.php. mLoginOption 20 lets LogCombo end that session
                // later.
                if (strSnsLogin.equals("naver") && strSnsLogin != null){

                    String strNaverAcc = in.getStringExtra("NaverAccessToken");
                    String strNaverRef = in.getStringExtra("NaverRefreshToken");

                    Log.d(TAG, "strNaverAcc: " + (strNaverAcc != null));
                    Log.d(TAG, "strNaverRef: " + (strNaverRef != null));

                    String strPostData = "access_token=" + CommonUtils.getURLEncode(strNaverAcc) + "&refresh_token=" + CommonUtils.getURLEncode(strNaverRef);
                    mWebview.postUrl("http://app.ropeway.example/app/sns_naver.php", EncodingUtils.getBytes(strPostData, "EUC-KR"));

                    mLoginOption = 20;
                }
                else {
                    try {
                        // A data string that starts with "daum" is treated as that login's return.
                        // A null data string throws here and is swallowed, leaving strSnsLogin
                        // unchanged.
                        if(strParam.substring(0,4).equals("daum") && strParam != null) {
                            strSnsLogin = "daum";
                        }
                    }
                    catch(Exception ex) {

                    }
                    if(strSnsLogin.equals("daum") && strSnsLogin != null) {
                        // The token is the text between "access_token=" and "&expires_in"; 13 is
                        // the length of "access_token=". For
                        // "...#access_token=abc&expires_in=3600", sIndex+13 points at 'a' and
                        // eIndex at '&', giving "abc". Without "&expires_in", eIndex is -1,
                        // substring throws and the outer catch drops the login.
                        int sIndex = strParam.indexOf("access_token=");
                        int eIndex = strParam.indexOf("&expires_in");
                        String strDaumToken = strParam.substring(sIndex + 13, eIndex);
                        Log.d(TAG, "daumToken : " + !strDaumToken.isEmpty());
                        mWebview.loadUrl("http://app.ropeway.example/app/sns_daum.php?access_token=" + strDaumToken);
                        mLoginOption = 40;
                    }
                    else {

                        // Plain link: loaded from its first "http" onward, and only after
                        // isSiteUrl approves. A rejected link returns at once, without checking
                        // the extras.
                        if(strParam != null && ! strParam.equals("")) {
                            if (!CommonUtils.isSiteUrl(strParam.substring(strParam.indexOf("http")))) return;

                            Thread mainUrl = new Thread(new Runnable() {


                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebview.loadUrl(strParam.substring(strParam.indexOf("http")));
                                        }
                                    });

                                }
                            });
                            mainUrl.start();
                        } else if(in.getExtras() != null) {
                            int isRunUrl =  in.getExtras().getInt("isrunurl");
                            if (isRunUrl == 1) {
                               final String coustomStartUrl = in.getExtras().getString("runurl");
                                if (coustomStartUrl != null && CommonUtils.isSiteUrl(coustomStartUrl)) {
                                    Thread customUrl = new Thread(new Runnable() {


                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebview.loadUrl(coustomStartUrl);
                                                }
                                            });

                                        }
                                    });
                                    customUrl.start();
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }




    /**
     * Requests WRITE_EXTERNAL_STORAGE if it is missing, after a rationale dialog when the system
     * asks for one. Returns true in every case, so the result says nothing about the grant, which
     * arrives later in onRequestPermissionsResult.
     */
    private boolean chkExternalWrite() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Write External storeage ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d(TAG, "Location_permission2 ");
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage(getResources().getString(R.string.permission_grant_msg_04));
                Log.d(TAG, "Location_permission3 ");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_REQUEST_WEXTERNAL);
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "FALSE ");
                    }
                });
                alertDialog.show();
            } else {
                // 여기서 요청을 바로한다.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_WEXTERNAL);
                Log.d(TAG, "alram ");
            }
        }
        return true;
    }

    /**
     * Same request pattern for CAMERA under PERMISSION_REQUEST_CAMERA; it also returns true in
     * every case.
     */
    private boolean chkCamera() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "CAMERA ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Log.d(TAG, "CAMERA 1");
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage(getResources().getString(R.string.permission_grant_msg_05));
                Log.d(TAG, "CAMERA 2 ");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                PERMISSION_REQUEST_CAMERA);
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "FALSE ");
                    }
                });
                alertDialog.show();
            } else {
                // 여기서 요청을 바로한다.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CAMERA);
                Log.d(TAG, "alram ");
            }
        }
        return true;
    }



    /**
     * Same pattern for ACCESS_FINE_LOCATION under PERMISSION_REQUEST_FNCODE. It only requests the
     * permission and never reads a location; active_location posts it to the main thread before
     * reading GPS.
     */
    private boolean chkGpsService() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "ACCESS_FINE_LOCATION ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.d(TAG, "ACCESS_FINE_LOCATION 1 ");
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage(getResources().getString(R.string.permission_grant_msg_02));
                Log.d(TAG, "ACCESS_FINE_LOCATION 2 ");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                PERMISSION_REQUEST_FNCODE);
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "FALSE ");
                    }
                });
                alertDialog.show();
            } else {
                // 여기서 요청을 바로한다.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_REQUEST_FNCODE);
                Log.d(TAG, "alram ");
            }
        }
        return true;
    }


    /**
     * Reads the current FCM token on the calling thread and hands it to a background task. That
     * task adds ANDROID_ID and the app version name, stores the ID and token in GlobalData, and
     * sends one GET to C.URL_GCM_REGISTER. The response is only logged, and a failed request is
     * printed and not retried.
     */
    void StartGCM(){
        Context context = getApplicationContext();
        String regId = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + regId);
        AsyncTask<String, Integer, Void> mTask = new AsyncTask<String, Integer, Void>() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected Void doInBackground(String... params) {
                Context appContext = getApplicationContext();
                String regId = params[0];

                String android_id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                Log.d(TAG, "android id : " + android_id);
                Log.d(TAG, "regld : " + regId);
                // Stays "unknown" if the package lookup fails.
                String version = "unknown";
                try {
                    PackageInfo i = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    version = i.versionName;
                } catch(PackageManager.NameNotFoundException e) {}

                GlobalData.initInstance();
                GlobalData.getInstance().mAndroidId = android_id;
                GlobalData.getInstance().mRegisterID = regId;

                // Parameters are concatenated without URL encoding. hp_key is ANDROID_ID, app_key
                // is the token, adid is whatever the ad-ID task stored ("null" as text if
                // nothing), and ver is the version name.
                String requestUrl = C.URL_GCM_REGISTER + "?hp_key=" +android_id+ "&app_key=" + regId + "&adid=" + GlobalData.getInstance().mAdID + "&ver=" + version;
                Log.d(TAG, "Web Call : " + requestUrl);
                try {
                    String httpResponse = RestHttpClient.executeHttpGet(requestUrl);
                    System.out.println(httpResponse);

                    Log.d(TAG, "response: " + httpResponse);
                } catch(Exception ex) {
                    System.out.println(ex.toString());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

            }
        };
        mTask.execute(regId);
    }

    public String GetMainUrl() {
        return mMainUrl;
    }

    /**
     * Only changes what onCreate's load thread reads; it does not load anything itself.
     */
    public void SetMainUrl(String url) {
        mMainUrl = url;
    }

    /**
     * Joins nine GlobalData fields with "|" in a fixed order: ad ID, ANDROID_ID, push token, IMEI,
     * model, Build.DEVICE, operator name, OS release and phone number. Missing values appear as
     * "null" through string concatenation, so the page always gets nine fields, e.g.
     * "a|b|c|null|m|d|op|9|null". The bridge returns it through get_deviceinfo.
     */
    public String Get_DeviceInfo() {
        String strRtn = GlobalData.getInstance().mAdID+ "|" + GlobalData.getInstance().mAndroidId + "|" + GlobalData.getInstance().mRegisterID + "|";
        strRtn += GlobalData.getInstance().mImei + "|" +  GlobalData.getInstance().mMobileInfo+ "|" + GlobalData.getInstance().mManufacturer + "|";
        String phoneNum = GlobalData.getInstance().mPhoneNumber;
        strRtn += GlobalData.getInstance().mNetworksInfo+ "|" + GlobalData.getInstance().mOsVersion+"|"+phoneNum;
        return strRtn;
    }


    public void onLocationChanged(Location location) {
        Log.d("location", "location changed");
    }


    /**
     * Posts the load to mHandler so it runs on the UI thread even when called from a bridge
     * thread; active_location passes it the map URL.
     */
    public void GetLocations(final String strUrl) {
        Log.d(TAG, strUrl);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mWebview.loadUrl(strUrl);
            }
        });
    }

    /**
     * Builds sign-in options that request an ID token for the web client id and the email, creates
     * the API client and FirebaseAuth, then opens the sign-in screen. mAuth is set only here, and
     * firebaseAuthWithGoogle uses it when the RC_SIGN_IN result comes back, so this must run
     * before that result arrives.
     */
    public void startGoogleLogin(){
        Log.d(TAG, "startgoogleLogin");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mAuth = FirebaseAuth.getInstance();

        signIn();
    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * LoginKakaoActivity returns the token in the access_token extra, handled under
     * REQUEST_CODE_KAKO_LOGIN.
     */
    public void startKakaoLogin(){
        Log.d(TAG, "startKakaoLogin");
        Intent intent = new Intent(this, kr.co.go.yeosucablecar.app.misc.LoginKakaoActivity.class);
        startActivityForResult(intent, REQUEST_CODE_KAKO_LOGIN);
    }

    /**
     * Sends the logout request without waiting; the completion callback does nothing.
     */
    public void KakaoLogout() {
             UserManagement.requestLogout(new LogoutResponseCallback() {
                @Override
                public void onCompleteLogout() {

                }
            });

    }

    /**
     * Unlinks the Kakao account; LogCombo uses this for mLoginOption 10. Failures and closed
     * sessions are toasted with the error text, and success is toasted too.
     */
    public void unLinkKakao() {
        UserManagement.requestUnlink(new UnLinkResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.e(TAG, errorResult.toString());
                toast("연동해제 오류\n" + errorResult.toString());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.e(TAG, errorResult.toString());
                toast("연동해제 오류\n" + errorResult.toString());
            }

            @Override
            public void onNotSignedUp() {
                Log.i(TAG, "onNotSignedUp()");
            }

            @Override
            public void onSuccess(Long aLong) {
                Log.i(TAG, "onSuccess()");
                toast("연동해제 완료");
            }
        });
    }

    public void toast(String msg){
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    public void facebook_logout(){
        LoginManager.getInstance().logOut();
    }

    /**
     * Starts the read-permission login for profile and email and registers the callback; the
     * result comes back through onActivityResult's default branch into callbackManager. On success
     * the token goes straight to sns_facebook.php and mLoginOption becomes 30. The Graph /me
     * request runs in parallel and only logs the user and sets RESULT_OK.
     */
    public void facebook_login(){
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.d(TAG, "onSuccess");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A Graph error ends this callback silently; the page load in
                                // onSuccess has already been issued either way.
                                if(null != response.getError()) {
                                    return;
                                }
                                Log.i(TAG, "user:" + object.toString());
                                Log.i(TAG, "AccessToken" + (loginResult.getAccessToken() != null));
                                setResult(Activity.RESULT_OK);
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

                mWebview.loadUrl("http://app.ropeway.example/app/sns_facebook.php?access_token=" + loginResult.getAccessToken().getToken());
                mLoginOption = 30;
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d(TAG, "error");
                e.printStackTrace();
            }
        });
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row.
     * Throws if the provider returns no cursor or lacks the column. The finally block closes the
     * cursor whenever one was obtained.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void bookmarkapps(){
    }

    /**
     * Reads bookmarked rows (bookmark = 1) from a browser content provider and toasts each title
     * and URL. If the first projection returns no rows, it retries with a projection that adds
     * "date", then repeats that query once more, and toasts a failure if all come back empty. Any
     * exception, including query returning null, ends in a "read failed" toast.
     */
    public void getbookmark(){
        try {
                String[] proj = new String[] {
                        BookmarkColumns.TITLE,
                        BookmarkColumns.URL
                };
                Log.d(TAG, "proj: ");
                String sel = BookmarkColumns.BOOKMARK + " =1";
                Log.d(TAG, "sel: ");
                Uri uriCustom = Uri.parse("content://com.sec.android.app.sbrowser.browser/bookmarks");

                Cursor mCur = getContentResolver().query(uriCustom, proj, sel, null, null);
                Log.d(TAG, "curl: " + mCur.getCount());

                if ( mCur.getCount() == 0) {
                    mCur.close();
                    String[] proj1 = new String[] {
                            "title",
                            BookmarkColumns.URL,
                            "date"
                    };

                    mCur = getContentResolver().query(uriCustom, proj1, sel, null, null);
                    Log.d(TAG, "curl: " + mCur.getCount());

                    if ( mCur.getCount() == 0) {
                        mCur.close();
                        uriCustom = Uri.parse("content://com.sec.android.app.sbrowser.browser/bookmarks");
                        mCur = getContentResolver().query(uriCustom, proj1, sel, null, null);
                        Log.d(TAG, "curl: " + mCur.getCount());

                        if ( mCur.getCount() == 0) {
                            Toast.makeText(this, "bookmarks 실패", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                mCur.moveToFirst();
                String title = "";
                String url = "";
                // The loop ends only when the cursor moves past the last row; cont stays true
                // throughout.
                if (mCur.moveToFirst() && mCur.getCount() > 0) {
                    boolean cont = true;
                    while (mCur.isAfterLast() == false && cont) {
                        title = mCur.getString(mCur.getColumnIndex(BookmarkColumns.TITLE));
                        url = mCur.getString(mCur.getColumnIndex(BookmarkColumns.URL));
                        Toast.makeText(this, "Bookmark title:" + title + " url:" + url, Toast.LENGTH_LONG).show();
                        mCur.moveToNext();
                    }
                }
                mCur.close();

            } catch (Exception e) {
                Toast.makeText(this, "bookmarks 읽기 실패", Toast.LENGTH_SHORT).show();}

        }

    /**
     * Pins a launcher shortcut whose intent opens strUrl in MainActivity. Tapping it arrives as a
     * data string that onCreate or onNewIntent handle, subject to isSiteUrl. strUrl doubles as the
     * shortcut id, so pinning the same URL again reuses that id.
     */
    public void createWebsiteShorcut(String strUrl, String strName) {
        Intent shortcutIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl), this, MainActivity.class);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, strUrl)
                .setShortLabel(strName)
                .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                .setIntent(shortcutIntent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
    }
    /**
     * Copies DownUrl to the external storage path "/data/" + DownFile in 1 KB chunks. Every
     * failure is swallowed, including a missing "/data" directory, which FileOutputStream does not
     * create, so the caller gets no signal. The input stream and the file are closed in finally.
     */
    public static void DownloadFiles(final String DownUrl, final String DownFile) {
        // network I/O: off the UI thread, from which the web clients call it
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL u;
                InputStream is = null;
                DataInputStream dis;
                FileOutputStream fos = null;

                byte[] buffer;
                int lenght;
                try
                {
                    u = new URL(DownUrl);
                    is = u.openStream();
                    dis = new DataInputStream(is);
                    buffer = new byte[1024];
                    fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory()  + "/data/" + DownFile));
                    // read returns -1 at end of stream, which ends the loop; each write copies
                    // only the bytes actually read into the buffer.
                    while ((lenght = dis.read(buffer)) > 0) { fos.write(buffer, 0, lenght); }
                } catch (MalformedURLException mue) {
                } catch (IOException ioe) {
                } catch (SecurityException se) {
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException ioe) {
                    }
                }
            }
        }).start();
    }

    /**
     * Despite its name, only walks the running-process list and logs each process name, pid and
     * app label; nothing is stopped. Processes whose name is not a package name fail the label
     * lookup and are skipped.
     */
    public void allKillRunningApps() {
        android.app.ActivityManager am = (android.app.ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<android.app.ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while(i.hasNext()) {
            android.app.ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName,PackageManager.GET_META_DATA));
                String ProcessName = info.processName;
                Log.d(TAG,"ProcessName: " + ProcessName + "\t\t pid: " + info.pid+ " \t\t packagename: " + c.toString());
            }
            catch(Exception ex) {
            }
        }
    }


    /**
     * Methods exposed to page script as window.gokoapp. WebView calls them on its own JavaScript
     * bridge thread, not the UI thread, which is why most of them post view and WebView work to
     * mHandler or runOnUiThread.
     */
    public class CustomNativeAccess
    {
        CustomNativeAccess() { }

        /**
         * Reports the version both ways: it queues a call to the page's ver_chk with "36" and also
         * returns "36" directly to the caller.
         */
        @JavascriptInterface
        public String versioncheck2()
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebview.loadUrl("javascript:ver_chk('36')");
                }
            });
            String returnMsg = "36";
            Log.d(TAG, returnMsg);
            return returnMsg;
        }

        /**
         * Records the page's flag: "true" sets mblog, and anything else clears it, null included.
         * It then starts LogCombo, which updates the my-info icon and, when mblog is true, ends
         * the SNS session.
         */
        @JavascriptInterface
        public void login_check(String strlogin) {

            if("true".equals(strlogin))
            {
                mblog = true;
            }
            else
            {
                mblog = false;
            }
            Log.d(TAG,"login_check");
            new LogCombo().start();
        }

        @JavascriptInterface
        public String get_deviceinfo() {
            Log.d(TAG,"Get_DEVICEINFO");
            return Get_DeviceInfo();
        }

        /**
         * Opens SettingActivity for result with request code 100. That code has no case in
         * onActivityResult, so it goes through the default branch.
         */
        @JavascriptInterface
        public void setting() {
            Log.d(TAG,"Click Setting");

            Intent settingActivity = new Intent(getApplicationContext(), SettingActivity.class);
            settingActivity.putExtra("param","이값은 부모폼에서 넘겨진 값입니다.");
            startActivityForResult(settingActivity, 100);
        }

        /**
         * The "naver" and "daum" branches of onNewIntent and the Google and Kakao branches of
         * onActivityResult handle the results of these login starters.
         */
        @JavascriptInterface
        public void Naver_login() {
            mNaverlogin.Naver_loging();
        }

        @JavascriptInterface
        public void Daum_login() {
            mDaumlogin.Daum_loging();
        }

        @JavascriptInterface
        public void Google_login() {
            startGoogleLogin();
        }

        /**
         * Posted to the main thread, where LoginManager starts its login activity and registers
         * the callback.
         */
        @JavascriptInterface
        public void Facebook_login() {
            Log.d(TAG, "facebook");
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    facebook_login();
                  }

            });

        }
        @JavascriptInterface
        public void Kakao_login() {
            startKakaoLogin();
        }



        /**
         * Below Android M, using location first needs the policy consent stored by SetupData.
         * Without it a dialog asks, and only OK saves the consent and continues. From M on the
         * dialog is skipped, and the runtime permission in active_location takes its place.
         * MyLocation_info2 is the same flow for the native search tab.
         */
        @JavascriptInterface
        public void MyLocation_info() {
            Log.d(TAG, "locationinfo");
            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                policy = SetupData.IsLincesNotication(getApplicationContext());
                if(!policy) {
                    AlertDialog alert_policy = new AlertDialog.Builder(MainActivity.this).create();
                    alert_policy.setMessage(getResources().getString(R.string.policy_msg));
                    alert_policy.setButton(DialogInterface.BUTTON_POSITIVE, "확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SetupData.SetUserLincesNoticataion(getApplicationContext());
                            active_location();
                        }
                    });
                    alert_policy.setButton(DialogInterface.BUTTON_NEGATIVE, "취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert_policy.show();
                }
                else {
                    active_location();
                }
            }
            else {
                active_location();
            }
        }
        /**
         * Only requests CAMERA and then WRITE_EXTERNAL_STORAGE on the main thread; no camera is
         * opened here.
         */
        @JavascriptInterface
        public  void ShowCamera() {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    chkCamera();
                    chkExternalWrite();
                }
            });
           }


        @JavascriptInterface
        public void UploadImg() {

            Intent intent = new Intent(Intent.ACTION_PICK);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, PICK_FROM_GALLERY);
        }

        /**
         * Opens the messaging app addressed to smsnumber with smstext prefilled; the user still
         * sends it.
         */
        @JavascriptInterface
        public void CallSMS(String smsnumber, String smstext) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsnumber));
            smsIntent.putExtra("sms_body", smstext);
            startActivity(smsIntent);
        }


       /**
        * Opens url in PopupActivity with an empty limit.
        */
       @JavascriptInterface
        public void EventAlert(final String url) {
            StartDetailView(url, "");
        }

        /**
         * Builds a car-route deep link from the device's current fix to the given coordinates and
         * starts it for result if some app handles it. A fix of 10.5,20.25 and a target of
         * "11.0","21.0" give "...route?sp=10.5,20.25&ep=11.0,21.0&by=CAR". Without a fix, GpsInfo
         * shows its settings alert instead.
         */
        @JavascriptInterface
        public void DaumMap(final String slati, final String slongi) {
            Log.d(TAG, "DaumMap");
            Log.d(TAG, "Data:" + slati + "," + slongi);

            mGps = new GpsInfo(MainActivity.this);

            if(mGps.isGetLoaction()) {
                double latitude = mGps.getLatitude();
                double longitude = mGps.getLongitude();

                String strStringParams = "daummaps://route?sp=" + latitude
                        +"," + longitude
                        + "&ep="  + slati
                        + ","
                        + slongi
                        + "&by=CAR";
                Intent intentTerm = new Intent(Intent.ACTION_VIEW);
                intentTerm.addCategory(Intent.CATEGORY_BROWSABLE);
                intentTerm.addCategory(Intent.CATEGORY_DEFAULT);
                intentTerm.setData(Uri.parse(strStringParams));
                if (intentTerm.resolveActivity(getPackageManager()) != null)
                {
                    startActivityForResult(intentTerm, REQUEST_CODE_DAUM_MAP);
                }
                else
                {
                    toast("다음지도앱을  설치해 주세요");
                }

            }
            else{
                mGps.showSettingsAlert();
            }

        }

        @JavascriptInterface
        public void Allkillprocess() {
            allKillRunningApps();
        }

        /**
         * Maps "1", "2" and "3" to the silent, vibrate and normal ringer modes and toasts the old
         * and new mode. Other numbers change nothing, and non-numeric text makes parseInt throw
         * back into the bridge call. The old-mode label stays null for any ringer mode outside the
         * three checked.
         */
        @JavascriptInterface
        public void Audiocontrol(final String strMode) {
            Context context = getApplicationContext();

            final AudioManager mAudioManager = (AudioManager)context.getSystemService (Context.AUDIO_SERVICE);
            int sMode = Integer.parseInt(strMode);
            String nModetext = null;
            if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                nModetext= "SILENT MODE";
            }
            if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                nModetext= "VIBRATE MODE";
            }
            if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                nModetext= "NORMAL MODE";
            }
            switch(sMode){
                case 1:
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    Toast.makeText(MainActivity.this,"현재 모드 :"+nModetext+"변경모드: SILENT MODE",Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    Toast.makeText(MainActivity.this,"현재 모드 :"+nModetext+"변경모드: VIBRATE MODE",Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    Toast.makeText(MainActivity.this,"현재 모드 :"+nModetext+"변경모드: NORMAL MODE",Toast.LENGTH_LONG).show();
                    break;
            }
        }

       @JavascriptInterface
        public void CreateShortcut(final String strUrl, final String strName) {
            createWebsiteShorcut(strUrl, strName);
        }

       @JavascriptInterface
        public void ClickSoundeffects() {
            mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        }
       /**
        * Shows ("y"), hides ("n") or forces shown ("a") the bottom tab bar. C.mb_bmupdown records
        * whether the bar is shown, and mb_fstchk blocks a new start until the running animation
        * ends. All four animations are rebuilt on each call from the current heights, so the zero
        * duration set for "a" does not carry over to later calls. For example, a 150 px menu and a
        * 3 px line give a 153 px shift each way.
        */
       @JavascriptInterface
        public void bottom_menu_event(final String updown) {
            params = fr_webview.getLayoutParams();

            // A negative y offset moves the bar up by the menu plus line height; the down variants
            // use the same size, positive.
            mani_bm_up = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,
                    Animation.ABSOLUTE,0, Animation.ABSOLUTE,-bottom_menu.getHeight()+-bottom_line.getHeight());

            mani_bm_down= new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,
                    Animation.ABSOLUTE,0, Animation.ABSOLUTE,bottom_menu.getHeight()+bottom_line.getHeight());

            mani_bmline_up = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,
                    Animation.ABSOLUTE,0, Animation.ABSOLUTE,-bottom_menu.getHeight()+-bottom_line.getHeight());

            mani_bmline_down= new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,
                    Animation.ABSOLUTE,0, Animation.ABSOLUTE,bottom_menu.getHeight()+bottom_line.getHeight());

            mani_bm_up.setFillEnabled(true); // 애니메이션 종료 후 사용자가 설정해 놓은 작업이 유지되는지 여부를 설정한다. 기본값은 false

            mani_bm_down.setFillEnabled(true); // 애니메이션 종료 후 사용자가 설정해 놓은 작업이 유지되는지 여부를 설정한다. 기본값은 false

            mani_bmline_up.setFillEnabled(true); // 애니메이션 종료 후 사용자가 설정해 놓은 작업이 유지되는지 여부를 설정한다. 기본값은 false

            mani_bmline_down.setFillAfter(true);

            mani_bm_up.setDuration(400);
            mani_bm_down.setDuration(400);

            mani_bmline_up.setDuration(380);
            mani_bmline_down.setDuration(380);

            mani_bm_up.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Set at the start, not the end, so a 'y' arriving mid-animation already
                    // counts as shown and is ignored.
                    C.mb_bmupdown = true;
                    bottom_line.startAnimation(mani_bmline_up);
                }
                @Override
                public void onAnimationEnd(Animation animation) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            params.height = RL_main.getHeight()-bottom_menu.getHeight()-bottom_line.getHeight();
                            params.width = fr_webview.getWidth();
                            fr_webview.setLayoutParams(params);


                            bottom_line.setY(RL_main.getHeight() - bottom_menu.getHeight()-bottom_line.getHeight());
                            bottom_menu.setY(RL_main.getHeight() - bottom_menu.getHeight());
                        }
                    });
                    mb_fstchk = true;
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Hiding: the WebView frame grows to the full height as the slide begins. At the end
            // each bar moves down by menu plus line height, below the bottom edge, and mb_Ani_move
            // is set true.
            mani_bm_down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    C.mb_bmupdown = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            params.height = RL_main.getHeight();
                            params.width = fr_webview.getWidth();
                            fr_webview.setLayoutParams(params);

                            bottom_line.startAnimation(mani_bmline_down);
                        }
                    });

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bottom_line.setY(bottom_line.getY()+bottom_menu.getHeight()+bottom_line.getHeight());
                            bottom_menu.setY(bottom_menu.getY()+bottom_menu.getHeight()+bottom_line.getHeight());
                        }
                    });
                    mb_fstchk = true;
                    mb_Ani_move = true;
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The decision runs on the main thread. 'y' starts only when the bar is hidden and 'n'
            // only when it is shown, so repeats are ignored, as is any request while mb_fstchk is
            // false. 'a' always shrinks the WebView and, if the bar is hidden, shows it at once.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mb_fstchk) {
                            if (updown.equals("y") && !C.mb_bmupdown) {
                                mb_fstchk = false;
                                bottom_menu.startAnimation(mani_bm_up);

                            } else if (updown.equals("n") && C.mb_bmupdown) {
                                mb_fstchk = false;
                                bottom_menu.startAnimation(mani_bm_down);

                            }
                            else if (updown.equals("a")) {

                                // Already on the main thread, so runOnUiThread runs this
                                // immediately, before the animation below starts.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        params.height = RL_main.getHeight()-bottom_menu.getHeight()-bottom_line.getHeight();
                                        params.width = fr_webview.getWidth();
                                        fr_webview.setLayoutParams(params);
                                    }
                                });
                                // Zero durations make the show animation finish at once; its end
                                // listener still resizes the WebView and pins both bars.
                                if (!C.mb_bmupdown) {
                                    mb_fstchk = false;
                                    mani_bm_up.setDuration(0);
                                    mani_bmline_up.setDuration(0);
                                    bottom_menu.startAnimation(mani_bm_up);

                                }
                            }
                        }

                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        /**
         * Builds a view intent with a custom scheme and a fixed package, carrying version, target
         * "inpage" and shortcut_url. It then broadcasts the launcher's UNINSTALL_SHORTCUT action
         * with that intent and ShortcutName. Whether a pinned shortcut matches is decided by the
         * receiving launcher.
         */
        @JavascriptInterface
        public void DelShortCut(String version, String shortcut_url, String ShortcutName)
        {
            Intent shortcutIntent	= new Intent(Intent.ACTION_VIEW);
            Uri.Builder shortcutObject	= new Uri.Builder();
            shortcutObject.scheme("naversearchapp");
            shortcutObject.authority("inappbrowser");
            shortcutObject.appendQueryParameter("version",	version);
            shortcutObject.appendQueryParameter("target",	"inpage");
            shortcutObject.appendQueryParameter("url",		shortcut_url);
            shortcutIntent.setData(shortcutObject.build());
            shortcutIntent.putExtra("serviceCode", "nstore");
            shortcutIntent.setPackage("com.nhn.android.search");

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ShortcutName);
            addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");

            getApplicationContext().sendBroadcast(addIntent);
        }
        /**
         * Saves this activity and the current scroll position in GlobalData before opening
         * PopupActivity. The popup gets the target url, limit and the current page as RefreshUrl,
         * and mbPopupActActive is raised just before the start.
         */
        @JavascriptInterface
        public void StartDetailView(final String url, final String limit) {

            GlobalData.getInstance().mMainContext = MainActivity.this;
            GlobalData.getInstance().mnScrollY = mWebview.getScrollY();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d(TAG, "popupactivity(2)");
                    Intent PopIntent = new Intent(Intent.ACTION_MAIN);
                    PopIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    PopIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PopIntent.setComponent(new ComponentName(getApplicationContext(), PopupActivity.class));
                    PopIntent.putExtra("Url",url);
                    PopIntent.putExtra("limit",limit);
                    PopIntent.putExtra("RefreshUrl", mWebview.getUrl());
                    GlobalData.getInstance().mbPopupActActive = true;
                    startActivity(PopIntent);
                    overridePendingTransition(R.anim.anim_slide_right_to_center,R.anim.anim_slide_center_to_left);
                }
            });

        }
        /**
         * Called from page script; stops the spinner animation and hides the loading overlay on
         * the UI thread.
         */
        @JavascriptInterface
        public void FinishLoading() {

            Log.d(TAG, "FinishLoading: Good");


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAni_loading.stop();
                    mimg_loading.setVisibility(View.INVISIBLE);
                    mFr_loading.setVisibility(View.INVISIBLE);
                }
            });

        }

       /**
        * Passes the current fix to the page's GetGpsInfo as two Base64Xor-encoded strings. A fix
        * is sent only when both latitude and longitude are above 0, so 0,0 and any negative
        * coordinate produce no call.
        */
       @JavascriptInterface
        public void GetGpsInfo() {

            mGps = new GpsInfo(MainActivity.this);
            double latitude = mGps.getLatitude();
            double longitude = mGps.getLongitude();

            if(latitude > 0.0 && longitude > 0.0) {
                final String strGpsInfo = "javascript:GetGpsInfo('" + Base64Xor(Double.toString(latitude)) + "', '" + Base64Xor(Double.toString(longitude)) + "')";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebview.loadUrl(strGpsInfo);
                    }
                });
            }


        }

        /**
         * Ends only the Firebase session; SNS sessions are ended by LogCombo.
         */
        @JavascriptInterface
        public void call_logout(){
            Log.d(TAG, "LOGOUT");
            FirebaseAuth.getInstance().signOut();

        }

    }

        /**
         * Thread started by login_check. It looks up the my-info views, then posts the change to
         * mHandler, so every view change and WebView call runs on the main thread. Exceptions
         * during the lookup are dropped.
         */
        class LogCombo extends Thread {

            @Override
            public void run() {
                try {
                    final ImageView myinfoimg_off = (ImageView)findViewById(R.id.btn_buttom_myinfo);
                    final ImageView myinfoimg_on1= (ImageView)findViewById(R.id.btn_buttom_myinfo_on1);
                    final ImageView myinfoimg_on2= (ImageView)findViewById(R.id.btn_buttom_myinfo_on2);
                    final RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout_buttom_myinfo);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When mblog is true: shows the plain icon, ends the session chosen by
                            // mLoginOption, and clears the WebView's history, cache, view and
                            // session cookies. It ends with a CookieSyncManager sync.
                            if (mblog) {
                                Log.d(TAG,"logout");
                                myinfoimg_off.setVisibility(View.VISIBLE);
                                myinfoimg_on1.setVisibility(View.INVISIBLE);
                                myinfoimg_on2.setVisibility(View.INVISIBLE);
                                if(mLoginOption == 20) {
                                    mNaverlogin.Naver_logout();
                                }
                                if(mLoginOption == 40) {
                                    mDaumlogin.onLogOut();
                                }
                                if(mLoginOption == 10) {
                                    unLinkKakao();
                                }
                                if(mLoginOption == 30) {
                                    facebook_logout();
                                }
                                mWebview.clearHistory();
                                mWebview.clearCache(true);
                                mWebview.clearView();
                                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();

                                cookieManager.setAcceptCookie(true);
                                cookieManager.removeSessionCookie();
                                cookieSyncManager.sync();
                            } else {
                                Log.d(TAG,"login");
                                myinfoimg_off.setVisibility(View.INVISIBLE);
                                myinfoimg_on1.setVisibility(View.VISIBLE);
                                myinfoimg_on2.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }

    }

    /**
     * Column names for browser bookmark providers, used as the projection and selection in
     * getbookmark.
     */
    public static class BookmarkColumns implements BaseColumns {

        public static final String TITLE = "title";

        public static final String URL = "url";


        public static final String BOOKMARK = "bookmark";

        public static final String FAVICON = "favicon";

        public static final String THUMBNAIL = "thumbnail";

        public static final String TOUCH_ICON = "touch_icon";

        public static final String CREATED = "created";

        public static final String DATE = "date";

        public static final String VISITS = "visits";

        public static final String USER_ENTERED = "user_entered";

        public static final Uri BOOKMARKD_URI = Uri.parse("content://browser/bookmarks");
    }

    /**
     * If the current intent's data host is "kakaopay", the page's payment object is told the
     * outcome, and any "ok" in the URI string counts as success. onNewIntent's setIntent keeps
     * that intent current, so each later resume repeats the call until a new intent replaces it.
     */
    @Override
    protected void onResume() {

        Log.d("dd", "onResume()");
        if (getIntent() != null) {

            Uri uri = getIntent().getData();

            if (uri != null && "kakaopay".equals(uri.getHost())) {

                if (uri.toString().contains("ok")) {
                    //결제성공

                    mWebview.loadUrl("javascript:kakaopayDlp.getAuthInfo()");
                } else {

                    mWebview.loadUrl("javascript:kakaopayDlp.closeServerDlp()");
                    //결제취소

                }
            }
        }
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // The Google result is handled in this if. The switch below has no case for RC_SIGN_IN, so
        // its default branch also forwards it to super and callbackManager.
        if (requestCode == RC_SIGN_IN) {

            Log.d(TAG, "TEST onActivityResult:");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // Signs in to Firebase with the ID token and, in parallel, sends the page the
                // token URL-encoded plus the user id (URL-encoded), name and email, each passed
                // through Base64Xor. Base64 output may contain '+', '/' and '=', which go into the
                // query unencoded.
                firebaseAuthWithGoogle(account);

                String accessToken = result.getSignInAccount().getIdToken();
                String user_id = result.getSignInAccount().getId();
                String name = result.getSignInAccount().getDisplayName();
                String email = result.getSignInAccount().getEmail();

                String strPostData = "access_token=" + CommonUtils.getURLEncode(accessToken);
                try {
                    String query = URLEncoder.encode(accessToken, "utf-8");
                    String query2 = URLEncoder.encode(user_id, "utf-8");
                    String query3 = name;
                    String query4 = email;
                    Log.d(TAG, "query1 :" + (query != null));
                    Log.d(TAG, "query2 :" + query2 + "( " + user_id + " )");
                    Log.d(TAG, "query3 :" + query3 + "( " + name + " )");
                    Log.d(TAG, "query4 :" + query4 + "( " + email + " )");
                    mWebview.loadUrl("http://app.ropeway.example/app/sns_google.php?access_token="+query+"&gubun=android&user_id="+Base64Xor(query2)+"&name="+Base64Xor(query3)+"&email="+Base64Xor(query4));
                }
                catch ( UnsupportedEncodingException e) {
                e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "로그인오류", Toast.LENGTH_SHORT).show();
            }
        }

        switch (requestCode){

            case REQUEST_CODE_KAKO_LOGIN:
                // The Kakao token is URL-encoded into a form body and POSTed as UTF-8 bytes.
                // mLoginOption 10 makes LogCombo unlink Kakao later.
                if ( data != null&& resultCode == RESULT_OK) {
                    String accessToken = data.getStringExtra("access_token");
                    Log.d(TAG, "access_token: " + (accessToken != null));
                    String strPostData = "access_token=" + CommonUtils.getURLEncode(accessToken);
                    mWebview.postUrl("http://app.ropeway.example/app/sns_kakao.php", EncodingUtils.getBytes(strPostData, "utf-8"));
                    mLoginOption = 10;
                }
                break;
            case REQUEST_CODE_DAUM_MAP:
                Log.d(TAG, "daummaps return");
                break;

            // Only results carrying ClipData are walked, and each path is just logged. A result
            // that carries only getData, or a null data intent, does nothing here.
            case PICK_FROM_GALLERY: {
                try {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            String path = getRealPathFromURI(getApplicationContext(), uri);
                            Log.i("TAG", "image: " + path);
                        }

                    }
                } catch (Exception e) {
                }
                break;
            }

            // Facebook login results arrive here, as do SettingActivity's code 100 and RC_SIGN_IN
            // after the if above.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * Exchanges the Google ID token for a Firebase credential and signs in with mAuth. The
     * listener is bound to this activity and toasts success or failure.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());
                        if (task.isSuccessful()) {
                            Toast.makeText(MainActivity.this, "로그인 성공.", Toast.LENGTH_SHORT).show();
                        }
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Toast.makeText(MainActivity.this, "로그인 실패.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns false for every event, so the view still handles it; work is done only for
     * ACTION_DOWN on the main WebView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.main_webview && event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "OnTouch");
            WebView.HitTestResult hr = mWebview.getHitTestResult();
            boolean bTrue = false;
            if (hr != null && bTrue) {
                switch (hr.getType()) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t UNKNOWN_TYPE");
                        break;
                    case WebView.HitTestResult.PHONE_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t PHONE_TYPE");
                        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t GEO_TYPE");
                        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t EMAIL_TYPE");
                        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t IMAGE_TYPE");
                        break;
                    case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t IMAGE_ANCHOR_TYPE");
                        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t SRC_ANCHOR_TYPE");
                        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        break;
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t SRC_IMAGE_ANCHOR_TYPE");
                        break;
                    case WebView.HitTestResult.EDIT_TEXT_TYPE:
                        Log.d(TAG, "getExtra=" + hr.getExtra() + "\t\t EDIT_TEXT_TYPE");
                        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        break;
                }
            }
            // The message comes from mHandler, so requestFocusNodeHref delivers the focused node's
            // url, title and src to that handler.
            Message msg = mHandler.obtainMessage();
            mWebview.requestFocusNodeHref(msg);
        }
        return false;
    }

    /**
     * Drag state for the WebView touch listener in onCreate: the y of the previous and current
     * ACTION_MOVE, and whether the next move starts a new gesture.
     */
    float mf_startYPosition = 0;
    float mf_endYPosition = 0;
    boolean mb_firstDragFlag = true;
    boolean mb_FirstTouch = true;
    /**
     * Gate for the touch listener's tab-bar calls; set true when a hide animation ends.
     */
    boolean mb_Ani_move= true;
    private boolean mbStartIntro = true;
    private CustomNativeAccess objCustomNativeAccess = null;
    Button mbt_refresh;


    /**
     * One listener for the refresh button and all tab views. Each tab case lights its own icon and
     * resets the others, and keeps the my-info icon's signed state (plain stays plain, an
     * alternate becomes on1). It then navigates.
     */
    public View.OnClickListener mBottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ImageView homeimg_normal = (ImageView)findViewById(R.id.btn_buttom_home);
            final ImageView homeimg_click = (ImageView)findViewById(R.id.btn_buttom_home_on);
            final ImageView backimg_noraml = (ImageView)findViewById(R.id.btn_buttom_back);
            final ImageView searchimg_normal = (ImageView)findViewById(R.id.btn_buttom_search);
            final ImageView searchimg_click = (ImageView)findViewById(R.id.btn_buttom_search_on);
            final ImageView internalimg_normal = (ImageView)findViewById(R.id.btn_buttom_internal);
            final ImageView internalimg_click = (ImageView)findViewById(R.id.btn_buttom_internal_on);
            final ImageView myinfo_normal = (ImageView)findViewById(R.id.btn_buttom_myinfo);
            final ImageView myinfo_click1= (ImageView)findViewById(R.id.btn_buttom_myinfo_on1);
            final ImageView myinfo_click2= (ImageView)findViewById(R.id.btn_buttom_myinfo_on2);
            mbt_refresh = (Button)findViewById(R.id.main_netchk_button);



            switch (v.getId())
            {

                case R.id.main_netchk_button:
                    final ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                    final NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    final NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


                    // Reloads only when Wi-Fi or mobile data reports connected; otherwise a toast
                    // asks the user to check the network.
                    if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
                        //네트워크상태  아닐때 처리
                        Toast.makeText(MainActivity.this, "네트워크 연결상태를 확인해주세요", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        mWebview.reload();
                    }
                    break;
                case R.id.layout_buttom_back:
                case R.id.btn_buttom_back:
                    backimg_noraml.setVisibility(View.VISIBLE);
                    homeimg_click.setVisibility(View.INVISIBLE);
                    homeimg_normal.setVisibility(View.VISIBLE);
                    searchimg_click.setVisibility(View.INVISIBLE);
                    searchimg_normal.setVisibility(View.VISIBLE);
                    internalimg_click.setVisibility(View.INVISIBLE);
                    internalimg_normal.setVisibility(View.VISIBLE);
                    if(myinfo_normal.getVisibility() == View.VISIBLE){
                        myinfo_click1.setVisibility(View.INVISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.VISIBLE);
                    }
                    else{
                        myinfo_click1.setVisibility(View.VISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.INVISIBLE);
                    }
                    //웹뷰 뒤로이동
                    if(GlobalData.getInstance().mbDoubleGoBack == true) {
                        // Same extra back-steps as onKeyDown. Here the final goBack always runs,
                        // with none of the landing or reserve page handling.
                        GlobalData.getInstance().mbDoubleGoBack = false;
                        for(int i = 0 ; i< GlobalData.getInstance().mnGoBackCount ; i++) {
                            mWebview.goBack();
                        }
                        GlobalData.getInstance().mnGoBackCount = 0;
                    }
                    mWebview.goBack();
                    urlcheck();
                    break;
                case R.id.layout_buttom_search:
                case R.id.btn_buttom_search:
                case R.id.btn_buttom_search_on:
                    searchimg_click.setVisibility(View.VISIBLE);
                    searchimg_normal.setVisibility(View.INVISIBLE);
                    homeimg_click.setVisibility(View.INVISIBLE);
                    homeimg_normal.setVisibility(View.VISIBLE);
                    backimg_noraml.setVisibility(View.VISIBLE);
                    internalimg_click.setVisibility(View.INVISIBLE);
                    internalimg_normal.setVisibility(View.VISIBLE);
                    if(myinfo_normal.getVisibility() == View.VISIBLE){
                        myinfo_click1.setVisibility(View.INVISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.VISIBLE);
                    }
                    else{
                        myinfo_click1.setVisibility(View.VISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.INVISIBLE);
                    }
                    // The search tab opens the location map through the consent and permission
                    // flow rather than loading a fixed URL.
                    MyLocation_info2();


                    break;
                case R.id.layout_buttom_home:
                case R.id.btn_buttom_home_on:
                case R.id.btn_buttom_home:
                    homeimg_click.setVisibility(View.VISIBLE);
                    homeimg_normal.setVisibility(View.INVISIBLE);
                    backimg_noraml.setVisibility(View.VISIBLE);
                    searchimg_click.setVisibility(View.INVISIBLE);
                    searchimg_normal.setVisibility(View.VISIBLE);
                    internalimg_click.setVisibility(View.INVISIBLE);
                    internalimg_normal.setVisibility(View.VISIBLE);
                    if(myinfo_normal.getVisibility() == View.VISIBLE){
                        myinfo_click1.setVisibility(View.INVISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.VISIBLE);
                    }
                    else{
                        myinfo_click1.setVisibility(View.VISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.INVISIBLE);
                    }

                    mWebview.loadUrl(C.URL_MAIN);
                    break;

                case R.id.layout_buttom_internal:
                case R.id.btn_buttom_internal:
                case R.id.btn_buttom_internal_on:
                    internalimg_normal.setVisibility(View.INVISIBLE);
                    internalimg_click.setVisibility(View.VISIBLE);
                    homeimg_click.setVisibility(View.INVISIBLE);
                    homeimg_normal.setVisibility(View.VISIBLE);
                    backimg_noraml.setVisibility(View.VISIBLE);
                    searchimg_click.setVisibility(View.INVISIBLE);
                    searchimg_normal.setVisibility(View.VISIBLE);
                    if(myinfo_normal.getVisibility() == View.VISIBLE){
                        myinfo_click1.setVisibility(View.INVISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.VISIBLE);
                    }
                    else{
                        myinfo_click1.setVisibility(View.VISIBLE);
                        myinfo_click2.setVisibility(View.INVISIBLE);
                        myinfo_normal.setVisibility(View.INVISIBLE);
                    }
                    mWebview.loadUrl("http://app.ropeway.example/home/member/?dd=Sws5TzdVKg==");
                    break;
                // The plain my-info icon opens the member page. on1 and on2 both run the page's
                // rmenu_op and swap with each other, so repeated taps alternate between them.
                case R.id.btn_buttom_myinfo:
                    homeimg_normal.setVisibility(View.VISIBLE);
                    homeimg_click.setVisibility(View.INVISIBLE);
                    backimg_noraml.setVisibility(View.VISIBLE);
                    searchimg_click.setVisibility(View.INVISIBLE);
                    searchimg_normal.setVisibility(View.VISIBLE);
                    internalimg_click.setVisibility(View.INVISIBLE);
                    internalimg_normal.setVisibility(View.VISIBLE);
                    mWebview.loadUrl("http://app.ropeway.example/home/member/?dd=RREnSjA=");
                    break;
                case R.id.btn_buttom_myinfo_on1:
                    homeimg_normal.setVisibility(View.VISIBLE);
                    homeimg_click.setVisibility(View.INVISIBLE);
                    backimg_noraml.setVisibility(View.VISIBLE);
                    searchimg_click.setVisibility(View.INVISIBLE);
                    searchimg_normal.setVisibility(View.VISIBLE);
                    internalimg_click.setVisibility(View.INVISIBLE);
                    internalimg_normal.setVisibility(View.VISIBLE);
                    mWebview.loadUrl("javascript:rmenu_op()");
                    myinfo_normal.setVisibility(View.INVISIBLE);
                    myinfo_click1.setVisibility(View.INVISIBLE);
                    myinfo_click2.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_buttom_myinfo_on2:
                    homeimg_normal.setVisibility(View.VISIBLE);
                    homeimg_click.setVisibility(View.INVISIBLE);
                    backimg_noraml.setVisibility(View.VISIBLE);
                    searchimg_click.setVisibility(View.INVISIBLE);
                    searchimg_normal.setVisibility(View.VISIBLE);
                    internalimg_click.setVisibility(View.INVISIBLE);
                    internalimg_normal.setVisibility(View.VISIBLE);
                    mWebview.loadUrl("javascript:rmenu_op()");
                    myinfo_normal.setVisibility(View.INVISIBLE);
                    myinfo_click1.setVisibility(View.VISIBLE);
                    myinfo_click2.setVisibility(View.INVISIBLE);
                    break;

            }
        }
    };

    /**
     * Logs and toasts the Base64 SHA-1 digest of each signing certificate; lookup failures are
     * ignored.
     */
    private void getHash(){
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String strHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("MY KEY HASH:", strHash);
                Toast.makeText(this, strHash, Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Last consent flag read from SetupData by the location flows; it is rewritten only below
     * Android M.
     */
    boolean policy = true;

    /**
     * Native-side copy of the bridge's MyLocation_info, called from the search tab.
     */
    public void MyLocation_info2() {
        Log.d(TAG, "locationinfo2");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            policy = SetupData.IsLincesNotication(getApplicationContext());
            if (!policy) {
                AlertDialog alert_policy = new AlertDialog.Builder(this).create();
                alert_policy.setMessage(getResources().getString(R.string.policy_msg));
                alert_policy.setButton(DialogInterface.BUTTON_POSITIVE, "확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SetupData.SetUserLincesNoticataion(getApplicationContext());
                        active_location();
                    }
                });
                alert_policy.setButton(DialogInterface.BUTTON_NEGATIVE, "취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert_policy.show();
            } else {
                active_location();
            }
        } else {
            active_location();
        }
    }


    /**
     * The permission check is posted to mHandler, so when called on the main thread it runs only
     * after this method has read GPS. With a fix, latitude and longitude are Base64Xor-encoded
     * into the map page URL and loaded through GetLocations. Without one, GpsInfo's settings alert
     * is shown.
     */
    public void active_location() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                chkGpsService();
            }
        });
        mGps = new GpsInfo(MainActivity.this);
        if (mGps.isGetLoaction()) {
            double latitude = mGps.getLatitude();
            double longitude = mGps.getLongitude();

            Log.d(TAG, "lat:" + latitude + "lon" + longitude);

            Log.d(TAG, "XorLat : " + " " + Base64Xor(Double.toString(latitude)) + "XorLon : " + "  " + Base64Xor(Double.toString(longitude)));


            String strLocationData = "http://app.ropeway.example/home/map/?dd=RB8wfDNf&lati=" + Base64Xor(Double.toString(latitude)) + "&longi=" + Base64Xor(Double.toString(longitude));
            GetLocations(strLocationData);

        } else {
            mGps.showSettingsAlert();
        }
    }
    /**
     * Broadcasts the launcher badge-count action naming IntroActivity as the badged class,
     * including stopped packages on API levels above 10. It then stores the count under "Count" in
     * the BadgeCount preferences. count is also passed as the preferences mode argument;
     * onCreate's 0 equals MODE_PRIVATE.
     */
    public void updateIconBadgeCount(int count) {
        final String ACTION_PUBLIC = "android.intent.action.BADGE_COUNT_UPDATE";
        Intent intent = new Intent(ACTION_PUBLIC);

        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", "kr.co.go.yeosucablecar.app.view.IntroActivity");
        intent.putExtra("badge_count", count);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        sendBroadcast(intent);

        SharedPreferences badge_prefs = getSharedPreferences("BadgeCount", count);
        SharedPreferences.Editor badge_prefs_editor = badge_prefs.edit();

        badge_prefs_editor.putInt("Count", count);
        badge_prefs_editor.apply();

    }

    /**
     * Returns the class name of the first launcher activity in this package. The query must return
     * at least one activity, or get(0) throws.
     */
    private String getLauncherClassName(Context context) {

        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intent.setPackage(getPackageName());

        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);

        if (resolveInfoList != null && resolveInfoList.size() > 0) {

            return resolveInfoList.get(0).activityInfo.name;
        }
        else
        {
            return resolveInfoList.get(0).activityInfo.name;
        }
    }

    /**
     * Lights the tab that matches the current history entry. Exact URLs select home, booking or
     * my-info. Otherwise a map URL selects search, a my-info URL with rurl selects booking, and
     * anything else selects home. It only turns icons on, so callers reset the row first. At
     * history index 0 the URL stays "" and falls to the home case.
     */
    public void urlcheck() {
        final ImageView homeimg_normal = (ImageView)findViewById(R.id.btn_buttom_home);
        final ImageView homeimg_click = (ImageView)findViewById(R.id.btn_buttom_home_on);
        final ImageView searchimg_normal = (ImageView)findViewById(R.id.btn_buttom_search);
        final ImageView searchimg_click = (ImageView)findViewById(R.id.btn_buttom_search_on);
        final ImageView internalimg_normal = (ImageView)findViewById(R.id.btn_buttom_internal);
        final ImageView internalimg_click = (ImageView)findViewById(R.id.btn_buttom_internal_on);
        final ImageView myinfo_normal = (ImageView)findViewById(R.id.btn_buttom_myinfo);
        final ImageView myinfo_click1= (ImageView)findViewById(R.id.btn_buttom_myinfo_on1);
        final ImageView myinfo_click2= (ImageView)findViewById(R.id.btn_buttom_myinfo_on2);
        String historyUrl = "";
        if (mWebview.copyBackForwardList().getCurrentIndex() > 0) {
            historyUrl = mWebview.copyBackForwardList().getItemAtIndex(mWebview.copyBackForwardList().getCurrentIndex()).getUrl();
        }
        switch (historyUrl){
            case "http://app.ropeway.example/home/main/": {
                Log.d(TAG,"MAINON");
                homeimg_normal.setVisibility(View.INVISIBLE);
                homeimg_click.setVisibility(View.VISIBLE);

            }
            break;
            case "http://app.ropeway.example/home/member/?dd=Sws5TzdVKg==": {
                Log.d(TAG,"MYBOOKINGON");
                internalimg_normal.setVisibility(View.INVISIBLE);
                internalimg_click.setVisibility(View.VISIBLE);

            }
            break;
            case "http://app.ropeway.example/home/member/?dd=RREnSjA=": {
                Log.d(TAG,"MYINFOON");
                // On the my-info page the home icon is lit as well, and the my-info icon keeps its
                // signed state.
                if(myinfo_normal.getVisibility() == View.VISIBLE){
                    myinfo_click1.setVisibility(View.INVISIBLE);
                    myinfo_click2.setVisibility(View.INVISIBLE);
                    myinfo_normal.setVisibility(View.VISIBLE);
                }
                else{
                    myinfo_click1.setVisibility(View.VISIBLE);
                    myinfo_click2.setVisibility(View.INVISIBLE);
                    myinfo_normal.setVisibility(View.INVISIBLE);

                }
                homeimg_normal.setVisibility(View.INVISIBLE);
                homeimg_click.setVisibility(View.VISIBLE);
            }
            break;
            default:{
                if (historyUrl.contains("/home/map/?dd=RB8wfDNf&lati=") ) {
                    Log.d(TAG,"MYLOCATION");
                    searchimg_normal.setVisibility(View.INVISIBLE);
                    searchimg_click.setVisibility(View.VISIBLE);

                }
                else if (historyUrl.contains("?dd=RREnSjA=&rurl=") ) {
                    Log.d(TAG,"MYBOOKINGON");
                    internalimg_normal.setVisibility(View.INVISIBLE);
                    internalimg_click.setVisibility(View.VISIBLE);

                }

                else {
                    Log.d(TAG,"MAIN");
                    homeimg_normal.setVisibility(View.INVISIBLE);
                    homeimg_click.setVisibility(View.VISIBLE);
                }
            }
            break;
        }

    }


    /**
     * XORs each byte of the string in the platform charset (UTF-8 on Android) with mchrXorKey,
     * cycling the key, then Base64-encodes without line breaks. With the 8-char key, byte 8 reuses
     * key[0]; a 9-char value such as "10.123456" uses key[0..7] and then key[0] again. XOR is its
     * own inverse, so Base64-decoding and repeating the XOR restores the text.
     */
    public String Base64Xor(String strData)
    {
        byte[] tempdata = strData.getBytes();
        for (int i = 0; i < tempdata.length ; i++) {
            // The char is widened to int and the compound assignment narrows the result back to a
            // byte, so only the low 8 bits of each key char matter.
            tempdata[i] ^= mchrXorKey[i%mchrXorKey.length];
        }

        // Logs the array's identity string, not its contents.
        Log.d("XOR : ",tempdata.toString());
        return Base64.encodeToString(tempdata, Base64.NO_WRAP);
    }

}
