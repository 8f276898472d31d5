package kr.co.go.yeosucablecar.app.data;

import android.content.Context;
import android.net.Uri;

import kr.co.go.yeosucablecar.app.CookieParser;

//모바일 메인 정보 데이터를 가지고 있는 클래스다.
public class    GlobalData {
    private static GlobalData instance = null;
    //이벤트 팝업시에 Context
    public Context mMainContext;

    //인스턴스를 얻기위한 함수다.
    public static void initInstance()
    {
        if (instance == null)
        {
            instance = new GlobalData();
        }
    }

    //이거는 가지고 다니는 것들이다. 변수공유하기 위해서 사용
    //아래는 웹뷰에서 활용할 API 관련 정보다.
    public Uri m_uriResult;
    public String mAdID = new String();
    public String mRegisterID = new String();
    public String mAndroidId = new String();
    public String mImei = new String();
    public String mMobileInfo = new String();
    public String mManufacturer = new String();
    public String mNetworksInfo = new String();
    public String mOsVersion = new String();
    public String mPhoneNumber = new String();
    public String mLicenseOk = new String();
    //내부브라우저 네이버 처리

    public String mNaveraccessToken = new String();
    public String mNaverrefreshToken = new String();

    public CookieParser mCookieParser = new CookieParser();

    //현재 스크롤 y의 위치값을 가지고 잇다.
    public int mnScrollY = 0;
    //메인 웹뷰 백버튼 처리.
    public int mnGoBackCount = 0;
    //더블 해당 웹크롤링 시작페이지다. 더이상 뒤로 갈수가 없다.
    public boolean mbDoubleGoBack = false;

    //웹뷰가 활성화 되어 있는지 여부를 알려준다.
    public boolean mbWebviewActive = true;
    //팝업액티비티 생성여부
    public boolean mbPopupActActive = false;

    //재오픈후 백버튼 누루면 url을 저장해야한다.
    public String mStrBackUrl = "";

    //백버튼 처리다!.
    public boolean b_type = false;

    //인스턴스 데이터를 얻기위한 함수다.
    public static GlobalData getInstance()
    {
        return instance;
    }
}
