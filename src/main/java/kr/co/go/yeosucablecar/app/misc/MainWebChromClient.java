package kr.co.go.yeosucablecar.app.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 메인, 팝업 웹뷰의 크롬 클라이언트. window.open 은 페이지 위에 자식 웹뷰를 띄우고
// window.close 나 ClosePopup() 이 닫는다.
public class MainWebChromClient extends WebChromeClient {

    private final Activity mActivity;
    private WebView mChildView;

    public MainWebChromClient(Activity activity) {
        mActivity = activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        ViewGroup parent = (ViewGroup) view.getParent();
        ClosePopup();
        mChildView = new WebView(mActivity);
        mChildView.getSettings().setJavaScriptEnabled(true);
        mChildView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mChildView.setWebViewClient(new WebViewClient());
        mChildView.setWebChromeClient(this);
        parent.addView(mChildView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(mChildView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (window == mChildView) {
            ClosePopup();
        }
    }

    // 떠 있는 자식 창을 닫는다.
    public void ClosePopup() {
        if (mChildView != null) {
            ((ViewGroup) mChildView.getParent()).removeView(mChildView);
            mChildView.destroy();
            mChildView = null;
        }
    }
}
