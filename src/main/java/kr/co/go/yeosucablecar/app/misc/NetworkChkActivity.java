/*
 * Shows a borderless, untitled dialog as soon as this activity is created, built from the
 * network_check layout. The dialog cannot be cancelled by the back key or by touching outside it,
 * so its finish button is the only way out. Pressing that button closes the intro screen through
 * its static reference, dismisses the dialog and finishes this activity. Clicks reach the
 * anonymous listener, not the activity's own empty onClick.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import kr.co.go.yeosucablecar.app.R;
import kr.co.go.yeosucablecar.app.view.IntroActivity;

public class NetworkChkActivity extends Activity implements View.OnClickListener{
	
	private LinearLayout m_llMain;
	private Dialog m_dialog;

	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		showCustomDialog();
	}

	public void showCustomDialog() {
		m_dialog = new Dialog(this ,R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View m_view = LayoutInflater.from(this).inflate(R.layout.network_check, null);
		
		m_llMain = (LinearLayout)m_view.findViewById(R.id.network_chkbox);
		
		Button m_btnOk = (Button) m_view.findViewById(R.id.network_finish);
		
		View.OnClickListener m_clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View p_v) {
				switch (p_v.getId()) {
				
				case R.id.network_finish :
					// IntroActivity sets introActivity in its onCreate and starts this activity
					// when it finds no connection, so here it points at that intro screen.
					IntroActivity.introActivity.finish();
					// The dialog is dismissed before finish() so its window does not outlive the
					// activity that owns it.
					m_dialog.dismiss();
					finish();
					break;
				}
			}
		};
		m_btnOk.setOnClickListener(m_clickListener);
		
		m_dialog.setContentView(m_view);
		m_dialog.setCanceledOnTouchOutside(false);
		m_dialog.setCancelable(false);
		m_dialog.show();
	}

	@Override
	public void onClick(View v) {
		
	}

}
