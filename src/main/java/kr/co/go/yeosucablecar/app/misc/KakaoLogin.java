/*
 * Activity that starts a Kakao login and handles its result. onCreate records itself as the
 * current activity and sets up the Kakao SDK once. startKakaoLogin opens LoginKakaoActivity for a
 * result, and onActivityResult reads the returned access token. unLinkKakao asks Kakao to unlink
 * the user and only logs the outcome.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.kakao.auth.KakaoSDK;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;

public class KakaoLogin extends AppCompatActivity {

	public static final String TAG = "Kakao";
	public static final int REQUEST_CODE_KAKO_LOGIN = 1000;

	private static Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate, so the field already points here while the base class runs.
		TedApplication.currentActivity = this;
		super.onCreate(savedInstanceState);
		Log.d(TAG, "create KakaoLogin");
		// 카카오 SDK 초기화
		if (KakaoSDK.getAdapter() == null) {
			// Runs only when no adapter is set yet, so a second instance does not initialise the
			// SDK again.
			KakaoSDK.init(new LoginKakaoActivity.KakaoSDKAdapter());
		}

	}

	public void startKakaoLogin(){
		Log.d(TAG, "startKakaoLogin");
		Intent intent = new Intent(KakaoLogin.this, LoginKakaoActivity.class);
		startActivityForResult(intent, REQUEST_CODE_KAKO_LOGIN);
	}


	public void unLinkKakao() {
		UserManagement.requestUnlink(new UnLinkResponseCallback() {
			@Override
			public void onFailure(ErrorResult errorResult) {
				Log.e(TAG, errorResult.toString());
			}

			@Override
			public void onSessionClosed(ErrorResult errorResult) {
				Log.e(TAG, errorResult.toString());
			}

			@Override
			public void onNotSignedUp() {
				Log.i(TAG, "onNotSignedUp()");

			}

			@Override
			public void onSuccess(Long userId) {
				Log.i(TAG, "onSuccess()");

			}
		});
	}

	public void toast(String data) {
		Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case REQUEST_CODE_KAKO_LOGIN: {
				if (data != null && resultCode == RESULT_OK) {

					String accessToken = data.getStringExtra("access_token");

					// Logs only whether a token arrived, never its value.
					Log.d(TAG, "access token received: " + (accessToken != null));
				}

				break;
			}

			// Other request codes go to the base class.
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}


}
