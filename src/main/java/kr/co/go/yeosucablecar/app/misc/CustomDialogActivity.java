/*
 * Shows the location-consent layout in a borderless dialog and returns the user's choice to the
 * caller. The OK and Cancel buttons store "1" or "2" in nSelect and dismiss the dialog. The
 * dismiss listener then puts that value under "returnvalue", sets RESULT_OK and finishes, so the
 * caller tells the answers apart only by the extra. The license link opens TextViewLicense over
 * the dialog without closing it.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.go.yeosucablecar.app.R;

public class CustomDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Created in showCustomDialog and cleared in onDestroy; the click and dismiss listeners reach
     * the dialog through this field.
     */
    private Dialog m_dialog;

    private LinearLayout m_llMain;
    String nSelect = "0"; // 초기값 0 ok 누른값 1 취소누른값 2

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        showCustomDialog();
    }

    public void showCustomDialog(){ //여기서 사용자정의 Dialog 사용

        m_dialog = new Dialog(this, R.style.Dialog_No_Border); //style에서 정의한 Dialog_No_Border사용
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Layout 타이틀 삭제.
        View m_view = LayoutInflater.from(this).inflate(R.layout.locationagree, null);
        m_llMain = (LinearLayout) m_view.findViewById(R.id.cadllMain); //MainLayout설정 변수
        m_llMain.setBackgroundResource(R.drawable.btn_style_roundcorner); //round corner설정.
        Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnOk);
        Button m_btnCancel = (Button) m_view.findViewById(R.id.cadbtnCancel);
        TextView m_btnLince = (TextView) m_view.findViewById(R.id.cabtnlicense);
        //밑에 Button설정


        View.OnClickListener m_clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(view.getId()){
                    // The dialog stays open behind the license screen, so the user comes back to
                    // the same choice.
                    case R.id.cabtnlicense:
                        Intent intent = new Intent(CustomDialogActivity.this, TextViewLicense.class); //라이선스 화면으로 이동
                        startActivity(intent);
                        overridePendingTransition(R.anim.up_activity,R.anim.down_activity);
                        break;
                    case R.id.cadbtnOk:
                    // The value is set before dismiss because dismiss triggers the listener that
                    // reads it.
                    nSelect = "1";
                        Log.d("customalert","okbtn");
                        m_dialog.dismiss();
                        break;
                    case R.id.cadbtnCancel:
                        nSelect = "2";
                        Log.d("customalert","cancelbtn");
                        m_dialog.dismiss();
                        break;
                    default:
                        Log.d("customalert","other btn");
                        break;
                }
            }
        };

        m_btnOk.setOnClickListener(m_clickListener);
        m_btnCancel.setOnClickListener(m_clickListener);
        m_btnLince.setOnClickListener(m_clickListener);
        m_dialog.setContentView(m_view);
        // With both flags off, neither an outside touch nor Back closes the dialog, so only the OK
        // and Cancel buttons end it.
        m_dialog.setCanceledOnTouchOutside(false);
        m_dialog.setCancelable(false);
        m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Both answers give RESULT_OK. A dismiss with nSelect still "0", as from onDestroy,
            // sets no result and does not call finish.
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d("customalert",nSelect);
                if(nSelect =="1"){
                    Intent intent = new Intent();
                    intent.putExtra("returnvalue",nSelect);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else if(nSelect == "2"){
                    Intent intent = new Intent();
                    intent.putExtra("returnvalue",nSelect);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        m_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // 다이얼 로그가 취소 되었을때.
            }
        });
        m_dialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Dismisses the dialog so its window does not outlive the activity. This relies on
     * showCustomDialog having run in onCreate, since m_dialog is only created there.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        m_dialog.dismiss();
        m_dialog = null;
    }
}
