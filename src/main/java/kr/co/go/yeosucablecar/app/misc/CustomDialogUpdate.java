/*
 * Shows the update-notice layout in a borderless dialog whose one button opens this app's listing
 * in the store app. Back and an outside touch cannot close the dialog. The button neither
 * dismisses it nor finishes the activity, so when the user returns from the store the notice is
 * still shown.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import kr.co.go.yeosucablecar.app.R;

public class CustomDialogUpdate extends Activity implements View.OnClickListener {

    private Dialog m_dialog;

    private LinearLayout m_llMain;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        showCustomDialog();
    }

    public void showCustomDialog(){ //여기서 사용자정의 Dialog 사용

        // The style removes the border and the feature request drops the title bar;
        // requestWindowFeature has to come before setContentView below.
        m_dialog = new Dialog(this, R.style.Dialog_No_Border); //style에서 정의한 Dialog_No_Border사용
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Layout 타이틀 삭제.
        View m_view = LayoutInflater.from(this).inflate(R.layout.updatealert, null);
        m_llMain = (LinearLayout) m_view.findViewById(R.id.updateMain); //MainLayout설정 변수
        m_llMain.setBackgroundResource(R.drawable.btn_style_roundcorner); //round corner설정.
        Button m_btnOk = (Button) m_view.findViewById(R.id.updatebtnOk);
        //밑에 Button설정


        View.OnClickListener m_clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(view.getId()){
                    case R.id.updatebtnOk:
                        Log.d("customalert","okbtn");
                        // 마켓의 앱 상세 화면으로 이동
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                        break;
                    default:
                        Log.d("customalert","other btn");
                        break;
                }
            }
        };

        m_btnOk.setOnClickListener(m_clickListener);
        m_dialog.setContentView(m_view);
        m_dialog.setCanceledOnTouchOutside(false);
        m_dialog.setCancelable(false);
        // Nothing reacts to dismissal, so closing the dialog would not finish this activity.
        m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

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
}
