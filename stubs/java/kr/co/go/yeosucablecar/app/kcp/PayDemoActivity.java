/*
 * Stand-in for the KCP payment screen (a billing service, not rebuilt here): it answers unpaid,
 * finishing at once with RESULT_CANCELED.
 */
package kr.co.go.yeosucablecar.app.kcp;

import android.app.Activity;
import android.os.Bundle;

public class PayDemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
