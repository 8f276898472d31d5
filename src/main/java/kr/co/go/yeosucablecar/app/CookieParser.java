package kr.co.go.yeosucablecar.app;

// GlobalData가 들고 다니는 쿠키 파서. 아직 쓰는 멤버가 없다.
public class CookieParser {
}
