/*
 * Routes each link a popup WebView tries to open: store, intent, messaging, phone, payment-app and
 * card-app URLs go to other apps through intents, and plain http(s) pages load in place. It also
 * runs the popup's loading overlay, records the previous URL in shared global data, and swaps the
 * WebView for a network notice when offline. The constructor must get an Activity containing the
 * expected view ids, since the page callbacks use those views. A payment or card app that is not
 * installed leads either to a store page or to an install prompt built by showDialog.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.net.URISyntaxException;
import java.util.Hashtable;

import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.view.MainActivity;
import kr.co.go.yeosucablecar.app.view.PopupActivity;

public class PopupWebviewClient extends WebViewClient {
    private static final String TAG = "PopupWebviewClient";
    public static final String INTENT_PROTOCOL_START = "intent:";
    public static final String INTENT_PROTOCOL_INTENT = "#intent;";
    public static final String INTENT_PROTOCOL_END = ";end";
    public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";
    private static final int DIALOG_PROGRESS_WEBVIEW = 0;
    private static final int DIALOG_PROGRESS_MESSAGE = 1;
    private static final int DIALOG_ISP = 2;
    private static final int DIALOG_CARDAPP = 3;
    /**
     * Static, so it is shared by every instance. It holds the card issuer key that
     * showDialog(DIALOG_CARDAPP) reads, so it must be set just before that call.
     */
    private static String DIALOG_CARDNM = "";

    /**
     * One-shot flag: when set, the next onPageFinished clears the WebView history and then resets
     * it.
     */
    private boolean mWantClear = false;
    private ProgressBar mLoadingProgressBar = null;

    private AlertDialog alertIsp; // 모바일 ISP브라우저 설치 알림 Alert

    private Context mContext;

    boolean mbReSizingOnce = true;
    ViewGroup.LayoutParams params; // 웹뷰 Layout

    //Animation
    private Animation bm_up_Ani;
    private Animation bm_down_Ani;
    private Animation bl_up_Ani;
    private Animation bl_down_Ani ;

    //권한사용
    private final int PERMISSION_REQUEST_TMCODE = 1234;

    float height;
    /**
     * Fallback timer that hides the loading overlay five seconds after a page starts, even if no
     * finish callback arrives.
     */
    CountDownTimer mCountDdownTimer = null;

    FrameLayout mFr_loading;
    ImageView mimg_loading;
    AnimationDrawable mAni_loading;
    RelativeLayout RL_main;
    FrameLayout FL_webview;
    WebView m_thiswebview;
    LinearLayout m_netchk_ll;

    /**
     * URL of the last finished page; onPageFinished moves it into the global back URL before
     * replacing it.
     */
    String CurrentUrl = "";

    /**
     * Views are looked up only when the context is an Activity; otherwise every view field stays
     * null, and the page callbacks and Network_chk need them.
     */
    public PopupWebviewClient (Context mainContext)
    {
        mContext = mainContext;

        if ( mainContext instanceof Activity ) {
            Activity main_act = (Activity) mainContext;

            mLoadingProgressBar = (ProgressBar) main_act.findViewById(R.id.progressbar_Horizontal);

            mFr_loading = (FrameLayout)main_act.findViewById(R.id.fr_loading);
            mimg_loading = (ImageView)main_act.findViewById(R.id.loading);
            mimg_loading.setBackgroundResource(R.drawable.sun_progress);
            // The cast holds only if the drawable set just above is an animation list; start and
            // stop in the page callbacks depend on it.
            mAni_loading = (AnimationDrawable)mimg_loading.getBackground();

            RL_main = (RelativeLayout)main_act.findViewById(R.id.main_layout);

            FL_webview = (FrameLayout)main_act.findViewById(R.id.fr_webview);
            m_thiswebview = (WebView)main_act.findViewById(R.id.main_webview);
            m_netchk_ll = (LinearLayout)main_act.findViewById(R.id.main_netchk_llview);
        }
    }

    public void SetWantClear(boolean wantClear) {
        mWantClear = wantClear;
    }

    public boolean IsWantClear() {
        return mWantClear;
    }
    /**
     * Returns true when the URL was handled outside the WebView and false or the default result
     * when the WebView should load it. The branches are tested in order, so a URL caught by an
     * earlier prefix never reaches a later one.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Built for every URL. Later branches use its data string as the raw URL for prefix
        // checks, and the last intent branch launches it as is.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra("com.android.browser.application_id", mContext.getPackageName());
        Log.d("shouldOverrideUrlLoading", url);

        if (url.startsWith("intent://")) {
            try {
                Log.d("vm", url);
                Intent intent2 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                intent2.setComponent(null);
                intent2.setSelector(null);
                mContext.startActivity(intent2);
            } catch (ActivityNotFoundException ex) {
                // Fallback when no app takes the intent: the package name is cut out of the URL
                // and opened in the store. For "...;package=com.a.b;end" with ";package=" at index
                // 20, the name runs from index 29 up to the next ';', giving "com.a.b". Without a
                // package, true is still returned, so nothing loads.
                int idx = url.indexOf(";package=");
                if (idx < 0) return true;
                int idx2 = url.indexOf(";", idx+10);

                if(idx2<0)
                    idx2 = url.length();
                Log.d("TAG", "start:"+idx+10+"end:"+idx2);
                String pkg = url.substring(idx+9, idx2);
                Log.d("MSG",pkg);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +pkg)));
            } catch (URISyntaxException e) {}
            return true;
        }

        // intent: 스킴의 ";end" 앞부분을 직접 실행
        if (url.startsWith(INTENT_PROTOCOL_START)) {
            // This branch only sees "intent:" URLs without "//", because those with it returned
            // above. Without ";end", false lets the WebView try the URL itself.
            final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
            final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_END);
            if (customUrlEndIndex < 0) {
                return false;
            } else {
                Log.d("MSG(url)",url);
                final String customUrl = url.substring(customUrlStartIndex , customUrlEndIndex);
                try {
                    Log.d("MSG(0)",customUrl);
                    mContext.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl)) );
                } catch (ActivityNotFoundException e) {
                    int idx = url.indexOf("package");
                    if (idx < 0) return true;
                    int idx2 = url.indexOf(";",idx);

                    if(idx2<0){
                        idx2 = url.length();
                    }
                    // Offset 8 skips "package=", so ";package=com.x;end" yields "com.x". The first
                    // "package" anywhere in the URL is used.
                    String pkg = url.substring(idx+8,idx2);
                    Log.d("MSG", pkg);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkg))); // 보통 구글플레이로 이동
                }
                return true;
            }
        }


        Log.d("MSG(1)",url);

        // kakao로 보내기 예외처리
        try {
            // kakaolink URLs go to loadkakao. Any exception from the launch shows a toast and
            // falls through to the remaining checks, not returning here.
            if(url.startsWith("kakaolink")) {
                Log.d("MSG","kakao?");
                loadkakao(url);
                return true;
            }
        } catch (Exception e) {
            Toast.makeText(mContext,"\uce74\uce74\uc624\ud1a1\uc744 \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
        }

// 전화걸기 예외처리
        if(url.startsWith("tel:")){
            // The call is placed only when READ_PHONE_STATE is already granted, the device has
            // telephony and CALL_PHONE is granted. Otherwise the check may only ask for
            // permission, so the user has to tap the link again.
            if(chkTelephoneService()){
                PackageManager pm = mContext.getPackageManager();
                if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                        && mContext.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    mContext.startActivity(i);
                }
            }
            // Returned whether or not a call was made, so a tel: URL never loads in the WebView.
            return true;

        } // ISP 결제 예외처리
        else if (url.startsWith("ispmobile:") || url.startsWith("vguardstart:") || url.startsWith("vguardcheck:")
                || url.startsWith("vguardend:") || url.startsWith("smsshinhanansimclick:") || url.startsWith("ahnlabv3mobile:")
                || url.startsWith("droidxantivirus") || url.startsWith("market:")) {
            Log.d("PAY",url);
            // Payment and security-app URLs, including any starting with "market:", are handled
            // only when the host is a PopupActivity. Otherwise, or after a failed launch, false
            // lets the WebView load them.
            if(mContext instanceof PopupActivity) {
                PopupActivity popupActivity = (PopupActivity) mContext;

                Intent i;

                try {
                    i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    return false;
                }
                // intent is rebuilt from the parsed data, so the failure check on
                // droidxantivirusweb below tests the parsed target, not the raw URL.
                Uri uri = Uri.parse(i.getDataString());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setComponent(null);
                i.setSelector(null);
                try {
                    popupActivity.startActivity(i);
                    if (url.startsWith("ispmobile:")) {
                        Log.d("PAY","TEST");
                    }
                    return true;
                } catch (ActivityNotFoundException e) {
                    // If the ISP app is missing, the WebView loads its fixed download page. If the
                    // antivirus target is missing, the store search is opened instead.
                    if (url.startsWith("ispmobile://")) {
                        Log.d("PopupWebviewClient","ispmobile");
                        view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                    }else if(intent.getDataString().startsWith("droidxantivirusweb")) {
                        Intent hydVIntent = new Intent(Intent.ACTION_VIEW);
                        hydVIntent.setData(Uri.parse("market://search?q=net.nshc.droidxantivirus"));
                        popupActivity.startActivity(hydVIntent);
                    }
                }

            }
            return false;

        } else if(intent.getDataString().startsWith("hdcardappcardansimclick://") || intent.getDataString().startsWith("shinhan-sr-ansimclick://") ||
                intent.getDataString().startsWith("mpocket.online.ansimclick://") || intent.getDataString().startsWith("lottesmartpay://") ||
                intent.getDataString().startsWith("lotteappcard://") || intent.getDataString().startsWith("kb-acp://") ||
                intent.getDataString().startsWith("hanaansim://") || intent.getDataString().startsWith("samsungpay://")) { // 카드 앱 설치 및 결제
            // The parsed intent's data is launched as a plain view intent. If no app handles it,
            // the matching issuer key is stored and an install prompt is shown. Because the outer
            // test already matched one of these eight prefixes, one catch branch always runs and
            // returns false.
            Intent capp;
            try {
                capp = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }
            Uri uri = Uri.parse(capp.getDataString());
            Intent capp1 = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(capp1);
                return true;
            } catch (ActivityNotFoundException e) {
                if(intent.getDataString().startsWith("hdcardappcardansimclick://")) {
                    DIALOG_CARDNM = "HYUNDAE";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }else if(intent.getDataString().startsWith("shinhan-sr-ansimclick://")) {
                    DIALOG_CARDNM = "SHINHAN";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }else if(intent.getDataString().startsWith("mpocket.online.ansimclick://")) {
                    DIALOG_CARDNM = "SAMSUNG";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }else if(intent.getDataString().startsWith("lottesmartpay://")) {
                    DIALOG_CARDNM = "LOTTE";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }else if(intent.getDataString().startsWith("lotteappcard://")) {
                    DIALOG_CARDNM = "LOTTEAPPCARD";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }else if(intent.getDataString().startsWith("kb-acp://")) {
                    DIALOG_CARDNM = "KB";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }else if(intent.getDataString().startsWith("hanaansim://")) {
                    DIALOG_CARDNM = "HANASK";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }else if(intent.getDataString().startsWith("samsungpay://")) {
                    DIALOG_CARDNM = "SAMSUNGPAY";
                    showDialog(DIALOG_CARDAPP).show();
                    return false;
                }
            }
        }


        // This cast assumes the context is an Activity. A non-Activity context would throw here
        // for any URL that reaches this point.
        Activity main_act = (Activity) mContext;

        //1.apk 다운로드	마법사	처음
        if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")) {
            // APK 경로
            MainActivity.DownloadFiles(url, "tempVaccine.apk");
            // The download is handed to MainActivity, and then the default handling decides
            // whether the WebView also loads the URL.
            return super.shouldOverrideUrlLoading(view, url);

        }
        //2.apk 다운로드 통합 앱카드
        else if ((url.startsWith("http://") || url.startsWith("https://")) && (url.contains("market.android.com") || url.contains("m.ahnlab.com/kr/site/download"))) {
            // 구글  마켓(Google PlayStore)으로 이동.
            Intent temp_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Store and vendor download pages in http(s) form open in an external viewer; false is
            // returned when nothing can show them.
            try {
                mContext.startActivity(temp_intent);
            } catch (ActivityNotFoundException e){
                return false;
            }
            return true;

        } else if (url != null && (url.contains("vguard") || url.contains("droidxantivirus") || url.contains("smhyundaiansimclick://") || url.contains("smshinhanansimclick://")
                || url.contains("smshinhancardusim://") || url.contains("smartwall://") || url.contains("appfree://") || url.contains("v3mobile") || url.endsWith(".apk")
                || url.contains("market://")|| url.contains("ansimclick") || url.contains("market://details?id=com.shcard.smartpay") || url.contains("shinhan-sr-ansimclick://"))) {
            // The URL is parsed first so that a malformed URI returns false before anything is
            // launched. Parsing also logs the scheme and data of the result.
            Intent temp_intent = null;
            try {
                temp_intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                Log.e("intent getScheme -->", temp_intent.getScheme());
                Log.e("intent DataString -->", temp_intent.getDataString());
            } catch (URISyntaxException ex) {
                Log.e("Browser", "Bad URI " + url + ":" + ex.getMessage());
                return false;
            }
            try {
                // intent 스킴이 아니면 원래 URL로 외부 앱 실행
                if (!url.startsWith("intent")) {
                    // This is the view intent built at the top of the method, with the browsable
                    // category and the package-name extra.
                    mContext.startActivity(intent);
                    return true;
                }
                // For URLs that start with "intent" but not "intent:", an unresolvable target
                // sends the user to a store search for its package. If it names no package, true
                // is returned and nothing happens.
                if (mContext.getPackageManager().resolveActivity(temp_intent, 0) == null) {
                    String packagename = temp_intent.getPackage();
                    if (packagename != null) {
                        Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                        temp_intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(temp_intent);
                    }
                    return true;
                }
                temp_intent.addCategory(Intent.CATEGORY_BROWSABLE);
                temp_intent.setComponent(null);
                temp_intent.setSelector(null);
            } catch (ActivityNotFoundException e) {
                Log.e("error ===>", e.getMessage());
                e.printStackTrace();
                return false;
            }
            try {
                // Request code -1 asks for no result. startActivityIfNeeded returns false without
                // throwing when the current activity already handles the intent, and that return
                // value is ignored.
                main_act.startActivityIfNeeded(temp_intent, -1);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            return true;
        } else {
            // Web and script URLs get the default handling. Every other scheme is parsed and its
            // data opened in an external app.
            if ((url.startsWith("http://") || url.startsWith("https://")) || url.startsWith("javascirpt")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            Log.d("PopupWebviewClient", "http");
            Intent i;

            try {
                // A URI that cannot be parsed returns false, so the WebView tries the URL itself.
                i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }

            Uri uri = Uri.parse(i.getDataString());
            Intent etcintent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(etcintent);
                // Only URLs starting with the nine characters "kakaoplus" are reported as handled
                // after launch. A URL shorter than nine characters throws here, and the generic
                // catch swallows it.
                if("kakaoplus".equals(url.substring(0,9))) {
                    return true;
                }

            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached by the card-app URLs that launch successfully are not, since they return, but by
        // any launch that failed or wasn't a kakaoplus URL; the WebView then decides as it would
        // by default.
        return super.shouldOverrideUrlLoading(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("onPageStarted : ", url);

        // Each page start shows the overlay and starts its animation. A new five-second timer
        // replaces any pending one, so only the newest load can hide the overlay through the
        // timer.
        super.onPageStarted(view, url, favicon);

        mFr_loading.setVisibility(View.VISIBLE);
        mimg_loading.setVisibility(View.VISIBLE);
        mAni_loading.start();

        if (mCountDdownTimer != null) mCountDdownTimer.cancel();
        mCountDdownTimer = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish()
            {
                mAni_loading.stop();
                mimg_loading.setVisibility(View.INVISIBLE);
                mFr_loading.setVisibility(View.INVISIBLE);
            }
        }.start();

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(TAG, "onPageFinished : " + url);

        // The previous CurrentUrl becomes the back URL before CurrentUrl moves on. After pages A
        // and then B finish, the back URL is A and CurrentUrl is B; after the first page it is the
        // empty string.
        GlobalData.getInstance().mStrBackUrl = CurrentUrl;
        CurrentUrl = url;

        // Runs on every finished page, so an offline state found after a load hides the WebView
        // behind the network notice.
        Network_chk();

        // Progress End
        mAni_loading.stop();
        mimg_loading.setVisibility(View.INVISIBLE);
        mFr_loading.setVisibility(View.INVISIBLE);

        super.onPageFinished(view, url);

        // History is cleared only after the new page has finished, so that page stays as the only
        // entry. The flag is then reset, so this happens once per request.
        if (IsWantClear()) {
            view.clearHistory();
            SetWantClear(false);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors are only logged; the overlay is left to the timer or a later finish
        // callback.
        Log.d(TAG, "On Page error:" + errorCode + " " + description + " " + failingUrl);
    }

    /**
     *	Load kakao Link
     *	@param Url
     *	@return void

     */
    public void loadkakao(String Url) {
        Log.d("TAG", "kakao.talk");

        String kakaoUrl = Url;
        // Launches the link as a browsable view intent tagged with the KakaoTalk package as the
        // application id extra. A missing handler throws to the caller, which shows a toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(kakaoUrl));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra("com.android.browser.application_id", "com.kakao.talk");
        mContext.startActivity(intent);

    }


    /**
     * Builds a dialog but never shows it; callers call show(). DIALOG_CARDAPP reads the static
     * DIALOG_CARDNM, so that key must be set first.
     */
    protected Dialog showDialog(int id) {
        Dialog dialog = null;
        Log.d(TAG, "showDialog");
        switch (id) {
            case DIALOG_PROGRESS_WEBVIEW:
                ProgressDialog androidProgressDialog = new ProgressDialog(mContext);
                androidProgressDialog.setMessage("\ub85c\ub529\uc911\uc785\ub2c8\ub2e4 \n \uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.");
                androidProgressDialog.setIndeterminate(true);
                androidProgressDialog.setCancelable(true);
                dialog = androidProgressDialog;
                break;
            case DIALOG_ISP:
                Log.d(TAG, "dislogisp");
                alertIsp = new AlertDialog.Builder(mContext).
                        setIcon(android.R.drawable.ic_dialog_alert).
                        setTitle("\uc54c\ub9bc").
                        setMessage("\ubaa8\ubc14\uc77c ISP \uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4 \n \uc124\uce58\ub97c \ub20c\ub7ec \uc9c4\ud589\ud574 \uc8fc\uc2ed\uc2dc\uc694 \n\ucde8\uc18c\ub97c \ub204\ub974\uba74 \uacb0\uc81c\uac00 \ucde8\uc18c \ub429\ub2c8\ub2e4").
                        setPositiveButton(
                                "\uc124\uce58", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String ispUrl = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp";
                                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(ispUrl));
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.putExtra("com.android.browser.application_id","kvc.jjy.MispAndroid320");
                                        mContext.startActivity(intent);

                                    }
                                }
                        ).
                        setNegativeButton(
                                "\ucde8\uc18c",new DialogInterface.OnClickListener(){

                                    @Override
                                    public void onClick(DialogInterface dialog,int which) {
                                        Toast.makeText(mContext, "(-1)\uacb0\uc81c\ub97c \ucde8\uc18c \ud558\uc600\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        ).create();
                dialog = alertIsp;
                break;
            case DIALOG_CARDAPP:
                dialog = getCardInstallAlertDialog(DIALOG_CARDNM);
                break;
            default:
                // DIALOG_PROGRESS_MESSAGE and any unknown id return the last ISP dialog built by
                // this instance, or null if none was built.
                dialog = alertIsp;
                break;
        }

        return dialog;
    }

    /**
     * 카드사 어플리케이션 설치 여부 알림
     *
     * @param coCardNm 카드사 구분 키
     * @return 카드사이름과 카드APP 설치URL hashtable에 등록 및 카드사이름을 표시하는 Dialog 반환
     */
    private AlertDialog getCardInstallAlertDialog (final String coCardNm) {

        // Both tables use the same eight issuer keys that shouldOverrideUrlLoading stores in
        // DIALOG_CARDNM. One gives the name shown in the message, and the other gives the store
        // URL opened by the install button.
        final Hashtable<String,String> cardNm = new Hashtable<String,String>();

        // 카드사 이름
        cardNm.put("HYUNDAE", "\ud604\ub300 \uc571\uce74\ub4dc");
        cardNm.put("SAMSUNG", "\uc0bc\uc131 \uc571\uce74\ub4dc");
        cardNm.put("LOTTE", "\ub86f\ub370 \uc571\uce74\ub4dc");
        cardNm.put("SHINHAN", "\uc2e0\ud55c \uc571\uce74\ub4dc");
        cardNm.put("KB", "\uad6d\ubbfc \uc571\uce74\ub4dc");
        cardNm.put("HANASK", "\ud558\ub098SK \ud1b5\ud569\uc548\uc2ec\ud074\ub9ad");
        cardNm.put("LOTTEAPPCARD", "\ub86f\ub370 \uc571\uce74\ub4dc");
        cardNm.put("SAMSUNGPAY", "\uc0bc\uc131\ud398\uc774");

        // 카드APP Market 설치 URL
        final Hashtable<String,String> cardInstallUrl = new Hashtable<String,String>();

        cardInstallUrl.put("HYUNDAE", "market://details?id=com.hyundaicard.appcard");
        cardInstallUrl.put("SAMSUNG", "market://details?id=kr.co.samsungcard.mpocket");
        cardInstallUrl.put("LOTTE", "market://details?id=com.lotte.lottesmartpay");
        cardInstallUrl.put("LOTTEAPPCARD", "market://details?id=com.lcacApp");
        cardInstallUrl.put("SHINHAN", "market://details?id=com.shcard.smartpay");
        cardInstallUrl.put("KB", "market://details?id=com.kbcard.cxh.appcard");
        cardInstallUrl.put("HANASK", "market://details?id=com.ilk.visa3d");
        cardInstallUrl.put("SAMSUNGPAY", "market://details?id=com.samsung.android.spay");

        AlertDialog alertCardApp = new AlertDialog.Builder(mContext).
                setIcon(android.R.drawable.ic_dialog_alert).
                setTitle("\uc54c\ub9bc").
                setMessage(cardNm.get(coCardNm)+" \uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\uc124\uce58\ub97c \ub20c\ub7ec \uc9c4\ud589 \ud574 \uc8fc\uc2ed\uc2dc\uc694\n\ucde8\uc18c\ub97c \ub204\ub974\uba74 \uacb0\uc81c\uac00 \ucde8\uc18c \ub429\ub2c8\ub2e4").
                setPositiveButton(
                        "\uc124\uce58", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The key is captured as a final parameter, so a later change to
                                // DIALOG_CARDNM does not change an existing dialog.
                                String installUrl = cardInstallUrl.get(coCardNm);
                                Uri uri = Uri.parse(installUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(mContext, cardNm.get(coCardNm)+"\uc124\uce58 Url\uc774 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                ).
                setNegativeButton(
                        "\ucde8\uc18c",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                Toast.makeText(mContext, "(-1)\uacb0\uc81c\ub97c \ucde8\uc18c \ud558\uc168\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
                            }
                        }
                ).create();

        return alertCardApp;
    }


    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise it asks for the
     * permission, with or without a rationale dialog first, and returns false; the host activity
     * gets the answer under PERMISSION_REQUEST_TMCODE.
     */
    private boolean chkTelephoneService() {

        boolean chkFlag = false;

        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // Marshmallow+ 권한 체크 ----------------------------------
        String[] permission = {Manifest.permission.READ_PHONE_STATE};
        int result = mContext.checkCallingOrSelfPermission(permission[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            chkFlag = true;
        } else {
            Log.d(TAG, "READ_PHONE_STATE ");
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                Log.d(TAG, "READ_PHONE_STATE1 ");

                // A rationale is shown only after the user has denied the permission before.
                // Pressing the positive button then repeats the request, and pressing the negative
                // button only logs.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)mContext,
                        Manifest.permission.READ_PHONE_STATE)) {
                    // 사용자가 해당 권한을 거부한적이 있을경우
                    Log.d(TAG, "READ_PHONE_STATE2");
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.setMessage(mContext.getResources().getString(R.string.permission_grant_msg_01));

                    Log.d(TAG, "READ_PHONE_STATE3 ");
                    alertDialog.setButton(Dialog.BUTTON_POSITIVE, mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity)mContext,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    PERMISSION_REQUEST_TMCODE);
                        }
                    });

                    alertDialog.setButton(Dialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "FALSE ");
                        }
                    });
                    alertDialog.show();

                } else {
                    // 최초로 권한을 요청하는 경우(첫실행) 또는 다시 묻지 않음을 체크한 경우
                    // request the permission.
                    // PERMISSION_REQUEST_TMCODE 는 권한요청시 리퀘스트를 구분하기 위한 값입니다.
                    ActivityCompat.requestPermissions((Activity)mContext,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            PERMISSION_REQUEST_TMCODE);
                }
            } else {
                // 이미 권한을 얻었을 때
                ActivityCompat.requestPermissions((Activity)mContext,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_REQUEST_TMCODE);
                Log.d(TAG, "alram ");
            }
        }

        // False in every path that requested permission, so the caller skips this attempt, even if
        // permission is granted afterward.
        return chkFlag;
    }

    /**
     * Shows the WebView when Wi-Fi or mobile data is connected, and shows the network notice
     * layout in its place when neither is.
     */
    public void Network_chk()
    {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        params = FL_webview.getLayoutParams();

        // 모바일 망이 없는 기기에서는 NetworkInfo 가 null 일 수 있음
        if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected()))
        {
            // INVISIBLE rather than GONE keeps the WebView's layout space while the notice is
            // shown.
            m_thiswebview.setVisibility(View.INVISIBLE);
            m_netchk_ll.setVisibility(View.VISIBLE);
        }else {
            m_thiswebview.setVisibility(View.VISIBLE);
            m_netchk_ll.setVisibility(View.INVISIBLE);
        }
    }
}
