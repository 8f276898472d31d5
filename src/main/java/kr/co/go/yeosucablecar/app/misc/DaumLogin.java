/*
 * Drives the Daum mobile OAuth login from a stored context. The constructor saves the context in a
 * static field, and the static Daum_loging then initialises the library with the client id and
 * calls authorize with oAuthListener. The redirect comes back as a new intent, whose URI
 * onNewIntent hands to handleUrlScheme. The library reports the outcome through oAuthListener,
 * whose callbacks only write to the log. onLogOut uninitialises the library.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import net.daum.mf.oauth.MobileOAuthLibrary;
import net.daum.mf.oauth.OAuthError;
import net.daum.mf.oauth.impl.Logging;

import kr.co.go.yeosucablecar.app.data.C;

public class DaumLogin extends Activity {

    /**
     * Shared by every instance and by the static login method, so the last constructor call
     * decides which context Daum_loging uses.
     */
    private static Context mContext;

    public DaumLogin(Context context)  {
        // The context must be an Activity, because Daum_loging casts it to one.
        mContext = context;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // An intent without data carries no redirect, so nothing is passed to the library.
        if (uri != null) {
            Log.d("daumapi :", uri.toString());
            MobileOAuthLibrary.getInstance().handleUrlScheme(uri);
        }
    }

    /**
     * oAuthListener는 oauth 인증에 대한 각종 callback을 전달받는 interface<br>
     */
    public static MobileOAuthLibrary.OAuthListener oAuthListener = new MobileOAuthLibrary.OAuthListener() {

        /**
         * 인증에 성공한 경우 통지된다.
         */
        @Override
        public void onAuthorizeSuccess() {
            Log.d("daumapi", "onAuthorizeSuess!");

        }

        /**
         * 인증이 실패한 경우 통지된다.
         */
        @Override
        public void onAuthorizeFail(OAuthError.OAuthErrorCodes errorCode, String message) {
            // Error codes other than the five checked here leave no log entry.
            if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorInvalidAuthorizationRequest) {
                Log.d("daumapi", "OAuthErrorInvalidAuthorizationRequest!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorUnauthorizedClient) {
                Log.d("daumapi", "OAuthErrorUnauthorizedClient!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorAccessDenied) {
                Log.d("daumapi", "OAuthErrorAccessDenied!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorUnsupportedResponseType) {
                Log.d("daumapi", "OAuthErrorUnsupportedResponseType!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorInvalidScope) {
                Log.d("daumapi", "OAuthErrorInvalidScope!");
            }
        }

        /**
         * 권한을 사용하여 api 요청 후 성공한 경우 통지된다.
         * @param json open API 요청 결과의 json
         */
        @Override
        public void onRequestResourceSuccess(String json) {
            Log.d("daumapi", "onRequestResourceSuccess!");
        }

        /**
         * 권한을 사용하여 api 요청 후 실패한 경우 통지된다.
         * @param errorCode 오류 코드
         * @param message 오류 메시지
         */
        @Override
        public void onRequestResourceFail(OAuthError.OAuthErrorCodes errorCode, String message) {

            // Codes other than the six checked here leave no log entry.
            if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorInvalidAuthorizationRequest) {
                Log.d("onRequestResourceFail", "OAuthErrorInvalidAuthorizationRequest!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorInsufficientScope) {
                Log.d("onRequestResourceFail", "OAuthErrorInsufficientScope!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorServiceNotFound) {
                Log.d("onRequestResourceFail", "OAuthErrorServiceNotFound!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorNetwork) {
                Log.d("onRequestResourceFail", "OAuthErrorNetwork!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorServer) {
                Log.d("onRequestResourceFail", "OAuthErrorServer!");

            } else if (errorCode == OAuthError.OAuthErrorCodes.OAuthErrorUnknown) {
                Log.d("onRequestResourceFail", "OAuthErrorUnknown!");
            }
        }

    };

    /**
     * Needs a DaumLogin constructed first so that mContext is set. Initialize runs before
     * authorize because the library is used right after it is set up.
     */
    public static void Daum_loging() {

        // daum oauth 초기화 후 인증 요청
        MobileOAuthLibrary.getInstance().initialize(((Activity) mContext), C.DAUM_CLINET_ID);
        // Turns on the library's debug logging through a static flag that holds for every later
        // call.
        Logging.DEBUG = true;
        MobileOAuthLibrary.getInstance().authorize((Activity) mContext, oAuthListener);
    }

    public void onLogOut() {
        MobileOAuthLibrary.getInstance().uninitialize();

    }

}
