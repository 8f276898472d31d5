/*
 * Shows the text of the asset file location_policy.txt in a TextView at size 15; a failure while
 * reading is logged and leaves the view as the layout defined it.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;

import kr.co.go.yeosucablecar.app.R;

public class TextViewLicense extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.license_vew);

		final TextView tv_license = (TextView) findViewById(R.id.tv_license);
		// Lets the TextView scroll its own content when the text is longer than the view.
		tv_license.setMovementMethod(new ScrollingMovementMethod());
		try {
			InputStream is = getAssets().open("location_policy.txt");
			// The buffer is sized from available() and filled by a single read call.
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			String text = new String(buffer);
			tv_license.setText(text);
			tv_license.setTextSize(15);
		} catch (Exception e) {
			Log.e("License error", "error",e);
		}
	}
}
