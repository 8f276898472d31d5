/*
 * Hosts a secondary full-screen WebView that opens a URL taken from the launching intent and lets
 * page JavaScript call native code through a CustomNativeAccess object registered as "gokoapp".
 * JavaScript calls start the social sign-ins. Their results come back in onActivityResult or
 * onNewIntent, which hand a token to a server page and record mLoginOption so LogCombo can later
 * log out through the matching SDK. Device details are gathered into the GlobalData singleton at
 * creation and returned to pages as one pipe-joined string. The back key and the DetailViewFinish
 * calls decide whether to stay, ask before exiting, or return to MainActivity, optionally
 * reloading MainActivity's WebView first.
 */
package kr.co.go.yeosucablecar.app.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.kakao.auth.KakaoSDK;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.ohc4.util.AdvertisingIdClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.kcp.AcntPayDemoActivity;
import kr.co.go.yeosucablecar.app.kcp.PayDemoActivity;
import kr.co.go.yeosucablecar.app.kcp.PayDemoScriptXActivity;
import kr.co.go.yeosucablecar.app.misc.CommonUtils;
import kr.co.go.yeosucablecar.app.misc.DaumLogin;
import kr.co.go.yeosucablecar.app.misc.FaceBookLogin;
import kr.co.go.yeosucablecar.app.misc.GpsInfo;
import kr.co.go.yeosucablecar.app.misc.LoginKakaoActivity;
import kr.co.go.yeosucablecar.app.misc.MainWebChromClient;
import kr.co.go.yeosucablecar.app.misc.NaverLogin;
import kr.co.go.yeosucablecar.app.misc.PopupWebviewClient;
import kr.co.go.yeosucablecar.app.misc.TedApplication;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Leaves the WebView either by finishing itself or by starting mainin, so returning to the main
 * screen always goes through the same CLEAR_TOP intent plus a slide-out animation.
 */
public class PopupActivity extends Activity {

    private static final String TAG = "PopupActivity";

    WebView mWebview;
    PopupWebviewClient mWebviewClient;
    MainWebChromClient mWebChromClient;
    Handler mHandler = new Handler();
    /**
     * mainin is built once in onCreate and reused by every path back to MainActivity; thisintent
     * keeps the launching intent whose extras are read during creation.
     */
    Intent mainin, thisintent;

    /**
     * Holds which social SDK produced the current web login: 10, 20, 30 or 40 as set after each
     * token handoff. LogCombo reads it to pick the SDK to log out, so its default of 0 means no
     * SDK logout is attempted.
     */
    int mLoginOption;
    // Base64Xor 에서 사용하는 XOR 키
    public char[]  mchrXorKey = {'x', 'x', 'x', 'x', 'x', 'x', 'x', 'x'};

    // 플로팅 버튼.
    LinearLayout bottom_menu, bottom_line;
    Button mbt_refresh;
    ViewGroup.LayoutParams params;
    float mf_startYPosition = 0;
    float mf_endYPosition = 0;
    float mf_bm_Y, mf_fst_fr_webview_Y;
    boolean mb_firstDragFlag = true, mb_FirstTouch = true, mb_Ani_move = true
            , mb_fstchk, mb_bmchk;
    Animation mani_bm_down, mani_bm_up;
    Animation mani_bmline_down, mani_bmline_up;

    // 네이버 로그인을 이용하기 위한 클래스들.
    NaverLogin mNaverlogin;
    // 위치 정보를 얻기 위한 클래스
    GpsInfo mGps;
    // 다음 로그인 사용하기 위한 클래스
    DaumLogin mDaumlogin;
    // 페이스북 로그인 api를 사용하기 위한 클래스
    FaceBookLogin mFacebook;

    // 구글 로그인 api를 사용하기 위한 클래스 & 변수
    private Context			mContext;
    /**
     * Request code for the Google sign-in activity; onActivityResult handles it in an if-block
     * before its switch, so the switch is still evaluated for this code afterwards.
     */
    private static final int RC_SIGN_IN = 1; 	//구글 로그인 결과 코드
    /**
     * Assigned only in startGoogleLogin, which therefore has to run before firebaseAuthWithGoogle
     * uses it.
     */
    private FirebaseAuth    mAuth;
    private GoogleApiClient mGoogleApiClient;
    private String	        mDive_version;
    private String	        mStore_version;

    // 갤러리에서 사진 가져오기 요청 코드
    private static final int PICK_FROM_GALLERY = 1001;

    // 페이스북 로그인 콜백을 받기 위한 콜백매니저
    private CallbackManager callbackManager =  null;
    private LoginManager loginManager = null;

    // 카카오 로그인 요청 코드
    public static final int REQUEST_CODE_KAKO_LOGIN = 1000;

    boolean donext = false;
    /**
     * Filled from a data URI or runurl extra in onCreate, or by DetailViewFinish2; GetMainUrl
     * returns it only when the intent carries no "Url" extra.
     */
    private String mMainUrl;
    /**
     * Rewritten by every GetMainUrl call with the "Url" extra, and reloaded by the back key when
     * leaving the payment return flow.
     */
    private String StartUrl = "";

    private String mStrValume;
    /**
     * Comes from the "limit" extra and becomes the skip query value when the main WebView is
     * refreshed; an empty string is sent as skip=0.
     */
    private String m_strLimit = "";

    /**
     * Of these codes, only PERMISSION_REQUEST_TMCODE is actually requested here; the FN, WEXTERNAL
     * and CAMERA results are only logged when they arrive.
     */
    private final int PERMISSION_REQUEST_TMCODE = 1234;			// READ_PHON_STATE 에서 사용되는 리퀘스트 코드
    private final int PERMISSION_REQUEST_FNCODE = 1235;			// COARSE_FINE_LOCATION 에서 사용되는 리퀘스트 코드
    private final int PERMISSION_REQUEST_ACCODE = 1236;       	// ACCOUNTS_GET 에서 사용되는 리퀘스트 코드
    private final int PERMISSION_REQUEST_WEXTERNAL = 1237;		// WRITE_EXTERNAL_STORAGE 에서 사용되는 리퀘스트 코드
    private final int PERMISSION_REQUEST_REXTERNAL = 1238;		// READ_EXTERNAL_STORAGE 에서 사용되는 리퀘스트 코드
    private final int PERMISSION_REQUEST_CAMERA    = 1239;		// CAMERA 에서 사용되는 리퀘스트 코드


