/*
 * Acts as a pass-through screen: each time it resumes, it opens the system dialer or the image
 * gallery, as the "type" extra picks, and then closes itself. If the device is still locked, it
 * first shows a toast asking the user to dismiss the lock screen.
 */
package com.veltelix.jinbu.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.veltelix.jinbu.R;

/**
 * Opens the dialer or the gallery depending on the "type" extra.
 */
public class AppLaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_app);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyguardManager keyguardManager = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE));
        // This check is true while the keyguard is up. The toast is only a hint and does not stop
        // the launch below.
        if(keyguardManager.inKeyguardRestrictedInputMode()){
            Toast.makeText(this, getString(R.string.s_lockscreen_dismiss), Toast.LENGTH_LONG).show();
        }
        try {
            String type = getIntent().getStringExtra("type");
            // A null "type" extra throws here and is caught below, which finishes the activity.
            // Any value other than "call" or "gallery" leaves the activity open.
            if(type.equals("call")){
                startActivity(new Intent(Intent.ACTION_DIAL));
                finish();
            }else if(type.equals("gallery")){
                startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                finish();
            }
        } catch(Exception e){
            e.printStackTrace();
            finish();
        }
    }
}
