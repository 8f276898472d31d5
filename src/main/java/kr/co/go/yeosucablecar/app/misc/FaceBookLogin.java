/*
 * Runs a Facebook login with the stored context as the host activity. Facebook_loging initialises
 * the SDK, creates a CallbackManager, requests the public_profile and email permissions and
 * registers a callback on that manager. On success the callback asks the Graph API for the user's
 * own profile, and only an error-free response sets RESULT_OK and finishes. Cancel and error
 * finish without setting a result.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FaceBookLogin extends Activity {

    public static final String TAG = "Facebook";
    /**
     * Must be an Activity, since the login call casts it to one.
     */
    private final Context mContext;
    private CallbackManager callbackManager = null;
    private LoginManager loginManager = null;



    public FaceBookLogin(Context context)
    {
        mContext = context;
        Log.d(TAG, "init");
        Log.d(TAG, "init1");

    }

    /**
     * 페이스북 로그인 설정함수
     */
    public void Facebook_loging() {

        Log.d(TAG,"facebook_login");
        FacebookSdk.sdkInitialize(mContext);

        /**
         * 콜백 관리자 생성
         */
        callbackManager = CallbackManager.Factory.create();

        /**
         * 로그인 정보 요청
         */
        LoginManager.getInstance()//로그인 요청
                .logInWithReadPermissions(((Activity) mContext), Arrays.asList("public_profile", "email"));

        /**
         * 로그인 결과 처리
         */
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // 로그인 성공 시
                Log.d(TAG,"onSuccess");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A response with an error neither sets a result nor finishes, so the
                        // screen stays open.
                        if (response.getError() == null) {
                            Log.i(TAG, "user:" + object.toString());
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Names the profile fields that come back in the JSON object logged above.
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);

                // Runs the request off the calling thread; onCompleted is called when it ends.
                request.executeAsync();

            }
            @Override
            public void onCancel() {
                // 로그인 취소 시
                Log.d(TAG,"cancel");
                finish();
            }
            @Override
            public void onError(FacebookException error) {
                Log.d(TAG,"error");
                // 로그인 에러 시
                finish();
            }
        });

    }

    // 로그아웃 함수
    public void Facebook_logout()
    {
        // Clears the login held by the LoginManager singleton, so it does not depend on
        // Facebook_loging having run on this instance.
        LoginManager.getInstance().logOut();
        }


}
