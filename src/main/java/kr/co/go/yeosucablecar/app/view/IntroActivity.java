/*
 * Splash screen that decides where the app goes at launch. With no wifi or mobile connection it
 * opens NetworkChkActivity; otherwise a 2 s timer shows the background and, after a further delay,
 * VersionCheck runs. VersionCheck sends the store and installed versions to a server on a worker
 * thread, keeps the reply in output, then runs PopUpChk on the UI thread. PopUpChk opens the
 * update dialog when the reply is "true", otherwise the license dialog if the license is not yet
 * recorded, whose result comes back through onActivityResult to StartMainActivity. The static
 * introActivity lets NetworkChkActivity finish this screen.
 */
package kr.co.go.yeosucablecar.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.data.MarketVersionChecker;
import kr.co.go.yeosucablecar.app.data.SetupData;
import kr.co.go.yeosucablecar.app.misc.CustomDialogActivity;
import kr.co.go.yeosucablecar.app.misc.CustomDialogUpdate;
import kr.co.go.yeosucablecar.app.misc.NetworkChkActivity;

public class IntroActivity extends Activity {

	private static final String TAG = "IntroActivity";

	StringBuilder result = new StringBuilder();

	FrameLayout mIntroBackground;

	ImageView mIntrolog1;
	ImageView mIntrolog2;

	ImageView mIntrolog2_1;
	ImageView mIntrolog2_2;

	Animation settest, intro_up, intro_down;

	Button mIntroButton;

	/**
	 * Assigned in onCreate so NetworkChkActivity can finish this screen from its dialog.
	 */
	public static Activity introActivity;

	/**
	 * Created only when a connection is present.
	 */
	CountDownTimer mCountDdownTimer = null;
	/**
	 * Request code for the license dialog, matched in onActivityResult.
	 */
	private static final int ALERT_POPUP_WINDOW = 1002;
	/**
	 * Reply body from the version server; VersionCheck replaces it on each run, and PopUpChk
	 * compares its whole text to "true".
	 */
	StringBuilder output = new StringBuilder();

	/**
	 * The preferences file and its key are both named "mShareFstExe"; mbfstexe holds the value
	 * read at launch, so it stays false for this run even after the delayed task stores true.
	 */
	SharedPreferences mShareFstExe;
	SharedPreferences.Editor fsteditor;
	private boolean mbfstexe = false;
	/**
	 * Chooses the 2000 ms delay over 1500 ms on later launches; set by LoadImage.onPostExecute.
	 */
	private boolean mbNoError = false;

	private Handler mTimerHadnler;

	private String mStore_version;
	private String mDive_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		// GlobalData is initialised before StartMainActivity reads GlobalData.getInstance().
		GlobalData.initInstance();
		introActivity = this;

		mIntrolog1 = (ImageView) findViewById(R.id.intro_text2);

		mIntrolog2 = (ImageView) findViewById(R.id.intro_text2);
		mIntroBackground = (FrameLayout) findViewById(R.id.intro_background);
		mIntroButton = (Button) findViewById(R.id.intro_button);

