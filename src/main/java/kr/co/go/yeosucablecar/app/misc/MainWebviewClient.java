/*
 * Acts as the WebView client for the main screen: it decides which navigations leave the WebView
 * for other apps, shows a loading animation and resizes the web area around a bottom menu.
 * shouldOverrideUrlLoading sorts each URL by prefix into intent URIs, app-link schemes, telephone
 * links, card and payment apps, store links and plain web pages, and falls back to store pages,
 * install dialogs or an error page when no app can handle a link. The page callbacks share the
 * layout params, URL history fields and the GlobalData singleton with the activity. onPageStarted
 * shows the loader and makes a one-time height fit, and onPageFinished runs the network check,
 * hides the loader, restores scroll for "skip=" pages and clears history when asked.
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
import android.content.pm.ResolveInfo;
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
import kr.co.go.yeosucablecar.app.data.C;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.view.MainActivity;

public class MainWebviewClient extends WebViewClient {
	private static final String TAG = "MainWebviewClient";

    public static final String INIENT_PROTOCOL_START = "intent";

    public static final String INTENT_PROTOCOL_INTENT = "#intent";

    public static final String INTENT_PROTOCOL_END = ";end";

    public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";

	// **  webview Animation
	float height; 

	private Animation bl_up_Ani;
	private Animation bl_down_Ani;
	private Animation bm_up_Ani;
	private Animation bm_down_Ani;
	private boolean mWebClear = false;

	private static final int DIALOG_PROGRESS_WEBVIEW = 0;
	private static final int DIALOG_PROGRESS_MESSAGE = 1;
	private static final int DIALOG_ISP = 2;
	private static final int DIALOG_CARDAPP = 3;
	/**
	 * Static, so it is shared by every instance; it must be set to a key of the card tables in
	 * getCardInstallAlertDialog before showDialog(DIALOG_CARDAPP) is called.
	 */
	private static String DIALOG_CARDNM = "";

	private AlertDialog alertIsp;
	private ProgressBar mLoadingProgressBar = null;
	private Context mContext;

	private final int PERMISSION_REQUEST_TMCODE = 1234;

	/**
	 * Holds the current fallback timer that hides the loader; onPageStarted cancels the old one
	 * before it starts a new one, so only one runs at a time.
	 */
	CountDownTimer mCountDdownTimer = null;
	
	/**
	 * True until the first onPageStarted has fitted the web frame above the bottom menu.
	 */
	boolean mbReSizingOnce = true;

	/**
	 * The last two URLs that finished loading; onPageFinished compares them to count distinct
	 * "skip=" pages.
	 */
	String mnCurrentUrl = "";
	String mnPreUrl = "";
	/**
	 * The URL of the previous finished page, copied into GlobalData.mStrBackUrl before it is
	 * replaced.
	 */
	String CurrentUrl = "";

	RelativeLayout mFr_loading;
	ImageView mimg_loading;
	AnimationDrawable mAni_loading;
	LinearLayout bottom_menu;
	LinearLayout bottom_line;
	RelativeLayout RL_main;
	FrameLayout FL_webview;
	WebView m_thiswebview;
	LinearLayout m_netchk_ll;
	/**
	 * Shared by onPageStarted, onPageFinished and Network_chk; Network_chk reassigns it from the
	 * frame on every finished page.
	 */
	ViewGroup.LayoutParams params;

	/**
	 * @param context
	 *            hosting context, normally the main Activity
	 */
	public MainWebviewClient(Context context) {
		mContext = context;
		// Only an Activity context fills the view fields; the page callbacks dereference them, so
		// the client needs an Activity whose layout holds all these ids.
		if (context instanceof Activity) {
			Activity main_act = (Activity) context;
			mLoadingProgressBar = (ProgressBar) main_act.findViewById(R.id.progressbar_Horizontal);
			
			// **  로딩 이미지를 찾아오자 
			mFr_loading = (RelativeLayout) main_act.findViewById(R.id.fr_loading);
			mimg_loading = (ImageView) main_act.findViewById(R.id.loading); 
			// The cast on the next line needs this background to inflate to an AnimationDrawable.
			mimg_loading.setBackgroundResource(R.drawable.sun_progress);
			mAni_loading = (AnimationDrawable)mimg_loading.getBackground(); 
			bottom_menu = (LinearLayout)main_act.findViewById(R.id.bottom_menu);
			bottom_line = (LinearLayout)main_act.findViewById(R.id.line_bottom);
			RL_main = (RelativeLayout)main_act.findViewById(R.id.main_layout);
			FL_webview  = (FrameLayout)main_act.findViewById(R.id.fr_webview);
			m_thiswebview = (WebView)main_act.findViewById(R.id.main_webview); 
			m_netchk_ll = (LinearLayout)main_act.findViewById(R.id.main_netchk_llview);
			Log.d(TAG, "MainWebviewClient");
		}
	}

	/**
	 * Requests a one-time history clear; onPageFinished consumes the flag and resets it to false.
	 */
	public void SetWantClear(boolean bVal)
	{
		mWebClear = bVal;
	}

	public boolean IsWantClear()
	{
		return mWebClear;
	}
	

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Intent i = null;
		boolean retValue = true;
		// Built for every URL; later branches use its data string for card-scheme prefix tests and
		// launch it directly for non-intent security-app links.
		Intent vm = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		vm.addCategory(Intent.CATEGORY_BROWSABLE);
		vm.putExtra("com.android.browser.application_id", mContext.getPackageName());
		Log.d("shouldOverrideUrlLoading", url);

		if (url.startsWith("intent://")) {
			try {
				Log.d("vm", url);
				Intent	intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME );
				intent1.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and selector makes the launch resolve from action, data
				// and the browsable category rather than a component named in the page's URI.
				intent1.setComponent(null);
				intent1.setSelector(null);
				mContext.startActivity(intent1);
			} catch (ActivityNotFoundException e) {
				// If no app matches, the package is cut out for a store page: with
				// ";package=a.b;end", start is the index of ";package=", and substring(start+9,
				// end) skips the 9-character marker and yields "a.b". Without a package the
				// navigation is just swallowed by returning true.
				int start = url.indexOf(";package=");
				if (start < 0) return retValue;
				int end = url.indexOf(";",start+10);
				if(end<0)end =  url.length();
				Log.d("TAG", "start:"+start+10 +"end:"+end);
				String msg = url.substring(start+9, end);
				Log.d("MSG", msg);
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + msg )));
			} catch (URISyntaxException e) {
			}
			return retValue;
		}else if (url.startsWith("intent:")) {
			// Short form "intent:<uri>;end": for "intent:tel:123;end" the 7-character prefix and
			// the ";end" suffix are cut off, leaving "tel:123". Without ";end" the WebView loads
			// the URL itself.
			final int PREFIX_LENGTH = 7;
			final int suffixOffset = url.indexOf(INTENT_PROTOCOL_END);
			if (suffixOffset < 0) {
				return false;
			} else {
				Log.d("MSG(url)", url);
				String telURL = url.substring(PREFIX_LENGTH, suffixOffset);
				try {
					Log.d("MSG(0)", telURL);
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telURL)));
				} catch (android.content.ActivityNotFoundException e) {
                    // Here "package" is found without its separators, so start+8 skips "package="
                    // and the value runs to the next ';' or the end of the URL.
                    int start = url.indexOf("package");
                    if (start < 0) return retValue;
                    int end = url.indexOf(";", start);
                    if (end < 0)
                        end = url.length();
                    String msg = url.substring(start + 8, end);
                    Log.d("MSG", msg);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + msg)));
				}
				return retValue;
			}
		} else {

			Log.d("MSG(1)", url);
			// **  Url에 대한 처리List
			// **  http://, https:// , kakaolink, internal browser 
			try{
				// A throw from loadkakao is caught and shown as a toast, and the URL then
				// continues through the checks below.
				if (url.startsWith("kakaolink")) { // 카카오톡 실행

					Log.d("MSG", "kakao?");
					loadkakao(url);
					return true;
				}
			}catch(Exception e){
				Toast.makeText(mContext, "카카오톡을 실행할 수 없습니다.", Toast.LENGTH_SHORT).show();
			}
			// Telephone links dial only when chkTelephoneService sees READ_PHONE_STATE granted and
			// the device has telephony with CALL_PHONE granted; in every case retValue stays true,
			// so the WebView never loads "tel:".
			if (url.startsWith("tel:")) {
				// ** telephony 가능
				if (chkTelephoneService()) {
					PackageManager pm = mContext.getPackageManager();
					if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true
							&& mContext.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						i = new Intent(Intent.ACTION_CALL, Uri.parse(url));
						mContext.startActivity(i);
					}
				}
			} else if (!url.startsWith("ispmobile:")
					&& !url.startsWith("vguardstart:")
					&& !url.startsWith("vguardcheck:")
					&& !url.startsWith("vguardend:")
					&& !url.startsWith("smsshinhanansimclick:")
					&& !url.startsWith("ahnlabv3mobile:")
					&& !url.startsWith("droidxantivirus")
					&& !url.startsWith("market:")) {
				// Card-app schemes: the URL is parsed as an intent URI and only its data string is
				// viewed. If no app takes it, the matching key is stored in DIALOG_CARDNM and the
				// install dialog for that key is shown.
				if (vm.getDataString().startsWith("hdcardappcardansimclick://")
						|| vm.getDataString().startsWith(
								"shinhan-sr-ansimclick://")
						|| vm.getDataString().startsWith(
								"mpocket.online.ansimclick://")
						|| vm.getDataString().startsWith(
								"lottesmartpay://")
						|| vm.getDataString().startsWith(
								"lotteappcard://")
						|| vm.getDataString().startsWith(
								"kb-acp://")
						|| vm.getDataString().startsWith(
								"hanaansim://")
						|| vm.getDataString().startsWith("samsungpay://")) {
					
					 try
             {
						 i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
             }
             catch (URISyntaxException e)
             {
                 return false;
             }
					 
					 Uri uri = Uri.parse(i.getDataString());
					 Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
							 
							 
					try {
						mContext.startActivity(intent1);
						return true;
					} catch (ActivityNotFoundException e) {
						if (vm.getDataString().startsWith(
								"hdcardappcardansimclick://")) {
							DIALOG_CARDNM = "HYUNDAE";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						} else if (vm.getDataString().startsWith(
								"shinhan-sr-ansimclick://")) {
							DIALOG_CARDNM = "SHINHAN";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						} else if (vm.getDataString().startsWith(
								"mpocket.online.ansimclick://")) {
							DIALOG_CARDNM = "SAMSUNG";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						} else if (vm.getDataString().startsWith(
								"lottesmartpay://")) {
							DIALOG_CARDNM = "LOTTE";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						} else if (vm.getDataString().startsWith(
								"lotteappcard://")) {
							DIALOG_CARDNM = "LOTTEAPPCARD";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						} else if (vm.getDataString().startsWith(
								"kb-acp://")) {
							DIALOG_CARDNM = "KB";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						} else if (vm.getDataString().startsWith(
								"hanaansim://")) {
							DIALOG_CARDNM = "HANASK";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						} else if (vm.getDataString().startsWith(
								"samsungpay://")) {
							DIALOG_CARDNM = "SAMSUNGPAY";
							showDialog(DIALOG_CARDAPP).show();
							return false;
						}
					}
				}
				// Every remaining path needs an Activity; any other context type throws a
				// ClassCastException here.
				Activity main_act = (Activity) mContext;
				// An .apk link is handed to MainActivity.DownloadFiles under the name
				// "tempVaccine.apk", then the base class decides loading, which by default returns
				// false so the WebView also loads it.
				if ((url.startsWith("http://") || url.startsWith("https://"))
						&& url.endsWith(".apk")) {
					// **  APK 파일정보 받은 경우 처리
					MainActivity.DownloadFiles(url, "tempVaccine.apk");
					return super.shouldOverrideUrlLoading(view, url);
				} else if ((url.startsWith("http://") || url
						.startsWith("https://"))
						&& (url.contains("market.android.com") || url
								.contains("m.ahnlab.com/kr/site/download"))) {
					// **  외부 Application처리
					Uri extUrl = Uri.parse(url);
					Intent temp_intent = new Intent(Intent.ACTION_VIEW, extUrl);
					try {
						mContext.startActivity(temp_intent);
						retValue = true;
					} catch (ActivityNotFoundException e) {
						retValue = false;
					}
					return retValue;
				} else {
					// Security-app and store links are parsed as intent URIs; a parse failure
					// returns false and lets the WebView try the URL.
					if (url != null
							&& (url.contains("vguard")
									|| url.contains("droidxantivirus")
									|| url.contains("smhyundaiansimclick://")
									|| url.contains("smshinhanansimclick://")
									|| url.contains("smshinhancardusim://")
									|| url.contains("smartwall://")
									|| url.contains("appfree://")
									|| url.contains("v3mobile")
									|| url.endsWith(".apk")
									|| url.contains("market://")
									|| url.contains("ansimclick")
									|| url.contains("market://details?id=com.shcard.smartpay")
									|| url.contains("shinhan-sr-ansimclick://"))) {
						
						Intent temp_intent;
						try {
							temp_intent= Intent.parseUri(url,
									Intent.URI_INTENT_SCHEME);
							Log.e("intent getScheme -->", temp_intent.getScheme());
							Log.e("intent DataString -->", temp_intent.getDataString());
							retValue = true;
						} catch (URISyntaxException ex) {
							Log.e("Browser", "Bad URI " + url + ":" + ex.getMessage());
							return false;
						}
						try {

							// For intent-prefixed links the target is resolved first; with no
							// match it opens a store search for the intent's package, or returns
							// true with nothing opened when the intent names no package.
							if (url.startsWith(INIENT_PROTOCOL_START)) {
		                        ResolveInfo info = mContext.getPackageManager().resolveActivity(temp_intent, 0);
		
		                        if (info == null) {
		                            String packagename = temp_intent.getPackage();
		                            if (packagename != null) {
		                                Uri uri = Uri.parse("market://search?q=pname:" + packagename);
		                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		                                mContext.startActivity(intent);
		                                return true;
		                            } else { 
		                                return true; 
		                            } 
		                        }
		
		                        temp_intent.addCategory(Intent.CATEGORY_BROWSABLE);
		                        temp_intent.setComponent(null);
		                        temp_intent.setSelector(null);
		                    } else {
		                        // Links that do not start with "intent" are launched as plain VIEW
		                        // intents with the browser extras from above.
		                        mContext.startActivity(vm);
		                        return true;
		                    }
		
				        } catch (ActivityNotFoundException e) {
							Log.e("error ===>", e.getMessage());
							e.printStackTrace();
							return false;
		
						}				
					
						
						try {
							// With request code -1 no result is expected; when
							// startActivityIfNeeded returns false the method falls to the end and
							// returns the true set after parsing.
							if (main_act.startActivityIfNeeded(temp_intent, -1)) {
								return true;
							}
						} catch (ActivityNotFoundException e) {
							retValue = false;
						}
					} else {
						// Other non-web schemes are opened by the data string of their parsed
						// intent; only "kakaoplus" returns at once, and the rest, like web URLs,
						// get the base class's decision.
						if (!url.startsWith("http://") && !url.startsWith("https://")
								&& !url.startsWith("javascirpt")) {
							Log.d(TAG, "http");

							 try
			         {
			           i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			         }
			         catch (URISyntaxException e)
			         {
			             return false;
			         }
							 
							 Uri uri = Uri.parse(i.getDataString());
							 Intent etcintent = new Intent(Intent.ACTION_VIEW, uri);

							try {
								mContext.startActivity(etcintent);
								if (url.startsWith("kakaoplus")) {
									return true;
								}
							} catch (ActivityNotFoundException e) {
							}
						}

						retValue = super.shouldOverrideUrlLoading(view, url);
					}
				}
			} else {
				// Payment and security schemes are launched only from a MainActivity context; any
				// other context returns false.
				Log.d("PAY",url);
				if (mContext instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) mContext;
					
					 try
           {
             i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
           }
           catch (URISyntaxException e)
           {
               return false;
           }
					 
					 Uri uri = Uri.parse(i.getDataString());
					 Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);

						try {
							 i.addCategory(Intent.CATEGORY_BROWSABLE);
							 i.setComponent(null);
							 i.setSelector(null);
							 mainActivity.startActivity(i);

							if (url.startsWith("ispmobile:"))
							{
								Log.d("PAY","TEST");
							}
							 
						} 
						catch (ActivityNotFoundException e) 
						{
							// When the ISP app is missing its download page is loaded in this
							// WebView; for the "droidxantivirusweb" data string a store search is
							// opened; every failure returns false.
							if (url.startsWith("ispmobile://"))
						 {
							Log.d(TAG,"ispmobile");

				      view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
				      retValue = false;
						 }
							else if (intent1.getDataString().startsWith("droidxantivirusweb"))
							{
								// Google  market 실행
								Intent hydVIntent = new Intent(Intent.ACTION_VIEW);
								hydVIntent.setData(Uri.parse("market://search?q=net.nshc.droidxantivirus"));
								mContext.startActivity(hydVIntent);
								retValue =  false;
							}
							else
							{
								retValue = false;
							}
						}
				} else {
					retValue = false;
				}
			}
		}
		return retValue;
	}
	
	/**
	 * Marks the WebView inactive until onPageFinished sets the flag again, and clears the
	 * double-back flag for "skip=" pages, which onPageFinished sets again.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		Log.d("onPageStarted : ",url);
		
		GlobalData.getInstance().mbWebviewActive = false;
		
		if( url.contains( "skip=" ) )
		{
			GlobalData.getInstance().mbDoubleGoBack = false;
		}

		// Done once because the bottom menu has real heights only after layout: for a 1920px main
		// layout, a 150px menu and a 2px line, the frame gets 1768px.
		if( mbReSizingOnce ){
			params = FL_webview.getLayoutParams();
			params.height = RL_main.getHeight() - bottom_menu.getHeight() - bottom_line.getHeight();
			params.width = FL_webview.getWidth();
			FL_webview.setLayoutParams(params);
			mbReSizingOnce = false;
		}

		super.onPageStarted(view, url, favicon);

		mFr_loading.setVisibility(View.VISIBLE);
		mimg_loading.setVisibility(View.VISIBLE);
		mAni_loading.start();


 	    // Fallback that hides the loader after 5 s; the first tick comes at finish, so onTick
 	    // never does work. onPageFinished leaves the loader visible on the excluded URLs, and this
 	    // timer hides it there.
 	    if (mCountDdownTimer != null) mCountDdownTimer.cancel();
 	    mCountDdownTimer = new CountDownTimer(5000,5000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				mAni_loading.stop();
		        mimg_loading.setVisibility(View.INVISIBLE);
		        mFr_loading.setVisibility(View.INVISIBLE);
			}
 	    }.start();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs first, so params is always refreshed from the frame before the home-view resize
		// below uses it.
		Network_chk();

		if( url.contains(C.URL_EXECLUDE1) ||
			url.contains(C.URL_EXECLUDE2) ||
			url.contains(C.URL_EXECLUDE3) ||
			url.contains(C.URL_EXECLUDE4) ||
			url.contains(C.URL_EXECLUDE5) ||
			url.contains(C.URL_EXECLUDE6) )
		{
			Log.d(TAG, "onPageFinished: " + url);
		}
		else {
			// imageview 제거.
			mAni_loading.stop();
			mimg_loading.setVisibility(View.INVISIBLE);
			mFr_loading.setVisibility(View.INVISIBLE);
		}

		// The previous value is kept so that reloading the same "skip=" URL does not raise
		// mnGoBackCount.
		mnPreUrl = mnCurrentUrl;
		mnCurrentUrl = url;
		
		if( url.contains( "skip=" ) )
		{
			Log.d("C.URL_LIST_SKIP : ", Integer.toString( GlobalData.getInstance().mnScrollY ) );
			GlobalData.getInstance().mbDoubleGoBack = true;
			// Restores the scroll offset stored in GlobalData.mnScrollY for list pages marked with
			// "skip=".
			view.setScrollY(GlobalData.getInstance().mnScrollY);
			if( !mnPreUrl.equals( mnCurrentUrl ))
				GlobalData.getInstance().mnGoBackCount++;
 		}
		
		Log.d(TAG, "onPageFinished : " + url);


		super.onPageFinished(view,url);
		
		GlobalData.getInstance().mbWebviewActive = true;
		
		// mStrBackUrl receives the URL of the page that finished before this one.
		GlobalData.getInstance().mStrBackUrl = CurrentUrl;
		CurrentUrl = url;
		
		 if(url.contains("http://app.ropeway.example/home/view/?") ) {
          	Log.d(TAG, "onPageFinished: 11");

			// On the home view the frame takes the full layout height and both bottom bars move
			// down by their combined height (150 + 2 = 152px in the example above), out of the
			// visible area; C.mb_bmupdown records that they are down.
			params.height = RL_main.getHeight();
			params.width = FL_webview.getWidth();
			FL_webview.setLayoutParams(params);
			bottom_line.setY(bottom_line.getY()+ bottom_menu.getHeight() + bottom_line.getHeight());
			bottom_menu.setY(bottom_menu.getY()+ bottom_menu.getHeight() + bottom_line.getHeight());

          	C.mb_bmupdown = false;

		 }
		 
            // ** 요청된 경우 히스토리 삭제
            if(IsWantClear()) {
                    view.clearHistory();
                    SetWantClear(false);
            }

	}

	@Override
	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl){
		Log.d(TAG, "On Page error:"+errorCode+" "+description+" "+failingUrl);
		switch(errorCode){
			// ** 모든 WebViewClient 오류 코드는 오류 페이지로 이동
			case WebViewClient.ERROR_TOO_MANY_REQUESTS:
			case WebViewClient.ERROR_FILE_NOT_FOUND:
			case WebViewClient.ERROR_FILE:
			case WebViewClient.ERROR_BAD_URL:
			case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
			case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
			case WebViewClient.ERROR_REDIRECT_LOOP:
			case WebViewClient.ERROR_TIMEOUT:
			case WebViewClient.ERROR_IO:
			case WebViewClient.ERROR_CONNECT:
			case WebViewClient.ERROR_PROXY_AUTHENTICATION:
			case WebViewClient.ERROR_AUTHENTICATION:
			case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
			case WebViewClient.ERROR_HOST_LOOKUP:
			case WebViewClient.ERROR_UNKNOWN:
				// the error page itself failing (offline) is not loaded again
				if (!C.URL_ERROR.equals(failingUrl))
					view.loadUrl(C.URL_ERROR);
				break;
			default:
				break;
		}
	}


	/**
	 * Opens the link in a browsable VIEW intent; an ActivityNotFoundException reaches the caller,
	 * which shows a toast.
	 */
	public void loadkakao(String str) {
		Log.d("TAG", "kakao.talk");
		Intent vm = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
		vm.addCategory(Intent.CATEGORY_BROWSABLE);
		vm.putExtra("com.android.browser.application_id", "com.kakao.talk");
		mContext.startActivity(vm);
	}

	/**
	 * Builds but does not show the dialog; callers call show(). The card case reads the static
	 * DIALOG_CARDNM, so it must be set first, and unknown ids return alertIsp, which is only built
	 * by the ISP case.
	 */
	protected Dialog showDialog(int id) {
		Log.d(TAG, "showDialog");
		Dialog dialog;
		switch (id) {
		case DIALOG_PROGRESS_WEBVIEW:
			ProgressDialog pd = new ProgressDialog(mContext);
			pd.setMessage("로딩중입니다 \n 잠시만 기다려 주세요.");
			pd.setIndeterminate(true);
			pd.setCancelable(true);
			dialog = pd;
			break;
		case DIALOG_ISP:
			Log.d(TAG, "dislogisp");
			alertIsp = new AlertDialog.Builder(mContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림").setMessage("모바일 ISP 어플리케이션이 설치되어 있지 않습니다 \n 설치를 눌러 진행해 주십시요 \n취소를 누르면 결제가 취소 됩니다")
					.setPositiveButton("설치", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1, int which) {
							String url = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp";

							Intent vm = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							vm.addCategory(Intent.CATEGORY_BROWSABLE);
							vm.putExtra("com.android.browser.application_id", "kvc.jjy.MispAndroid320");
							mContext.startActivity(vm);
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(mContext,"(-1)결제를 취소 하였습니다.", Toast.LENGTH_SHORT).show();
						}
					}).create();
			dialog = alertIsp;
			break;
		case DIALOG_CARDAPP:
			dialog = getCardInstallAlertDialog(DIALOG_CARDNM);
			break;
		default:
			dialog = alertIsp;
			break;
		}
		return dialog;
	}

	/**
	 * Both tables use the keys set in DIALOG_CARDNM; the first gives the name in the message and
	 * the second gives the store URL opened by the install button.
	 */
	private AlertDialog getCardInstallAlertDialog(final String coCardNm) {

		// **  Card company list
		final Hashtable<String, String> cardNm = new Hashtable<String, String>();
		cardNm.put("HYUNDAE", "현대 앱카드");
		cardNm.put("SAMSUNG", "삼성 앱카드");
		cardNm.put("LOTTE", "롯데 앱카드");
		cardNm.put("SHINHAN", "신한 앱카드");
		cardNm.put("KB", "국민 앱카드");
		cardNm.put("HANASK", "하나SK 통합안심클릭");
		cardNm.put("LOTTEAPPCARD", "롯데 앱카드");
		cardNm.put("SAMSUNGPAY", "삼성페이");
		
		

		// **  Card company for GooglePlay
		final Hashtable<String, String> cardInstallUrl = new Hashtable<String, String>();
		cardInstallUrl.put("HYUNDAE",
				"market://details?id=com.hyundaicard.appcard");
		cardInstallUrl.put("SAMSUNG", "market://details?id=kr.co.samsungcard.mpocket");
		
		cardInstallUrl.put("LOTTE",
				"market://details?id=com.lotte.lottesmartpay");
		cardInstallUrl.put("LOTTEAPPCARD",
				"market://details?id=com.lcacApp");
		cardInstallUrl.put("SHINHAN",
				"market://details?id=com.shcard.smartpay");
		cardInstallUrl.put("KB",
				"market://details?id=com.kbcard.cxh.appcard");
		cardInstallUrl.put("HANASK",
				"market://details?id=com.ilk.visa3d");
		cardInstallUrl.put("SAMSUNGPAY",
				"market://details?id=com.samsung.android.spay");
		// **  Alert dialog setting
		final AlertDialog alertCardApp = new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("알림")
				.setMessage(
						cardNm.get(coCardNm)
								+ " 어플리케이션이 설치되어 있지 않습니다.\n"
								+ "설치를 눌러 진행 해 주십시요\n"
								+ "취소를 누르면 결제가 취소 됩니다")
				.setPositiveButton("설치", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog1, int which) {

						// **  Card App install
						String installUrl = cardInstallUrl.get(coCardNm);

						Uri extUrl = Uri.parse(installUrl);

						Intent temp_intent = new Intent(Intent.ACTION_VIEW,
								extUrl);

						try {
							mContext.startActivity(temp_intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(mContext,cardNm.get(coCardNm) + "설치 Url이 올바르지 않습니다",Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(mContext, "(-1)결제를 취소 하셨습니다",
								Toast.LENGTH_SHORT).show();
					}
				}).create();
		return alertCardApp;
	}

	/**
	 * Returns true only when READ_PHONE_STATE is already granted. Otherwise it starts a permission
	 * request, after an explanation dialog when the platform asks for one, and returns false, so
	 * the current tel: link is not dialed; the answer reaches the activity's
	 * onRequestPermissionsResult under PERMISSION_REQUEST_TMCODE.
	 */
	private boolean chkTelephoneService() {

		boolean flag = true;

		// ** telephony Infortmation
		TelephonyManager systemService;
		systemService = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		// * Marshmallow permission
		// ** telephony 가능여부를 파악하기위해 read_phone_state확인
		if (mContext
				.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			// 사용 할 수 있는 권한이 허용되었을 때
			flag = true;
		} else {

			Log.d(TAG,"READ_PHONE_STATE ");
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			{
				// sdk 23 permission Check
				Log.d(TAG,"READ_PHONE_STATE1 ");
				// The rationale is true only after the user has once denied the permission; the
				// request is then made from the dialog's confirm button.
				if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)mContext,Manifest.permission.READ_PHONE_STATE)){
	
					Log.d(TAG,"READ_PHONE_STATE2");
					AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					alertDialog.setMessage(mContext.getResources().getString(R.string.permission_grant_msg_01));
						
						Log.d(TAG,"READ_PHONE_STATE3 ");
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
							mContext.getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
									@Override
								public void onClick(DialogInterface dialog, int which) {
									// **  telephone 사용 권한 요청
									ActivityCompat.requestPermissions((Activity)mContext,new String[] { Manifest.permission.READ_PHONE_STATE },PERMISSION_REQUEST_TMCODE);
							}
						});
						
							alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,mContext.getResources().getString(R.string.cancle), 
								new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Log.d(TAG,"FALSE ");
							}
						});
						alertDialog.show();
					} else 
					{
							// No explanation needed, we can request the permission.
							ActivityCompat
							.requestPermissions((Activity)mContext,new String[] { Manifest.permission.READ_PHONE_STATE },PERMISSION_REQUEST_TMCODE);
					}
					flag = false;
				} else 
				{ 
					flag = false;
					// **  telephone 사용 권한 요청
					ActivityCompat
						.requestPermissions((Activity)mContext,new String[] { Manifest.permission.READ_PHONE_STATE },PERMISSION_REQUEST_TMCODE);
					Log.d(TAG,"alram ");
				}
			}
	  return flag;

	}

	/**
	 * Offline means neither the mobile nor the Wi-Fi network info reports a connection, with null
	 * counted as not connected; then the web view and bottom bars are hidden, the network notice
	 * shown and the frame given the full height.
	 */
	public void Network_chk()
	{
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile= cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi= cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		params = FL_webview.getLayoutParams();

		if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
			    m_thiswebview.setVisibility(View.INVISIBLE);
				bottom_menu.setVisibility(View.INVISIBLE);
				bottom_line.setVisibility(View.INVISIBLE);
				m_netchk_ll.setVisibility(View.VISIBLE);
			params.height = RL_main.getHeight();
			params.width = FL_webview.getWidth();
			FL_webview.setLayoutParams(params);
		}
		else{

			    m_thiswebview.setVisibility(View.VISIBLE);
				bottom_menu.setVisibility(View.VISIBLE);
				bottom_line.setVisibility(View.VISIBLE);
				m_netchk_ll.setVisibility(View.INVISIBLE);
			// Online, the frame height again excludes the bottom menu and line, the same fit
			// onPageStarted makes once.
			params.height = RL_main.getHeight() - bottom_menu.getHeight() - bottom_line.getHeight();
			params.width = FL_webview.getWidth();
			FL_webview.setLayoutParams(params);
		}

	}
}
