package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;

// 카카오 세션을 열고 결과를 돌려주는 화면. 성공하면 RESULT_OK 와 access_token,
// 실패하면 RESULT_CANCELED.
public class LoginKakaoActivity extends Activity {

    private static final String TAG = "LoginKakaoActivity";

    private final ISessionCallback mCallback = new ISessionCallback() {
        @Override
        public void onSessionOpened() {
            Intent result = new Intent();
            result.putExtra("access_token", Session.getCurrentSession().getAccessToken());
            setResult(RESULT_OK, result);
            finish();
        }

        @Override
        public void onSessionOpenFailed(ErrorResult errorResult) {
            Log.e(TAG, "session open failed: " + errorResult);
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TedApplication.currentActivity = this;
        super.onCreate(savedInstanceState);
        Session.getCurrentSession().addCallback(mCallback);
        Session.getCurrentSession().open();
    }

    @Override
    protected void onDestroy() {
        Session.getCurrentSession().removeCallback(mCallback);
        super.onDestroy();
    }

    // 카카오 SDK 에 현재 화면의 컨텍스트를 알려준다.
    public static class KakaoSDKAdapter extends KakaoAdapter {
        @Override
        public Context getApplicationContext() {
            Activity activity = TedApplication.currentActivity;
            return activity == null ? null : activity.getApplicationContext();
        }
    }
}