    // KCP 결제 데모 액티비티 요청 코드
    private final int ACTIVITY_PAYDEMO = 8100;
    RelativeLayout RL_main;
    FrameLayout fr_webview;
    /**
     * mblog starts true after onCreate and is rewritten by login_check. mbBackRefresh is set by
     * login_check and IsFullRoom, and when true, leaving this screen reloads MainActivity's
     * WebView.
     */
    boolean mblog, mbBackRefresh;
    /**
     * Base URL, from the "RefreshUrl" extra, to which "&skip=" is appended, so it is expected to
     * already contain a query string.
     */
    String mstrRefreshUrl = "";

    /**
     * Created in onCreate before addJavascriptInterface registers it, so the bridge object exists
     * by the time the first page loads.
     */
    private CustomNativeAccess objCustomNativeAccess = null;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        // Publishes this instance through the static TedApplication.currentActivity before
        // anything else in creation runs.
        TedApplication.currentActivity = this;
        super.onCreate(savedInstanceState);

        // With CLEAR_TOP plus SINGLE_TOP, Android delivers this intent to an existing MainActivity
        // through onNewIntent and removes this popup from above it, instead of creating a second
        // main instance.
        mainin = new Intent(PopupActivity.this, MainActivity.class);
        mainin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainin.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP); // 이전에 생성된 인스턴스를 호출하고 그 위에 쌓인 모든 인스턴스 제거.

        thisintent = getIntent();
        // Both extras are read before the layout is set; getStringExtra gives null when the caller
        // did not supply them.
        m_strLimit = thisintent.getStringExtra("limit");
        mstrRefreshUrl = thisintent.getStringExtra("RefreshUrl");
        setContentView(R.layout.activity_popup);

        // ADJUST_RESIZE shrinks the window, and so the WebView, when the soft keyboard opens,
        // keeping focused form fields visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 플로팅버튼
        fr_webview = (FrameLayout) findViewById(R.id.fr_webview);
        RL_main = (RelativeLayout) findViewById(R.id.main_layout);

        mb_fstchk = true;
        mb_bmchk = true;

        // 카카오 SDK 초기화
        if( KakaoSDK.getAdapter() == null ) {
            KakaoSDK.init(new LoginKakaoActivity.KakaoSDKAdapter());
        }

        mWebview = (WebView)findViewById(R.id.main_webview);

        // 확대 없앰
        mWebview.getSettings().setTextZoom(100);
        // 기존 유저에이전트 가져오기.
        String	strUseragent = mWebview.getSettings().getUserAgentString();
        // 유저에이전트에 "gokoapp" 추가
        strUseragent += "gokoapp";
        // 유저 에이전트를 위에서 지은 이름으로 저장
        mWebview.getSettings().setUserAgentString(strUseragent);
        // 와이드 뷰포트 사용 안 함
        mWebview.getSettings().setUseWideViewPort(false);
        // 자바스크립트 허용
        mWebview.getSettings().setJavaScriptEnabled(true);
        // 새창을 여러개 띄우는걸 허용
        mWebview.getSettings().setSupportMultipleWindows(true);
        // 뷰에서 효과음이 발생하는걸 허용
        mWebview.setSoundEffectsEnabled(true);
        // Plays a single click sound as the activity starts.
        mWebview.playSoundEffect(android.view.SoundEffectConstants.CLICK);

        // From Lollipop on, WebView blocks mixed HTTP/HTTPS content by default; this lets pages
        // with HTTP resources still load them.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when expired, so pages can appear
        // stale until the cache is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        objCustomNativeAccess = new CustomNativeAccess();

        // Both overrides defer to PopupWebviewClient; the logout URL check in onLoadResource takes
        // no action of its own.
        mWebviewClient = new PopupWebviewClient(PopupActivity.this) {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {


                return super.shouldOverrideUrlLoading(view,url);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if(url.contains("home/member/logout.php")){
                }
            }

        };

        mWebChromClient = new MainWebChromClient(PopupActivity.this);

        mNaverlogin = new NaverLogin(this);
        mDaumlogin = new DaumLogin(this);

        // CookieSyncManager must exist before cookie syncing on pre-Lollipop WebViews;
        // CookieManager is configured right after it.
        CookieSyncManager.createInstance(this);
        // 웹뷰 쿠키 설정하기.
        CookieManager cookiemManager = CookieManager.getInstance();
        cookiemManager.setAcceptCookie(true); // 웹뷰에 쿠키를 허옹가능하도록 설정.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are off by default from Lollipop, so they are enabled explicitly
            // for this WebView.
            cookiemManager.setAcceptThirdPartyCookies(mWebview, true);
        }

        // The SDK and callbackManager are set up here because facebook_login registers its
        // callback on callbackManager, and onActivityResult's default branch forwards results to
        // it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        mWebview.setWebViewClient(mWebviewClient);
        mWebview.setWebChromeClient(mWebChromClient);
        // Pages reach the annotated CustomNativeAccess methods as window.gokoapp.<method>; on API
        // 17 and above, only @JavascriptInterface methods are visible.
        mWebview.addJavascriptInterface(objCustomNativeAccess, "gokoapp");

        // 인텐트로 전달된 url을 얻어온다.
        try {
            Intent in = getIntent();

            String strParam = in.getDataString();

            // 다른 웹페이지에서 들어와서 url을 세팅하는 부분.
            if( strParam != null && strParam.equals("") == false ) {

                SetMainUrl(strParam.substring(strParam.indexOf("http")));

                // A launch from an external link makes the back key ask for confirmation and
                // finish, instead of returning to MainActivity.
                mbfinishback = true;
            } else {
                // If the intent has neither data nor extras, getExtras() is null and the resulting
                // exception is caught below, leaving mMainUrl unset.
                String coustomStartUrl = in.getExtras().getString("runurl");
                int isRunUrl =  in.getExtras().getInt("isrunurl");

                // 기본경로를 변경하고자 할 때 사용
                if(coustomStartUrl != null && coustomStartUrl.equals("")==false && isRunUrl == 1) {
                    SetMainUrl(coustomStartUrl);
                }

            }
        }catch(Exception e){e.printStackTrace();}

        // GetMainUrl prefers the "Url" extra, falling back to the URL chosen above.
        mWebview.loadUrl(GetMainUrl());

        // 광고 ID는 백그라운드 스레드에서 가져온다.
        AsyncTask<String, Integer, Void> gAdid = new AsyncTask<String, Integer, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                try{
                    AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    String adverisingId = adInfo.getId();

                    Log.d(TAG, "AdID: "  + adverisingId);
                    // initInstance is called before getInstance on this thread as well, since the
                    // task may run before the main-thread call below.
                    GlobalData.initInstance();
                    GlobalData.getInstance().mAdID = adverisingId;

                } catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        };
        gAdid.execute();

        // 폰번호, IMEI 가져오기.
        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        GlobalData.initInstance();

        try {
            // Once identifiers have been saved through SetupData, later launches reuse the saved
            // values from the else-branch below and skip the permission prompt.
            if (!SetupData.IsUserInfoNotication(getApplicationContext())) {
                String getReadPhoneState = Manifest.permission.READ_PHONE_STATE;

                // With READ_PHONE_STATE granted, the IMEI and line number are read now, the number
                // is normalised by CommonUtils.getLocalPhoneNumber, and both are cached in
                // GlobalData and persisted for future launches.
                if (PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(getReadPhoneState)) {
                    String strImei = tm.getDeviceId();
                    GlobalData.getInstance().mImei = strImei;

                    String phonenum = tm.getLine1Number();
                    Log.d(TAG, "" + phonenum);
                    phonenum = CommonUtils.getLocalPhoneNumber(phonenum);
                    Log.d(TAG, "" + phonenum);
                    GlobalData.getInstance().mPhoneNumber = phonenum;
                    SetupData.SetUserInfoNotication(getApplicationContext(), strImei, phonenum);
                } else {
                    // 권한이 없으면 메시지 창을 띄워서 사용자가 직접 선택 할 수 있게 만들어준다.
                    // 사용자가 동의 버튼을 누르면 권한을 요청한다.
                    Log.d(TAG, "READ_PHONE_STATE ");
                    // Repeats the permission check; when it finds the permission granted, the
                    // final else still issues a request.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "READ_PHONE_STATE1 ");
                        // READ_PHONE_STATE의 권한이 없는 경우
                        // 이 권한을 필요한 이유를 설명해야하는가?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            Log.d(TAG, "READ_PHONE_STATE2");
                            // Show an expanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            AlertDialog alertDialog = new AlertDialog.Builder(PopupActivity.this).create();
                            alertDialog.setMessage(getResources().getString(R.string.permission_grant_msg_01));
                            Log.d(TAG, "READ_PHONE_STATE3 ");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 확인을 누르면 다시 권한을 요청합니다.
                                    ActivityCompat.requestPermissions(PopupActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_TMCODE);
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d(TAG, "FALSE ");
                                }
                            });
                            alertDialog.show();
                        } else {
                            // No explanation needed, we can request the permission.
                            // 설명이 필요하지 않은, 권한을 요청할 수 있습니다
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_TMCODE);
                        }
                    } else {
                        // Every request uses PERMISSION_REQUEST_TMCODE, so the grant is completed
                        // in onRequestPermissionsResult, which repeats the read and persist steps.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_TMCODE);
                        Log.d(TAG, "alram ");
                    }
                }
            } else {
                GlobalData.getInstance().mImei = SetupData.GetUserImei(getApplicationContext());
                GlobalData.getInstance().mPhoneNumber = SetupData.GetUserNumber(getApplicationContext());

            }
        }
        catch (Exception e){

        }

        // These fields are filled on every creation regardless of permission; mManufacturer
        // actually holds Build.DEVICE, the device code name, not the maker.
        GlobalData.getInstance().mMobileInfo = Build.MODEL; //모델명
        GlobalData.getInstance().mManufacturer = android.os.Build.DEVICE; //기기명
        GlobalData.getInstance().mOsVersion = Build.VERSION.RELEASE; //os버전
        GlobalData.getInstance().mNetworksInfo = tm.getNetworkOperatorName(); //통신사

        Log.d(TAG, "IMEI: " + GlobalData.getInstance().mImei);
        Log.d(TAG, "MODEL: " + GlobalData.getInstance().mMobileInfo);
        Log.d(TAG, "MANUFACTURER: " + GlobalData.getInstance().mManufacturer);
        Log.d(TAG, "OSVersion: " + GlobalData.getInstance().mOsVersion);

        // Marks the user as logged in until a page calls login_check.
        mblog = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            // Mirrors the granted path in onCreate, so a permission granted after the prompt
            // yields the same cached and persisted identifiers.
            case PERMISSION_REQUEST_TMCODE:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG, "Permisson TM Seccess");

                    TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
                    GlobalData.initInstance();
                    GlobalData.getInstance().mImei = tm.getDeviceId();

                    String phonenum = tm.getLine1Number();
                    Log.d(TAG, "" + phonenum);
                    phonenum = CommonUtils.getLocalPhoneNumber(phonenum);
                    Log.d(TAG, "" + phonenum);

                    GlobalData.getInstance().mPhoneNumber = phonenum;

                    SetupData.SetUserInfoNotication(getApplicationContext(), tm.getDeviceId(), phonenum);
                }
                else
                {
                    Log.d(TAG, "permission Fail ");
                }

                break;
            }

            // The remaining cases only log; nothing is retried or read when these permissions are
            // granted.
            case PERMISSION_REQUEST_FNCODE:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG, "Permisson FN Seccess");
                }

                break;
            }

            case PERMISSION_REQUEST_WEXTERNAL:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG, "Permisson Write External Storeage Seccess");
                }

                break;
            }

            case PERMISSION_REQUEST_CAMERA:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG, "Permisson Camera Seccess");
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true in every back-key branch, so the system never sees the back press; other keys
        // go to the default handling.
        boolean returnValue = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            String url = mWebview.getUrl();

            Log.d(TAG, "Back 키 입력");
            // While a layer is open on a detail page, flagged by CallDetail("open"), back asks the
            // page to close it through app_close, using 'room' or 'date' according to mbJSType,
            // instead of navigating.
            if(mbLayerSet && url.startsWith("http://app.service.example/home/view/?p_no=")) {

                if(mbJSType)
                    mWebview.loadUrl("javascript:app_close('room')");
                else
                    mWebview.loadUrl("javascript:app_close('date')");
            }
            else if( url.startsWith("http://app.service.example/home/reservation2/?dd=")
                    && GlobalData.getInstance().mStrBackUrl.startsWith("http://pay.gateway.example/inc/inicis/mobile/return.php")) {
                mWebview.loadUrl(StartUrl);
            } else {

                // 온보딩 페이지로 외부에서 별도의 팝업형태로 실행을 시켰을 때 메인으로 가는 경우.
                if(url.startsWith("http://app.service.example/home/view/?p_no=") ) {
                    // Returns right after showing the dialog so MainActivity is not started;
                    // choosing yes only finishes this activity.
                    if ( mbfinishback ){
                        new AlertDialog.Builder(PopupActivity.this)
                                .setMessage("종료하시겠습니까?")
                                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish(); // 종료
                                    }
                                }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                        return true;
                    } else if( mbBackRefresh ) {
                        Activity main_act = (Activity)GlobalData.getInstance().mMainContext;
                        WebView MainWebview = (WebView) main_act.findViewById(R.id.main_webview);

                        if( m_strLimit.equals("") == true ) {
                            MainWebview.loadUrl(mstrRefreshUrl + "&skip=" + 0);
                        } else {
                            MainWebview.loadUrl(mstrRefreshUrl + "&skip=" + m_strLimit);
                        }

                        GlobalData.getInstance().mbDoubleGoBack = true;
                    }

                    // The shared return path: bring MainActivity forward, finish, clear
                    // mbPopupActActive, and apply the slide animation, which must follow finish()
                    // to take effect.
                    startActivity(mainin);

                    finish();

                    GlobalData.getInstance().mbPopupActActive = false;

                    overridePendingTransition(R.anim.anim_slide_left_to_center, R.anim.anim_slide_center_to_right);
                    return true;
                }


                // 온보딩 페이지인 경우
                if(url.indexOf("home/landing/?dd=TAglTSp5Kkw0H0Q=") >  0 ) {
                    mWebview.loadUrl("http://app.service.example/");
                    mWebviewClient.SetWantClear(true);
                } else {
                    // 푸시 랜딩 페이지인 경우 온보딩 페이지로 이동
                    if( url.indexOf("home/push_landing/?dd=") > 0) {
                        mWebview.loadUrl("http://app.service.example/home/landing/?dd=TAglTSp5Kkw0H0Q=");
                    }else {

                        // Closes any child window opened through the chrome client before the
                        // WebView's own history is used.
                        mWebChromClient.ClosePopup();

                        if(mWebview.canGoBack()){
                            Log.d(TAG, "뒤로가기 키 입력");
                            mWebview.goBack();
                        } else{

                            // Same exit rules as the detail-page branch above, applied once there
                            // is no history left.
                            if ( mbfinishback ){
                                new AlertDialog.Builder(PopupActivity.this)
                                        .setMessage("종료하시겠습니까?")
                                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish(); // 종료
                                            }
                                        }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                                return true;
                            }


                            if( mbBackRefresh ) {

                                Activity main_act = (Activity)GlobalData.getInstance().mMainContext;
                                WebView MainWebview = (WebView) main_act.findViewById(R.id.main_webview);

                                if( m_strLimit.equals("") == true ) {
                                    MainWebview.loadUrl(mstrRefreshUrl + "&skip=" + 0);
                                } else {
                                    MainWebview.loadUrl(mstrRefreshUrl + "&skip=" + m_strLimit);
                                }

                                GlobalData.getInstance().mbDoubleGoBack = true;
                            }

                            startActivity(mainin);

                            finish();

                            GlobalData.getInstance().mbPopupActActive = false;

                            overridePendingTransition(R.anim.anim_slide_left_to_center, R.anim.anim_slide_center_to_right);



                        }
                    }
                }
            }

        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent){

        // Runs when the activity is reused; because setIntent is not called, getIntent() elsewhere
        // still returns the original launching intent.
        super.onNewIntent(intent);
        try {
            Intent in = intent;
            Log.d(TAG, "Intent" );
            if( intent != null ) {

                String strParam = in.getDataString();

                Log.d(TAG, "Intent: " + strParam);

                String strSnsLogin = in.getStringExtra("SNSLogin");

                try{
                    // A missing SNSLogin extra is turned into "" so the equals checks below cannot
                    // fail on null.
                    if(TextUtils.isEmpty(strSnsLogin)){
                        strSnsLogin ="";
                    }
                    Log.d(TAG, "SNSLogin: " + strSnsLogin + strSnsLogin.equals("naver"));
                }catch(Exception e){

                }


                if( strSnsLogin.equals("naver") && strSnsLogin != null) {
                    String strNaverAcc = in.getStringExtra("NaverAccessToken");
                    String strNaverRef = in.getStringExtra("NaverRefreshToken");

                    // Both tokens are URL-encoded and posted as EUC-KR bytes to the Naver handler
                    // page; option 20 lets LogCombo later call Naver_logout.
                    final String strPostData = "access_token=" + CommonUtils.getURLEncode(strNaverAcc) + "&refresh_token=" + CommonUtils.getURLEncode(strNaverRef);

                    mWebview.postUrl("http://app.service.example/app/sns_naver.php", EncodingUtils.getBytes(strPostData, "EUC-KR"));

                    mLoginOption = 20;// 0 : 기본로그인, 10 : 카카오 로그인, 20 : 네이버 로그인, 30 : 페이스북, 40 : 다음

                } else {


                    try {
                        // A data string starting with "daum" marks a Daum redirect; a null data
                        // string throws here and is ignored, keeping the extra's value.
                        if (strParam.substring(0, 4).equals("daum") && strParam != null)
                            strSnsLogin = "daum";
                    } catch (Exception e) {

                    }

                    if (strSnsLogin.equals("daum") && strSnsLogin != null) {
                        // The token lies between "access_token=" (13 characters) and
                        // "&expires_in", e.g. "...access_token=abc&expires_in=3600" yields "abc";
                        // if either marker is missing, substring throws and the outer catch
                        // ignores the intent.
                        int sIndex = strParam.indexOf("access_token=");
                        int eIndex = strParam.indexOf("&expires_in");
                        String strDaumToken = strParam.substring(sIndex + 13, eIndex);
                        mWebview.loadUrl("http://app.service.example/app/sns_daum.php?access_token=" + strDaumToken);
                        mLoginOption = 40;// 0 : 기본로그인, 10 : 카카오 로그인, 20 : 네이버 로그인, 30 : 페이스북, 40 : 다음
                    } else if (strParam != null && strParam.equals("") == false) {
                        mWebview.loadUrl(strParam.substring(strParam.indexOf("http")));
                    } else if (in.getExtras() != null && in.getExtras().getInt("isrunurl") == 1) {
                        String coustomStartUrl = in.getExtras().getString("runurl");
                        if (coustomStartUrl != null && !coustomStartUrl.equals("")) {
                            mWebview.loadUrl(coustomStartUrl);
                        }
                    }
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public String GetMainUrl() {

        // Reads the extra from the original launching intent on every call and overwrites StartUrl
        // as a side effect, so StartUrl becomes null whenever the extra is absent.
        StartUrl = getIntent().getStringExtra("Url");
        if( StartUrl == null){
            return mMainUrl;

        } else {
            return StartUrl;
        }
    }

    public void SetMainUrl(String url) {
        mMainUrl = url;
    }

    /**
     * Set by CallDetail: true while the page reports an open layer, which changes what the back
     * key does on detail pages.
     */
    private boolean mbLayerSet = false;
    // 레이어 종류가 room 인지 여부
    private boolean mbJSType = false;
    // 외부 url로 실행된 경우 뒤로가기 시 종료 여부를 묻는다
    private boolean mbfinishback = false;


    // Native 명령을 위한 Class
    public class CustomNativeAccess
    {
        /**
         * Bridge methods run on the WebView's JavaScript thread, not the UI thread, which is why
         * those that touch views post their work through runOnUiThread or mHandler.
         */
        CustomNativeAccess() {
        }

        @android.webkit.JavascriptInterface
        public String versioncheck2() {

            // Reports the version twice: asynchronously by calling the page's ver_chk, and
            // synchronously as the return value.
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

        // 로그인 여부 체크를 위한 함수.
        @JavascriptInterface
        public void login_check(String strlogin) {

            // Any login_check call enables the main refresh on exit. Only the exact string "true"
            // counts as logged in, and LogCombo then updates MainActivity's icons.
            mbBackRefresh = true;

            if("true".equals(strlogin)) {
                mblog = true;
            }else{
                mblog = false;
            }
            Log.d(TAG, "login_check");
            LogCombo logCombo = new LogCombo();
            logCombo.start();
        }

        @JavascriptInterface
        public String get_deviceinfo() {
            Log.d(TAG, "Get_DEVICEINFO");
            String strDat = Get_DeviceInfo();
            return strDat;
        }

        @JavascriptInterface
        public void setting() {

            Log.d(TAG,  "Click Setting");

            // Opened with request code 100, which onActivityResult has no case for, so its result
            // reaches the default branch.
            Intent settingActivity = new Intent(getApplicationContext(), SettingActivity.class);
            settingActivity.putExtra("param", "이값은 부모폼에서 넘겨진 값입니다.");
            startActivityForResult(settingActivity, 100);
        }

        @JavascriptInterface
        //네이버 로그인
        public void Naver_login() {
            // Delegates to NaverLogin; the resulting tokens come back through onNewIntent with the
            // SNSLogin extra set to "naver".
            mNaverlogin.Naver_loging();
        }
        @JavascriptInterface
        //다음 로그인
        public void Daum_login() {
            mDaumlogin.Daum_loging();
        }

        @JavascriptInterface
        //구글 로그인
        public void Google_login() {
            // Called directly on the bridge thread; the sign-in result arrives in onActivityResult
            // under RC_SIGN_IN.
            startGoogleLogin();

        }

        @JavascriptInterface
        //페이스북 로그인
        public void Facebook_login() {


            Log.d(TAG, "facebook");
            // mHandler was created during construction on the main thread, so this post moves the
            // Facebook login onto the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    facebook_login();

                }
            });
        }

        @JavascriptInterface
        //카카오 로그인
        public void Kakao_login() {
            startKakaoLogin();

        }

        @JavascriptInterface
        public void UploadImg() {
            // setAction replaces ACTION_PICK with GET_CONTENT while keeping the image type and
            // multi-select flag; picked images only reach the PICK_FROM_GALLERY log.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            intent.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(intent, PICK_FROM_GALLERY);
        }

        @JavascriptInterface
        public void CallSMS(String smsnumber, String smstext) {
            // The smsto: URI sets the recipient and sms_body fills the text; the user still sends
            // it from the messaging app.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsnumber));
            smsIntent.putExtra("sms_body", smstext);
            startActivity(smsIntent);
        }

        @JavascriptInterface
        public void EventAlert(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads a page-supplied URL; the load is posted because WebView calls must run
                    // on the UI thread.
                    mWebview.loadUrl(url);
                }
            });
        }


        @JavascriptInterface
        public void DaumMap(String slati, String slongi) {

            Log.d(TAG,  "DaumMap");
            Log.d(TAG, "Data:" + slati + "," + slongi);

            // A new GpsInfo is created on each call; the route starts at the current fix, e.g.
            // current 34.7,127.7 and target 34.8,127.6 give
            // "...?sp=34.7,127.7&ep=34.8,127.6&by=CAR".
            mGps = new GpsInfo(PopupActivity.this);
            if (mGps.isGetLoaction() == true) {
                double latitude = mGps.getLatitude();
                double longitude = mGps.getLongitude();

                String strStringParams = "daummaps://route?sp=" + latitude + "," + longitude + "&ep="+slati+","+slongi+"&by=CAR";

                final Intent intentTerm = new Intent (Intent.ACTION_VIEW);
                intentTerm.addCategory(Intent.CATEGORY_BROWSABLE);
                intentTerm.addCategory(Intent.CATEGORY_DEFAULT);
                intentTerm.setData(Uri.parse(strStringParams));

                // resolveActivity returns null when no installed app handles the route URI, in
                // which case a toast asks the user to install the map app.
                if (intentTerm.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intentTerm, MainActivity.REQUEST_CODE_DAUM_MAP);
                } else {
                    toast("다음지도앱을  설치해 주세요");
                }
            }
            else
            {
                // Without a location fix, the user is sent to GpsInfo's settings prompt instead.
                mGps.showSettingsAlert();
            }

        }

        // 실행 중인 프로세스 목록을 로그로 출력
        @JavascriptInterface
        public void Allkillprocess(){

            allKillRunningApps();

        }

        // 상세 페이지 종료 시 메인 웹뷰에서 전달받은 url을 연다
        @JavascriptInterface
        public void DetailViewFinish2(final String strUrl) {

            // Written on the bridge thread and read later in the UI runnable, so the URL loaded in
            // MainActivity is the one passed here.
            mMainUrl = strUrl;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Loads the URL in MainActivity's WebView before bringing that activity
                    // forward and finishing this one.
                    Activity main_act = (Activity)GlobalData.getInstance().mMainContext;
                    WebView MainWebview = (WebView)main_act.findViewById(R.id.main_webview);

                    MainWebview.loadUrl(mMainUrl);

                    startActivity(mainin);

                    finish();

                    GlobalData.getInstance().mbPopupActActive = false;

                    overridePendingTransition(R.anim.anim_slide_left_to_center, R.anim.anim_slide_center_to_right);
                }
            });
        }

        //상세 페이지 뒤로갈시 메인으로 가게 하기 위하여 디테일 페이지에서 js연동 디테일 페이지 종료시 리턴 param:true or false
        @JavascriptInterface
        public void DetailViewFinish(final String IsMain  ){
            Log.d(TAG+" : "," DetailViewFinish()");

            // startsWith accepts any value beginning with "true"; that branch always resets
            // MainActivity to the site root and skips the exit confirmation.
            if(IsMain.startsWith("true")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Activity main_act = (Activity)GlobalData.getInstance().mMainContext;
                        WebView MainWebview = (WebView)main_act.findViewById(R.id.main_webview);

                        MainWebview.loadUrl("http://app.service.example/");

                        startActivity(mainin);

                        finish();

                        GlobalData.getInstance().mbPopupActActive = false;

                        overridePendingTransition(R.anim.anim_slide_left_to_center, R.anim.anim_slide_center_to_right);
                    }
                });
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The false branch repeats the back-key exit rules: confirm exit for
                        // external launches, otherwise optional refresh, then return.
                        if ( mbfinishback ){
                            new AlertDialog.Builder(PopupActivity.this)
                                    .setMessage("종료하시겠습니까?")
                                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish(); // 종료
                                        }
                                    }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                            return ;
                        }


                        if( mbBackRefresh ) {

                            Activity main_act = (Activity)GlobalData.getInstance().mMainContext;
                            WebView MainWebview = (WebView) main_act.findViewById(R.id.main_webview);

                            if( m_strLimit.equals("") == true ) {
                                MainWebview.loadUrl(mstrRefreshUrl + "&skip=" + 0);
                            } else {
                                MainWebview.loadUrl(mstrRefreshUrl + "&skip=" + m_strLimit);
                            }

                            GlobalData.getInstance().mbDoubleGoBack = true;
                        }

                        startActivity(mainin);

                        finish();

                        GlobalData.getInstance().mbPopupActActive = false;

                        overridePendingTransition(R.anim.anim_slide_left_to_center, R.anim.anim_slide_center_to_right);

                    }
                });
            }
        }

        //빠른예분 풀방체크 콜백 방식
        @JavascriptInterface
        public void IsFullRoom(final String strIsFull){

            //콜백이 나느냐 안나느냐에 따라 상세페이지 종료할때 새로고침 할지 안할지 결정 한다.
            if(strIsFull.equals("true"))
            {
                // A full-room report arms the main refresh on exit and asks the WebView client to
                // clear via SetWantClear(true); any other value disarms the refresh.
                mbBackRefresh = true;
                mWebviewClient.SetWantClear(true);
            }
            else
            {
                mbBackRefresh = false;
            }
        }

        @JavascriptInterface
        public void CallDetail(String isCallLayer, String type ){

            // Both flags take exact string matches; anything other than "open" or "room" clears
            // them, which turns the back-key layer handling off.
            if(isCallLayer.equals("open"))
            {
                mbLayerSet = true;
            }
            else
            {
                mbLayerSet = false;
            }

            if(type.equals("room"))
            {
                mbJSType = true;
            }
            else
            {
                mbJSType = false;
            }
        }



        // KCP 결제 데모 호출 메소드들
        @JavascriptInterface
        public void actionPayDemo() {
            // All three payment demos share ACTIVITY_PAYDEMO, so one onActivityResult case reports
            // their "ActivityResult" extra.
            Intent intent = new Intent();
            intent.setClass(PopupActivity.this, PayDemoActivity.class);
            startActivityForResult(intent, ACTIVITY_PAYDEMO);
        }

        @JavascriptInterface
        public void actionPayScriptXDemo() {
            Intent intent = new Intent();
            intent.setClass(PopupActivity.this, PayDemoScriptXActivity.class);
            startActivityForResult(intent, ACTIVITY_PAYDEMO);
        }

        @JavascriptInterface
        public void actionAcntPayDemo() {
            Intent intent = new Intent();
            intent.setClass(PopupActivity.this, AcntPayDemoActivity.class);
            startActivityForResult(intent, ACTIVITY_PAYDEMO);
        }


    }

    class LogCombo extends Thread {
        @Override
        public void run() {
            try {
                // Runs on a separate thread, so any exception here, such as a missing main
                // context, is swallowed and the icons stay unchanged.
                Activity main_act = (Activity)GlobalData.getInstance().mMainContext;
                final ImageView myinfoimg_off = (ImageView) main_act.findViewById(R.id.btn_buttom_myinfo);
                final ImageView myinfoimg_on1 = (ImageView) main_act.findViewById(R.id.btn_buttom_myinfo_on1);
                final ImageView myinfoimg_on2 = (ImageView) main_act.findViewById(R.id.btn_buttom_myinfo_on2);
                // View visibility changes are posted to the main thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When mblog is true, the off icon is shown and the SDK recorded in
                        // mLoginOption is logged out; option 0 logs out nothing. When false, the
                        // first on icon is shown.
                        if (mblog) {
                            Log.d(TAG, "logout");
                            myinfoimg_off.setVisibility(View.VISIBLE);
                            myinfoimg_on1.setVisibility(View.INVISIBLE);
                            myinfoimg_on2.setVisibility(View.INVISIBLE);

                            if (mLoginOption == 20) {
                                mNaverlogin.Naver_logout();
                            }

                            if ( mLoginOption == 40 ) {
                                mDaumlogin.onLogOut();
                            }

                            if ( mLoginOption == 10 ) {
                                unLinkKakao();
                            }

                            if ( mLoginOption == 30 ) {
                                facebook_logout();
                            }
                        } else {
                            Log.d(TAG, "login");
                            myinfoimg_off.setVisibility(View.INVISIBLE);
                            myinfoimg_on1.setVisibility(View.VISIBLE);
                            myinfoimg_on2.setVisibility(View.INVISIBLE);
                        }

                    }

                });
            }catch (Exception e){

            }

        }
    }

    public String Get_DeviceInfo() {
        // Nine fields in fixed order (adID, androidId, registerID, imei, model, device, operator,
        // os version, phone) joined by eight pipes; unset fields appear as "null".
        String strRtn = GlobalData.getInstance().mAdID + "|" + GlobalData.getInstance().mAndroidId + "|" + GlobalData.getInstance().mRegisterID + "|";
        strRtn += GlobalData.getInstance().mImei + "|" + GlobalData.getInstance().mMobileInfo + "|" + GlobalData.getInstance().mManufacturer + "|";
        strRtn += GlobalData.getInstance().mNetworksInfo + "|" + GlobalData.getInstance().mOsVersion  + "|" + GlobalData.getInstance().mPhoneNumber;
        return strRtn;
    }

    // 구글 로그인 시작
    public void startGoogleLogin() {
        // Each call builds a fresh GoogleSignInOptions and client and resets mAuth before
        // launching the chooser.
        Log.d(TAG,  "startgoogleLogin");

        // The ID token requested for default_web_client_id is what firebaseAuthWithGoogle and the
        // server page later receive.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build();

        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(Auth.GOOGLE_SIGN_IN_API,gso)
                .build();

        mAuth = FirebaseAuth.getInstance();

        signIn();
    }

    private void signIn() {
        // Launches the account picker; the result arrives in onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void startKakaoLogin(){
        Log.d(TAG,  "startKakaoLogin");
        // LoginKakaoActivity is expected to return an "access_token" extra, read under
        // REQUEST_CODE_KAKO_LOGIN.
        Intent intent = new Intent(PopupActivity.this, LoginKakaoActivity.class);
        startActivityForResult(intent, REQUEST_CODE_KAKO_LOGIN);
    }


    // 카카오 로그아웃
    public void KakaoLogout(){
        UserManagement.requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
            }
        });
    }

    // 카카오 연동해제
    public void unLinkKakao() {
        // Revokes the Kakao app link, not just the session; called by LogCombo when mLoginOption
        // is 10, with each outcome reported by toast or log.
        UserManagement.requestUnlink(new UnLinkResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.e(TAG, errorResult.toString());
                toast("연동해제 오류\n"+errorResult.toString());
            }
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.e(TAG, errorResult.toString());
                toast("연동해제 오류\n"+errorResult.toString());
            }
            @Override
            public void onNotSignedUp() {
                Log.i(TAG, "onNotSignedUp()");
            }

            @Override
            public void onSuccess(Long userId) {
                Log.i(TAG, "onSuccess()");
                toast("연동해제 완료");
            }
        });
    }

    // 토스트 메시지를 생성하는 함수를 만들어 주었습니다.
    public void toast(String msg) {
        // Uses the activity context and a short duration for all messages in this class.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void facebook_logout() {
        LoginManager.getInstance().logOut();
    }

    public void facebook_login(){
        // Login is started before the callback is registered; this works because the result
        // arrives later through onActivityResult and callbackManager. Each call registers the
        // callback again.
        LoginManager.getInstance().logInWithReadPermissions(PopupActivity.this, Arrays.asList("public_profile","email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.d(TAG, "onSuccess");

                // The Graph request only logs the profile and sets the activity result; the server
                // handoff below does not wait for it.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject jsonObject,
                                    GraphResponse graphResponse) {

                                if (graphResponse.getError() == null) {
                                    Log.i(TAG, "user:" + jsonObject.toString());
                                    setResult(Activity.RESULT_OK);
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields","id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

                // The access token goes to the server page as a GET parameter immediately; option
                // 30 makes LogCombo call facebook_logout later.
                mWebview.loadUrl("http://app.service.example/app/sns_facebook.php?access_token="+loginResult.getAccessToken().getToken());
                mLoginOption = 30;// 0 : 기본로그인, 10 : 카카오 로그인, 20 : 네이버 로그인, 30 : 페이스북, 40 : 다음
            }
            @Override
            public void onCancel() {
                Log.d(TAG, "cancel");
            }
            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "error");
                error.printStackTrace();
            }
        });
    }

    /**
     * Only logs each running process with its label; entries whose application info cannot be read
     * are skipped silently.
     */
    public void allKillRunningApps() {
        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = this.getPackageManager();

        while(i.hasNext()){
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));

                String ProcessName = info.processName;

                Log.d(TAG, "ProcessName: " + ProcessName + "\t\t pid: " + info.pid + " \t\t packagename: " + c.toString()
                );
            } catch (Exception e) {
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        // Firebase receives only the Google ID token; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this,  new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                         // The success toast is shown for every completion; on failure a second
                         // toast follows it.
                         Toast.makeText(PopupActivity.this,
                         "로그인 성공.",
                         Toast.LENGTH_SHORT).show();

                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Toast.makeText(PopupActivity.this,"로그인 실패.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }




    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
     // Handled before the switch, and the switch is still evaluated for this request code
     // afterwards.
     if(requestCode == RC_SIGN_IN) {	//로그인 결과 처리
            Log.d(TAG, "TEST onActivityResult:");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if(result.isSuccess()){

                final GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);

                String accessToken = result.getSignInAccount().getIdToken();
                String user_id = result.getSignInAccount().getId();
                String name = result.getSignInAccount().getDisplayName();
                String email =result.getSignInAccount().getEmail();


                final String strPostData = "access_token=" + CommonUtils.getURLEncode(accessToken);
                try {
                    // The token and user ID are URL-encoded, while the name and email are passed
                    // raw into Base64Xor; the user ID is URL-encoded first and then XOR-encoded.
                    String query = URLEncoder.encode(accessToken,"utf-8");

                    String query2 = URLEncoder.encode(user_id,"utf-8");
                    String query3 = name;
                    String query4 = email;
                    mWebview.loadUrl("http://app.service.example/app/sns_google.php?access_token="+query+"&gubun=android&user_id="+Base64Xor(query2)+"&name="+Base64Xor(query3)+"&email="+Base64Xor(query4));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }



            }else{
                Toast.makeText(this,"로그인오류",Toast.LENGTH_SHORT).show();
            }
        }

        switch (requestCode) {
            case REQUEST_CODE_KAKO_LOGIN: {
                // A cancelled Kakao login may return no intent, so a null data ends the case
                // before any extra is read.
                if (data == null) {
                    break;
                }
                if (resultCode == RESULT_OK) {
                    String accessToken = data.getStringExtra("access_token");

                    // Unlike the Naver post, the body is sent as UTF-8 bytes; option 10 later
                    // selects unLinkKakao.
                    String strPostData = "access_token=" + CommonUtils.getURLEncode(accessToken);
                    mWebview.postUrl("http://app.service.example/app/sns_kakao.php", EncodingUtils.getBytes(strPostData, "utf-8"));

                    mLoginOption = 10;
                }
                break;
            }
            case ACTIVITY_PAYDEMO: {
                if (resultCode == RESULT_OK) {
                    // On success, the payment demo's "ActivityResult" extra is shown; any other
                    // result code shows a generic unknown-result message.
                    Toast.makeText(this, data.getExtras().getString("ActivityResult"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "결과 알수 없음 (취소 또는 오류 발생)", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case MainActivity.REQUEST_CODE_DAUM_MAP: {
                Log.d(TAG, "daummaps return");
                break;
            }
            case PICK_FROM_GALLERY: {
                try {
                    // Only multi-select results carry ClipData; a single pick arrives through
                    // getData() and is not logged here.
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            String path = MainActivity.getRealPathFromURI(getApplicationContext(), uri);
                            Log.i("TAG", "image: " + path);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            default: {
                // Unmatched codes, including Facebook's, go to super and then to callbackManager,
                // which is how facebook_login receives its result.
                super.onActivityResult(requestCode, resultCode, data);
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

    }


    @Override
    protected void onResume() {
        Log.d("dd", "onResume()");

        if(getIntent() != null) {

            // Checks the original launching intent on every resume: any data URI containing "ok"
            // (e.g. "...?result=ok") triggers kakaopayDlp.getAuthInfo, otherwise closeServerDlp.
            Uri uri = getIntent().getData();
            if (uri != null) {
                if (uri.toString().contains("ok")) {
                    mWebview.loadUrl("javascript:kakaopayDlp.getAuthInfo()");
                } else {
                    mWebview.loadUrl("javascript:kakaopayDlp.closeServerDlp()");
                }
            }
        }
        // The page scripts are queued before the superclass resume runs.
        super.onResume();
    }

    public String Base64Xor(String strData)
    {
        // getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII names become
        // several bytes before XOR.
        byte [] tempdata = strData.getBytes();
        for(int i=0;i< tempdata.length;i++) {
            // Each byte is XORed with the key character at index i modulo the key length, so the
            // key repeats every eight bytes (byte 9 uses key[1]); applying the same XOR again
            // restores the bytes.
            tempdata[i]^=mchrXorKey[i% mchrXorKey.length];
        }
        Log.d("XOR : ", tempdata.toString());
        // NO_WRAP keeps the Base64 output on one line so it can be appended to a URL query.
        return Base64.encodeToString(tempdata, Base64.NO_WRAP);
    }
}
