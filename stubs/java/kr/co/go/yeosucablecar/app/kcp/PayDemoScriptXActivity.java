/*
 * Stand-in for the KCP payment screen (a billing service, not rebuilt here): it answers unpaid,
 * like PayDemoActivity.
 */
package kr.co.go.yeosucablecar.app.kcp;

public class PayDemoScriptXActivity extends PayDemoActivity {
}
