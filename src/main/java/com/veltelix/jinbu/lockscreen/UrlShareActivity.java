/*
 * Forwards the "url" extra, on each resume, to the system share chooser as plain text and then
 * finishes, so this activity only relays the share. If the device is in keyguard-restricted input
 * mode, a long toast is shown first, but sharing still goes ahead.
 */
package com.veltelix.jinbu.lockscreen;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.veltelix.jinbu.R;

/**
 * url share 전용 액티비티.
 * intent에 담겨서 넘어온 url을 공유 chooser로 넘긴다.
 */
public class UrlShareActivity extends AppCompatActivity {
    private KeyguardManager keyguardManager; //핸드폰 lock,unlock관련 정보 access

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_share);

        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE); // core api로 keyguard관리 객체 생성
    }

    @Override
    public void onResume() {
        super.onResume();

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // True while the keyguard limits input; the toast is a warning only and does not stop the
        // share.
        if (keyguardManager.inKeyguardRestrictedInputMode()) { //lock이 걸려 있는지 확인하는 메소드
            Toast.makeText(this, getString(R.string.s_lockscreen_dismiss), Toast.LENGTH_LONG).show();
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("url"));
        sendIntent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_TASK starts the share in a new task.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent chooser = Intent.createChooser(sendIntent, getString(R.string.s_webview_share_where));
        startActivity(chooser);
        // Finishing right after startActivity keeps this activity off the back stack.
        finish();
    }
}
