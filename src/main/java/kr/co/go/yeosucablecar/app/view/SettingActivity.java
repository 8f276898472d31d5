/*
 * Settings screen with a single checkbox image for push notifications. onCreate first shows the
 * "on" image, then replaces it with the setting stored in SetupData and copies that value into
 * mIsPushNoti; if reading fails, the exception is printed and the "on" image stays. Each tap flips
 * the flag, swaps the image and saves the new value at once.
 */
package kr.co.go.yeosucablecar.app.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.data.SetupData;

public class SettingActivity extends Activity {

	private static final String TAG = "SettingActivity";

	boolean mIsPushNoti;

	ImageView mPushCeckView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		mPushCeckView = (ImageView) findViewById(R.id.btn_check_push);
		mPushCeckView.setOnClickListener(mSettingCheckListener);
		mPushCeckView.setBackgroundResource(R.drawable.icon_check_on);

		try {
			boolean isPushCheck = SetupData.IsPushNotication(getApplicationContext());

			if (isPushCheck) {
				mPushCeckView.setBackgroundResource(R.drawable.icon_check_on);
				mIsPushNoti = true;
			} else {
				mPushCeckView.setBackgroundResource(R.drawable.icon_check_off);
				mIsPushNoti = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initialisers run during construction, so this listener already exists when onCreate
	 * attaches it.
	 */
	public View.OnClickListener mSettingCheckListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_check_push:
				// For example, a stored true becomes false after one tap, shows icon_check_off and
				// saves false immediately.
				mIsPushNoti = !mIsPushNoti;

				mPushCeckView.setBackgroundResource(mIsPushNoti ? R.drawable.icon_check_on
						: R.drawable.icon_check_off);
				SetupData.SetPushNotication(getApplicationContext(), mIsPushNoti);
				break;

			}
		}
	};
}
