package kr.co.go.yeosucablecar.app.data;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.go.yeosucablecar.app.misc.RestHttpClient;

// 마켓 상세 페이지에 표시된 앱 버전을 읽어온다.
public class MarketVersionChecker {

    private static final String TAG = "MarketVersionChecker";
    private static final String STORE_URL = "https://play.google.com/store/apps/details?hl=ko&id=";
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)\\s*<");

    // 읽지 못하면 null 을 돌려준다.
    public static String getMarketVersion(String packageName) {
        try {
            Matcher m = VERSION.matcher(RestHttpClient.executeHttpGet(STORE_URL + packageName));
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            Log.d(TAG, "market version: " + e);
            return null;
        }
    }
}
