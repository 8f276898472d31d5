/*
 * Central constants: web page addresses on the app server, SharedPreferences keys and defaults
 * read by SetupData, the GCM registration endpoint and sender id, user-facing alert text and log
 * tags. Every field is final except mb_bmupdown, which is a public mutable static shared by all
 * readers.
 */
package kr.co.go.yeosucablecar.app.data;

public class C {
    /**
     * Alert text shown when the device cannot place calls or lacks the permission.
     */
    public static final String ALERT_USE_NOT_PHONEY_MESSAGE = "현재 기기는 전화 기능을 지원하지 않거나 권한이 없습니다. \n전화가 되는 기기로 1500-0000으로 전화를 하시거나 권한을 허용하시면 됩니다.";

    public static final String m_strLogTag = "PaySample";
    public static final String s_strLogTag = "PayACNTSample";

    public static final String NAVER_OAUTH_CLIENT_ID = "YOUR_NAVER_CLIENT_ID";
    public static final String NAVER_OAUTH_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET";
    public static final String NAVER_OAUTH_CLIENT_NAME = "네이버 아이디로 로그인";
    public static final String DAUM_CLINET_ID = "YOUR_DAUM_CLIENT_ID";

    public static final String URL_MAIN = "http://app.ropeway.example/";
    public static final String URL_MAIN2 = "http://app.ropeway.example/home/main/";

    public static final String URL_LOGIN = "http://app.ropeway.example/home/member/?dd=RREnSjA=";
    public static final String URL_LOGOUT = "";
    public static final String URL_SEARCH = "http://app.ropeway.example/home/member/?dd=Sws5TzdVKg==";
    public static final String URL_RESER = "";
    public static final String URL_FACEBOOK_DREDIRECT =  "http://app.ropeway.example/home/member/state.php";

    public static final String URL_ERROR = "http://app.ropeway.example/error/error.php";

    public static final String URL_EXECLUDE1 = "http://app.ropeway.example/home/main/?dd=RB8pTQFKN1A0";
    public static final String URL_EXECLUDE2 = "http://app.ropeway.example/home/main/?dd=WhcuRDJDAVMyEQ";
    public static final String URL_EXECLUDE3 = "URL http://app.ropeway.example/home/main/?dd=RB8pTQFKN1A0IUlLDA";
    public static final String URL_EXECLUDE4 = "http://app.ropeway.example/home/main/?dd=RB8pTQFKN1A0IVtMHzJANg";

    public static final String URL_EXECLUDE5 = "http://app.ropeway.example/home/main/?dd=RB8pTQFVK0E3H1F2EilQKg";
    public static final String URL_EXECLUDE6 = "http://app.ropeway.example/home/map/?dd=RB8wfDNf";

    public static final String INC_USERAGENT = "gokoapp";

    /**
     * Not final, so any code can change this flag for the whole process.
     */
    public static boolean mb_bmupdown = true;

    /**
     * SetupData.IsPushNotication reads this key. The default of 1 means push counts as on until
     * the user switches it off.
     */
    public static final String GCM_SETTING_KEY = "GCM";
    public static final int GCM_SETTING_DEFAUL_VALUE = 1;

    /**
     * A default of 0 makes IsLincesNotication and IsUserInfoNotication return false until a setter
     * writes 1.
     */
    public static final int USER_LICENSE_DEFAULT_VALUE = 0;
    public static final int USER_INFO_DEFAUL_VALUE = 0;

    public static final String USER_LICENSE_KEY = "license";
    public static final String USER_INFO_KEY = "Uinfo";
    public static final String USER_IMEI_KEY = "Uimei";
    public static final String USER_NUMBER_KEY = "Unumber";
    /**
     * Default returned by GetUserImei and GetUserNumber when no value has been stored.
     */
    public static final String USER_INFO_DEFAULT_KEY = "";

    /**
     * GCMIntentService.onRegistered sends a GET here with the device and registration query.
     */
    public static final String URL_GCM_REGISTER = "http://app.ropeway.example/app/app_keylog.php";

    /**
     * Passed to the GCMBaseIntentService constructor as the sender id.
     */
    public static final String GCM_PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";


}