		// Lets the user go to StartMainActivity without waiting for the version check.
		mIntroButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StartMainActivity();
			}
		});



		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		mShareFstExe = this.getSharedPreferences("mShareFstExe", MODE_PRIVATE);
		fsteditor = mShareFstExe.edit();
		mbfstexe = mShareFstExe.getBoolean("mShareFstExe", false);
		// devices without a mobile or wifi radio report no NetworkInfo for it
		if (!((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()))) {
			// The dialog this opens finishes this activity as well when its button is pressed.
			NetworkChk();
		} else {
			// Used as a one-shot 2 s delay; all the work is done in onFinish.
			mCountDdownTimer = new CountDownTimer(2000, 2000) {

				@Override
				public void onTick(long millishUntilFinished) {

				}

				@Override
				public void onFinish() {
					mIntrolog1.setVisibility(View.INVISIBLE);
					mIntrolog2.setVisibility(View.VISIBLE);
					mIntroBackground.setVisibility(View.VISIBLE);

					Intent in = getIntent();
					String strParam = in.getDataString();

					// A data URI means the app was opened from a link, so the version check runs
					// with no extra delay.
					if (strParam != null && !strParam.equals(""))
					{
						VersionCheck();
					}else
					{
						mTimerHadnler = new Handler();
						if(!mbfstexe)
						{
							// The first-launch flag is written only when this task runs, so if the
							// screen closes within these 1500 ms the next launch still counts as
							// the first.
							mTimerHadnler.postDelayed(new Runnable() {
								@Override
								public void run() {
									fsteditor.putBoolean("mShareFstExe",true);
									fsteditor.commit();
									VersionCheck();
								}
							},1500);
						}else{
							// From launch this gives 2000 + 2000 = 4000 ms before the check,
							// against 2000 + 1500 = 3500 ms otherwise.
							if(mbNoError)
							{
								mTimerHadnler.postDelayed(new Runnable() {
									@Override
									public void run() {
										VersionCheck();
									}
								},2000);
							}else{
								mTimerHadnler.postDelayed(new Runnable() {
									@Override
									public void run() {
										VersionCheck();
									}
								},1500);
							}

						}
					}

				}
			}.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the splash cannot be left while checks are running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A returnvalue of 1 records license agreement and 2 records refusal; both go on to
		// StartMainActivity. A null data intent or a non-numeric value throws inside the try and
		// is only printed, so no navigation happens.
		switch (requestCode) {
			case ALERT_POPUP_WINDOW:
				try {
					String strreturnValue = data.getStringExtra("returnvalue");
					int nreturnValue = Integer.parseInt(strreturnValue);
					switch (nreturnValue) {
						case 1:
							SetupData.SetUserLincesNoticataion(getApplicationContext());

								if(mbfstexe){
								}
							StartMainActivity();
							break;
						case 2:
							SetupData.SetUserLincesNoticataion_not(getApplicationContext());
								if(mbfstexe){
								}
							StartMainActivity();
							break;

						default:
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	private void StartMainActivity() {

		Log.d(TAG, "startmainActivity 00");

		// Hides the button so the intro cannot be left a second time by tapping it.
		mIntroButton.setVisibility(View.INVISIBLE);
		Intent in = new Intent(this, MainActivity.class);
		// CLEAR_TASK together with NEW_TASK starts MainActivity as the root of a fresh task.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d(TAG, "startmainActivity 01");
		boolean isInUrl = false;
		if (getIntent() != null) {
			Log.d(TAG, "startmainActivity 02");
			Uri uri = getIntent().getData();
			if (uri != null) {
				Log.d(TAG, "startmainActivity 03");
				// For a launch URI such as ...?runurl=X, MainActivity gets runurl "X" and isrunurl
				// 1; otherwise it gets "" and 0.
				String strUrl = uri.getQueryParameter("runurl");

				if (strUrl != null && !strUrl.equals("")) {
					Log.d(TAG, "startmainActivity 04");
					in.putExtra("runurl", strUrl);
					in.putExtra("isrunurl", 1);
					isInUrl = true;
				}
			}
		}
		Log.d(TAG, "startmainActivity 05");
		if (!isInUrl) {
			in.putExtra("runurl", "");
			in.putExtra("isrunurl", 0);
		}
		Log.d(TAG, "startmainActivity 06");
		// When the GlobalData flag is set, PopupActivity opens instead and the prepared intent is
		// dropped.
		if (GlobalData.getInstance().mbPopupActActive) {
			Log.d(TAG, "startmainActivity 07");
			Intent PopIntent = new Intent(this, PopupActivity.class);
			startActivity(PopIntent);
		} else {
			startActivity(in);
			Log.d(TAG, "startmainActivity 08");
		}
		// This calls the overridden finish(), which adds the slide animation.
		finish();
	}

	private void VersionCheck()
	{
		Thread chkver = new Thread() {
			@Override
			public void run() {
				output = new StringBuilder();
				String device_version = null;
				// Both lookups run on this worker thread, off the UI thread.
				String store_version = MarketVersionChecker.getMarketVersion(getPackageName());
				mStore_version = store_version;
				try {
					// If the package is not found, device_version stays null and is sent as the
					// text "null" in the query string.
					device_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					mDive_version = device_version;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				try {
					URL url;
					Log.d(TAG, "D:" +device_version+" S: "+ store_version);
					String strurl = "http://app.ropeway-service.example/app/verchk.php?set_ver="+device_version +"&market_ver=" + store_version;
					url = new URL(strurl);
					HttpURLConnection conn = (HttpURLConnection) url .openConnection();
					if (conn != null) {
						// Connection attempts give up after 6 s and land in the catch below.
						conn.setConnectTimeout(6000);
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						conn.setDoOutput(true);
						// Any status other than 200 leaves output empty, so PopUpChk treats it as
						// "not true".
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							// Lines are joined without separators, so a reply of "true\n" still
							// compares equal to "true".
							while (true) {
								String line = reader.readLine();
								if (line == null)
									break;
								output.append(line);
							}
							reader.close();
						}
						conn.disconnect();
					}
				} catch (Exception e) {
					// Any failure appends "false" after whatever was already read.
					output.append("false");

				}
				if (output.toString().equals("true")) {
					Log.d(TAG,"true");
				} else {
					Log.d(TAG,"false");
				}
				// the answer is shown on the UI thread, which never waits for the site
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PopUpChk();
					}
				});
			}
		};
		chkver.start();
	}

	private void PopUpChk()
	{
		// Only a reply that is exactly "true" opens the update dialog; everything else goes on to
		// the license check.
		if(output.toString().equals("true"))
		{
			Intent intent = new Intent(IntroActivity.this, CustomDialogUpdate.class);
			startActivity(intent);
		}else{
			if(!SetupData.IsLincesNotication(getApplicationContext()))
			{
				LicenseCall();
			}else{
				// When the license is already recorded but mbfstexe was false at launch, nothing
				// is started here and the intro button is the way forward.
				if(mbfstexe){
					StartMainActivity();
				}
			}
		}
	}

	public void NetworkChk(){
		Intent intent = new Intent(this, NetworkChkActivity.class);
		startActivity(intent);
	}
	public void LicenseCall()
	{
		Intent intent = new Intent(this, CustomDialogActivity.class);
		// The dialog's answer returns to onActivityResult under ALERT_POPUP_WINDOW.
		startActivityForResult(intent, ALERT_POPUP_WINDOW);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_slide_right_to_center,
				R.anim.anim_slide_center_to_left);
	}

	/**
	 * Downloads a bitmap from args[0]; args[1] is a type. For type "text" a successful download
	 * only sets mbNoError, other types become the background, and a failed download clears
	 * mbNoError.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {
		String type="";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			Bitmap mBitmap = null;
			// args must hold both a URL and a type; with fewer than two elements the index fails
			// before the try.
			type = args[1];
			try {
				mBitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0]).getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap image) {
			if (image != null) {
				if(type.equals("text")){
					mbNoError = true;
				}
				else {
					mIntroBackground.setBackground(new BitmapDrawable(image));
				}
			} else {
				mbNoError = false;
			}
		}
	}
}
