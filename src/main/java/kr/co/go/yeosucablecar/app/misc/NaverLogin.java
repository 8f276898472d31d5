/*
 * Runs a Naver OAuth login through static state that every instance shares. The constructor stores
 * the context and sets up GlobalData. Naver_loging then fetches the OAuthLogin singleton,
 * initialises it with the client values and starts the login activity with mOAuthLoginHandler. On
 * success the handler opens PopupActivity or MainActivity with the tokens, and on failure it logs
 * the error. Naver_logout deletes the token on a background thread and needs Naver_loging to have
 * set mOAuthLoginInstance first.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginDefine;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import kr.co.go.yeosucablecar.app.data.C;
import kr.co.go.yeosucablecar.app.data.GlobalData;
import kr.co.go.yeosucablecar.app.view.MainActivity;
import kr.co.go.yeosucablecar.app.view.PopupActivity;

public class NaverLogin extends Activity {

    /**
     * Set by the constructor and read by the static handler and methods. It must be an Activity,
     * since Naver_loging casts it.
     */
    private static Context mContext;
    private static OAuthLogin mOAuthLoginInstance;


    public NaverLogin(Context context)  {
        mContext = context;
        GlobalData.initInstance();
    }

    /**
     * 로그인이 성공했는지 확인하는 핸들러
     */

    public static OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {

            if (success) {

                String accessToken = mOAuthLoginInstance.getAccessToken(mContext);
                String refreshToken = mOAuthLoginInstance.getRefreshToken(mContext);

                Intent intent;
                if(GlobalData.getInstance().mbPopupActActive) {
                    Log.d("popupactivity", "true");
                    intent = new Intent(mContext, PopupActivity.class); //팝업액티비티 클래스로 가야함.
                }
                else
                {
                    Log.d("mainactivity", "true");
                    intent = new Intent(mContext, MainActivity.class);
                }
                // Either target screen gets the same three extras: SNSLogin set to "naver" and the
                // two tokens.
                intent.putExtra("SNSLogin","naver");
                intent.putExtra("NaverAccessToken", accessToken);
                intent.putExtra("NaverRefreshToken", refreshToken);
                mContext.startActivity(intent);
            }
            else {
                String errorCode = mOAuthLoginInstance.getLastErrorCode(mContext).getCode();
                String errorDesc = mOAuthLoginInstance.getLastErrorDesc(mContext);

                Log.e("errorCode", errorCode);
                Log.e("errorDesc", errorDesc);
            }
        };
    };



    public static void Naver_loging(){
        mOAuthLoginInstance = OAuthLogin.getInstance();
        OAuthLoginDefine.DEVELOPER_VERSION = false;
        mOAuthLoginInstance.init(
                mContext
                ,C.NAVER_OAUTH_CLIENT_ID
                ,C.NAVER_OAUTH_CLIENT_SECRET
                ,C.NAVER_OAUTH_CLIENT_NAME
        );

        mOAuthLoginInstance.startOauthLoginActivity(((Activity) mContext), mOAuthLoginHandler);
    }




    public void Naver_logout(){
        Log.d("NAVER","LOGOUT");
        // The deletion runs in doInBackground, off the main thread, and nothing is done once it
        // ends.
        new DeleteTokenTask().execute();
    }


    private class DeleteTokenTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            boolean isSuccessDeleteToken = mOAuthLoginInstance.logoutAndDeleteToken(mContext);
            // A failed deletion logs the library's last error code and description.
            if (!isSuccessDeleteToken) {
                Log.d("naverlogout" , "errorCode:" + mOAuthLoginInstance.getLastErrorCode(mContext).getCode());
                Log.d("naverlogout","errorDesc:" + mOAuthLoginInstance.getLastErrorDesc(mContext));
            }
            else
            {
                Log.d("naverlogout" ,"SuccessDeleteToken");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
}
